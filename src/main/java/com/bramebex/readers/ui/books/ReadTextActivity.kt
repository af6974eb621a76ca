/*
 * Shows a downloaded or passed-in text book as swipeable pages, lets the reader change font size,
 * jump between chapters and manage the bookshelf, and drives read-aloud playback in TTSService.
 * Chapter HTML is split into pages on an IO coroutine, then handed to bookPageView on the main
 * thread, with each chapter's first page recorded in BookManager.chapters. BookManager is state
 * shared with the service: it holds the current page, chapter and position, playback flags and the
 * callback that lets the service turn pages here. Read-aloud progress comes back through EventBus
 * to highlight spoken text or stop when a page needs VIP access. Page turns requested while the
 * page animation runs wait in turnPageQueue until the next page selection.
 */
package com.bramebex.readers.ui.books

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.ViewModelProvider
import com.iflytek.cloud.SpeechUtility
import com.ixrevel.bookcore.pinyin.PinyinTextView
import com.ixrevel.bookcore.rect.Rectangle
import com.ixrevel.bookcore.text.ChapterProvider
import com.ixrevel.bookcore.text.TextPage
import com.ixrevel.bookcore.text.TextChapter
import com.ixrevel.bookcore.win.InfoWindow
import com.bramebex.readers.R
import com.bramebex.readers.base.DataManager
import com.bramebex.readers.entity.ExcessiveLevelBean
import com.bramebex.readers.entity.YdgBookVo
import com.bramebex.readers.service.TTSService
import com.bramebex.readers.ui.books.viewmodel.ReadViewModel
import com.bramebex.readers.ui.finish.BookFinishActivity
import com.bramebex.readers.widget.BookMenuDialog
import com.bramebex.readers.widget.BookReadDialog
import com.bramebex.readers.widget.BookShelfView
import com.bramebex.readers.widget.BookSoundView
import com.bramebex.readers.widget.FontSettingDialog
import com.bramebex.readers.widget.PlayView
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.internal.CustomAdapt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityTextReadBinding
import unnamed.AppLogger
import unnamed.BookViewCallback
import unnamed.ContentViewBinder
import unnamed.ExcessiveManager
import unnamed.ExitConfirmDialog
import unnamed.FileCopier
import unnamed.ImageLoader
import unnamed.IntentKeys
import unnamed.MessageEvent
import unnamed.ToastUtil

/**
 * Registers itself as BookManager.callBack so the read-aloud side can ask for page turns and
 * highlight resets, and receives font-size and page-jump requests from FontSettingDialog.
 */
class ReadTextActivity :BaseReadActivity(),CustomAdapt,FontSettingDialog.FontStyleCallBack,CallBack{

    lateinit var mBinding: ActivityTextReadBinding
    lateinit var mReadViewModel: ReadViewModel

    var bookContentBean: YdgBookVo?= null
    var picturebookId: Int = 0
    var coverUrl: String? = ""
    var moduleId: String? = ""
    var bookReadDialog: BookReadDialog?=null
    var fontStyleDialog: FontSettingDialog?=null
    var bookMenuDialog: BookMenuDialog?=null
    var bookShelfStatus: Boolean =false

    var rotateAnimation: Animation?=null
    /**
     * Read from the intent in initView, which defaults to 0, and only passed on to
     * BookFinishActivity.
     */
    var isLandscape: Int = 1
    /**
     * Set in initData from the intent; it changes the permission check, the analytics ids, what
     * happens at the end of the book and whether back asks for confirmation.
     */
    private var isMagicStatus: Boolean = false //奇境消耗状态标记
    /**
     * Gates the page-flip sound and font-size reloads; it is false while pages are being rebuilt
     * and after a chapter or page jump, and becomes true again once pages are loaded or a page is
     * selected.
     */
    var bookSoundStatus: Boolean = false
    var isOnPause: Boolean = false //页面是否已暂停
    /**
     * Holds a zero-based page index; -1 means there is no page to restore in onResume.
     */
    var pauseCurrentItem: Int = -1 //暂停时的页码

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is locked here, and setLandscape returns false to match.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        // FLAG_SECURE blocks screenshots and screen recording of the book pages.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        mBinding = ContentViewBinder.setContentView(this@ReadTextActivity,R.layout.activity_text_read)

        mReadViewModel = ViewModelProvider(
            this@ReadTextActivity,
            ViewModelProvider.AndroidViewModelFactory(application)
        )[ReadViewModel::class.java]

        // initView must run before initData: it reads picturebookId from the intent, which
        // initData uses for the content request, and it resets curTextChapterIndex before
        // loadTextBook reads it.
        initView()
        initData()
        // Registration paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        // BookManager holds a single callback, so the most recently created reader is the one that
        // receives page-turn calls.
        BookManager.callBack = this
        // Initialises the iFlytek speech SDK with the app id kept in string resources.
        SpeechUtility.createUtility(application, "appid=" + getString(R.string.app_id))
    }
    override fun setLandscape(): Boolean {
        return false
    }
    private fun initView(){
        isLandscape = intent.getIntExtra("LANDSCAPE", 0)
        picturebookId = intent.getIntExtra(IntentKeys.PICTUREBOOK_ID, 0)
        coverUrl = intent.getStringExtra(IntentKeys.COVER_URL)
        moduleId = intent.getStringExtra(IntentKeys.MODULE_ID)
        val status = DataManager.getInstance().isBookSoundViewEnabled()
        // Resets the shared chapter index so setPagePosWithChapter does not restore a chapter left
        // over from a previously opened book.
        BookManager.curTextChapterIndex = -1
        mBinding.viewSound.setAddStatus(status)
        rotateAnimation = AnimationUtils.loadAnimation(this@ReadTextActivity, R.anim.rotate_anim)
        mBinding.backImageView.setOnClickListener {
            setBackPressed()
        }
        mBinding.globeView.setOnClickListener {
            val intent = Intent(this, TTSService::class.java)
            intent.action = TTSService.STOP
            startReadService(intent)
        }
        // An empty listener still makes the page counter clickable, so it handles its own taps.
        mBinding.viewPageStatus.setOnClickListener { }
        //目录控制
        mBinding.iconTv.setOnClickListener {
            if (bookMenuDialog==null){
                bookMenuDialog = BookMenuDialog()
            }
            bookMenuDialog?.apply {
                show(supportFragmentManager,"bookMenuDialog", BookManager.chapters){pos ->
                    mBinding.bookPageView.setPageNum(BookManager.chapters[pos].startPage+1)
                    bookMenuDialog?.dismiss()
                }
            }
        }

        //播放控制
        mBinding.playView.setBookPlayListener(object : PlayView.PlaybackListener {
            override fun play() {
                val intent = Intent(this@ReadTextActivity, TTSService::class.java)
                intent.action = TTSService.PLAY
                startReadService(intent)
            }

            override fun pause() {
                val intent = Intent(this@ReadTextActivity, TTSService::class.java)
                intent.action = TTSService.PAUSE
                startReadService(intent)
            }
        })

        //设置封面与标题
        mBinding.fengmianImageView.setOnClickListener {
            openReadDialog()
        }
        mBinding.iconStatusTv.setOnClickListener {
            openReadDialog()
        }
        //设置字体
        mBinding.fontTv.setOnClickListener {
            if (fontStyleDialog==null){
                fontStyleDialog = FontSettingDialog(this,this)
            }
            fontStyleDialog?.apply {
                showDialog(mBinding.readPop)
            }
        }

        //加入与移除书架
        mBinding.bookAddView.setBookShelfListener(object : BookShelfView.BookShelfListener {
            override fun requestAdd() {
                mReadViewModel.addBookShelfRequest(picturebookId)
            }

            override fun requestRemove() {
                mReadViewModel.deleteBookShelfRequest(picturebookId)
            }

        })

        //设置提示音状态
        mBinding.viewSound.setBookSoundListener(object : BookSoundView.BookSoundListener{
            override fun requestClose() {
                mBinding.viewSound.setAddStatus(false)
                DataManager.getInstance().setBookSoundViewEnabled(false)
            }

            override fun requestOpen() {
                mBinding.viewSound.setAddStatus(true)
                DataManager.getInstance().setBookSoundViewEnabled(true)
            }
        })

        //滑动与阅读状态
        mBinding.bookPageView.setOnClickListener {
            toggleTitleBar()
        }
        mBinding.iconPlayTv.setOnClickListener {
            val intent = Intent(this@ReadTextActivity, TTSService::class.java)
            intent.action = TTSService.PLAY_NEW
            // indexPage is one-based and the service expects a zero-based page, so page 5 is sent
            // as 4 together with the current chapter.
            intent.putExtra(TTSService.INDEX_PAGE, BookManager.indexPage-1)
            intent.putExtra(TTSService.CHAPTER_INDEX, BookManager.curTextChapterIndex)
            startReadService(intent)
        }

        //设置listener
        mBinding.bookPageView.bookViewCallback = object : BookViewCallback{
            override fun disableSwipe(): Boolean {
                return false
            }

            override fun onMove() {
            }

            // currentIndex is one-based, as the comparison with allPage shows: on page 5 of 20,
            // curTextPos becomes 0.25 and page 5 with position 0.25 is saved.
            override fun onPageSelected(currentIndex:Int, allPage: Int, curTextChapterIndex: Int) {
                BookManager.indexPage = currentIndex
                playSoundVoice()
                bookSoundStatus=true
                //设置最后一页标签,设置当前位置
                if (currentIndex==allPage){
                    BookManager.isLastPage = true
                }else{
                    BookManager.isLastPage = false
                }
                BookManager.curTextPos = currentIndex/(allPage*1.0f)
                BookManager.curTextChapterIndex  = curTextChapterIndex
                AppLogger.debug("curTextPos","curTextPos:${BookManager.curTextPos}.curTextPos chapterIndex：$curTextChapterIndex")

                //页码内容更新
                mBinding.viewPageStatus.text = "$currentIndex/$allPage"
                if (currentIndex==allPage){
                    // On the last page the saved place is reset to page 1 and position 0, so the
                    // next time the book opens it starts from the beginning.
                    DataManager.getInstance().setBookPage(1,picturebookId)
                    DataManager.getInstance().setBookPagePos(0f,picturebookId)
                }else{
                    DataManager.getInstance().setBookPage(currentIndex,picturebookId)
                    DataManager.getInstance().setBookPagePos(BookManager.curTextPos,picturebookId)
                }

                // After 200 ms one queued page turn is run. Since that turn selects another page,
                // which polls again, queued turns play out one after another.
                mBinding.bookPageView.postDelayed({
                    val action = turnPageQueue.poll()
                    action?.run()
                }, 200)
            }

            override fun loadImage(currentIndex: Int) {
            }
            override fun onStateChanged() {
            }

            override fun mapClick() {
                toggleTitleBar()
            }

            override fun rectangleClick(rectangle: Rectangle?) {
            }

            override fun infoWinClick(infoWindow: InfoWindow?) {
            }

            override fun clickWords(compat: PinyinTextView.PinyinWord?) {
            }
            //阅读页是否可滑动
            override fun canToPage(index: Int): Boolean {
                AppLogger.debug(TAG,"canToPage $index")
                val status = hasReadPermission(index, bookContentBean, isMagicStatus)
                if (status) {
                    return true
                }
                val message = getString(R.string.not_vip)
                if (bookReadDialog?.isAdded == true) {
                    ToastUtil.show(message)
                }
                showBuyVipDialog()
                return false
            }

            override fun onLastPageSwipe() {
                // 执行相关操作-滑动到最后一页
                toFinnish = true
                mReadViewModel.bookBrowseOnPause()
                sendAnalyze()
            }

            override fun loadImagePre(currentIndex: Int) {
            }
        }
        toggleNavigation(false)
    }

    /**
     * Only the main thread touches this queue, from moveToNextPage and from the delayed poll in
     * onPageSelected.
     */
    private val turnPageQueue: BlockingQueue<Runnable> = LinkedBlockingQueue()

    /**
     * Called with the zero-based page the read-aloud side has finished. While paused nothing
     * turns; instead, if the report matches the remembered page, that page moves forward so
     * onResume can land where the speech got to. For example, paused on item 4 with a report of 4
     * gives 5, and onResume calls setPageNum(6).
     */
    override fun moveToNextPage(pageIndex: Int) {
        val viewPager = mBinding.bookPageView
        if (isOnPause) {
            if (pageIndex == pauseCurrentItem) {
                pauseCurrentItem += 1
                AppLogger.debug("moveToNextPage","pauseCurrentItem:$pauseCurrentItem")
            }
        } else {
            if (viewPager.isRunning()) {
                // 动画正在执行，将操作添加到队列中
                turnPageQueue.add(Runnable { turnPage(pageIndex, viewPager.currentItem()) })
            } else {
                // 动画未执行，直接翻页
                turnPage(pageIndex, viewPager.currentItem())
            }
        }
    }
    //设置到下一页
    private fun turnPage(pageIndex: Int, currentItem: Int) {
        // The page only turns if the view is still on the page the request was made for, so stale
        // requests from a queued or user-moved view are dropped.
        if (pageIndex == currentItem) {
            mBinding.bookPageView.toNext()
        }
    }
    private fun initData(){
        // In the magic flow the book arrives in the intent as an ExcessiveLevelBean and no content
        // request is sent; otherwise the view model loads it and the observer below calls
        // setBookContent.
        val magicStatus = intent.getBooleanExtra(ReadActivity.MagicStatus, false)
        isMagicStatus = magicStatus
        if (magicStatus) {
            val serializableExtra =
                intent.getSerializableExtra(ReadActivity.MagicYdgBookVo) as ExcessiveLevelBean?
            bookContentBean = serializableExtra?.ydgBookVo
            setBookContent()
        } else {
            showLoading()
            mReadViewModel.bookContent(picturebookId)
        }

        mReadViewModel.bookContent.observe(this@ReadTextActivity) {
            bookContentBean = it
            setBookContent()
        }

        //书架添加或移除
        mReadViewModel.bookShelf.observe(this) { bean ->
            if (bean != null) {
                bookShelfStatus = bean
                mBinding.bookAddView.setAddStatus(bookShelfStatus)
                bookReadDialog?.setAddStatus(bookShelfStatus)
            }
            // Loading is hidden whenever a shelf result arrives, including null, so the spinner
            // from the shelf buttons in the read dialog always closes.
            hideLoading()
        }

        //监听请求
        mReadViewModel.browseLiveData.observe(this) {
            // This observer acts only after onLastPageSwipe. In the magic flow it adds the reading
            // time to ExcessiveManager and closes; otherwise it opens BookFinishActivity with the
            // book's details and the value the view model returned, then closes.
            if (toFinnish) {
                if (isMagicStatus) {
                    //计算奇境消耗时间
                    ExcessiveManager.getInstance().addTime(mReadViewModel.totalTime)
                } else {
                    BookFinishActivity.launch(
                        this@ReadTextActivity,
                        picturebookId,
                        coverUrl ?: "",
                        bookContentBean?.bookName ?: "暂无标题",
                        isLandscape,
                        true,
                        bookContentBean?.let { it.englishType == 1 } ?: false,
                        bookContentBean?.quertionList!!,
                        false,
                        it!!
                    )
                }
                finish()
            }
        }
    }
    private fun playSoundVoice() {
        // No flip sound plays when the user has turned it off or while read-aloud is running,
        // since the service turns pages itself.
        if (!DataManager.getInstance().isBookSoundViewEnabled()||BookManager.isRun) {
            return
        }
        if (bookSoundStatus){
            // The raw page-flip resource is handed to FileCopier; both callbacks ignore the
            // result.
            FileCopier.getInstance().copy(
                this,
                R.raw.pagefilp,
                object : FileCopier.CopyCallback{
                    override fun onCompletion(success: Boolean?, path: String?) {
                    }

                    override fun onError(msg: String?) {
                    }
                })
        }
    }

    private fun openReadDialog() {
        if (bookReadDialog==null){
            bookReadDialog = BookReadDialog()
        }

        // A cover path starting with "/" is relative to the book's folder, so "/cover.jpg" becomes
        // the book dir followed by "/cover.jpg"; other values are used as they are.
        var coverUrl = bookContentBean?.coverUrl ?: ""
        if (isLocalFile(coverUrl)) {
            coverUrl = DataManager.getBookDir(picturebookId) + coverUrl
        }
        bookReadDialog?.apply {
           show(
               supportFragmentManager,"bookReadDialog",BookManager.chapters, bookContentBean?.bookName, coverUrl ,
               bookShelfStatus, object : BookReadDialog.ReadCallBack {
                   override fun menuClick() {}
                   override fun bookShelfAdd() {
                       showLoading()
                       mReadViewModel.addBookShelfRequest(picturebookId)
                   }

                   override fun bookShelfRemove() {
                       showLoading()
                       mReadViewModel.deleteBookShelfRequest(picturebookId)
                   }
               }
           )
        }
    }

    private fun setBackPressed() {
        // In the magic flow, back asks for confirmation, and only close() ends the activity;
        // continuePlay leaves the reader open.
        if (isMagicStatus) {
            val exitDialog = ExitConfirmDialog(this)
            exitDialog.setCallback(object : ExitConfirmDialog.ExitConfirmCallback {
                override fun close() {
                    finish()
                }

                override fun continuePlay() {
                }
            })
            exitDialog.show()
        } else {
            finish()
        }
    }


    private fun setBookContent() {
        // bookshelfType 1 is treated as on the shelf; any other value or a missing book counts as
        // not on it.
        bookShelfStatus = bookContentBean?.bookshelfType == 1
        mBinding.bookAddView.setAddStatus(bookContentBean?.bookshelfType == 1)
        // The saved position must be in BookManager before loadTextBook, because that method
        // restores the page from it once the pages are built.
        BookManager.curTextPos  = DataManager.getInstance().getBookPagePos(picturebookId)
        loadTextBook()
        var coverUrl = bookContentBean?.coverUrl ?: ""
        if (isLocalFile(coverUrl)) {
            coverUrl = DataManager.getBookDir(picturebookId) + coverUrl
        }
        ImageLoader.instance.load(coverUrl, mBinding.fengmianImageView)
    }
    private fun isLocalFile(url: String?): Boolean {
        if (url == null) {
            return false
        }
        return url.startsWith("/")
    }

    /**
     * Parsing runs on Dispatchers.IO, while updating chapters and the view runs back on Main. Each
     * chapter's startPage is the number of pages collected before it: chapters with 3 and 5 pages
     * start at 0 and 3.
     */
    private fun loadTextBook(){
        mBinding.fontTv.visibility = View.VISIBLE
        val dir = DataManager.getBookDir(picturebookId)
        CoroutineScope(Dispatchers.Main).launch {
            val newChapters = mutableListOf<TextChapter>()
            val textPages = withContext(Dispatchers.IO) {
                val pages = mutableListOf<TextPage>()
                bookContentBean?.chapterList?.let {
                    it.forEachIndexed { index, chapter ->
                        val stringList = mutableListOf<String>()
                        chapter.textList?.forEach { textRow ->
                            val newText = textRow.contentText
                            // isLocal and the book dir tell ChapterProvider how to turn the HTML
                            // text into strings for local files.
                            val isLocal = bookContentBean?.isLocal ?: false
                            stringList.addAll(
                                ChapterProvider.parseHtml2String(newText,isLocal,dir)
                            )
                        }
                        val bookChapter = ChapterProvider.getTextChapter(
                            chapter.chapterName,
                            stringList,
                            it.size,
                            index
                        )
                        bookChapter.startPage = pages.size
                        newChapters.add(bookChapter)
                        pages.addAll(bookChapter.getPages())
                    }
                    pages // 将处理后的数据返回
                }
                // If the book or its chapter list is null, the empty page list is returned and
                // nothing is shown.
                pages
            }
            // Chapters are replaced only after parsing finishes, so the chapter dialog and TTS
            // lookups never see a partly built list.
            BookManager.chapters.clear()
            BookManager.chapters.addAll(newChapters)
            mBinding.bookPageView.loadTextBook(textPages)
            mBinding.bookPageView.setPagePosWithChapter(BookManager.curTextPos,BookManager.curTextChapterIndex)
            // This re-enables font-size changes and the flip sound once the new pages are in
            // place.
            bookSoundStatus = true
            hideLoading(0)
        }
    }

    private fun hideTitleBar() {
        mBinding.topView.visibility = View.GONE
        mBinding.iconStatusTv.visibility = View.GONE
        mBinding.iconPauseTv.visibility = View.GONE
        mBinding.iconPlayTv.visibility = View.GONE
    }

    private fun toggleNavigation(show:Boolean){
        // Hiding the navigation bar needs the API 30 insets controller; on older systems the bar
        // is left as it is.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.R) {
            window.insetsController?.apply {
                if (show){
                    show(WindowInsets.Type.navigationBars())
                }else{
                    hide(WindowInsets.Type.navigationBars())
                }
            }
        }
    }

    private fun toggleTitleBar() {
        if (mBinding.topView.visibility == View.VISIBLE) {
            hideTitleBar()
            toggleNavigation(false)
        } else {
            mBinding.topView.visibility = View.VISIBLE
            // While playback is running the play and pause icons replace the status icon.
            if (BookManager.isRun){
                //后台播放状态
                mBinding.iconStatusTv.visibility = View.GONE
                mBinding.iconPauseTv.visibility = View.VISIBLE
                mBinding.iconPlayTv.visibility = View.VISIBLE
            }else{
                mBinding.iconStatusTv.visibility = View.VISIBLE
                mBinding.iconPauseTv.visibility = View.GONE
                mBinding.iconPlayTv.visibility = View.GONE
            }

        }
    }

    private fun sendAnalyze() {
        bookContentBean?.let {
            // In the magic flow the level id and type 3 are reported instead of the book id and
            // type 1. The last value is 2 only when the last page was reached outside that flow.
            mReadViewModel.bookBrowseOnDestroy(
                if (isMagicStatus) it.levelId.toInt() else picturebookId,
                it.bookName,
                if (isMagicStatus) 3 else 1,
                BookManager.indexPage.toString(),
                if (BookManager.isLastPage && !isMagicStatus) 2 else 1
            )
        }

    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Leaving the reader stops any read-aloud still running in the service.
        if (BookManager.isRun) {
            val intent = Intent(this, TTSService::class.java)
            intent.action = TTSService.STOP
            startReadService(intent)
        }
        // Analytics are sent here unless onLastPageSwipe already sent them.
        if (!toFinnish){
            sendAnalyze()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // The event's page is zero-based while the permission check takes a one-based page. If the
        // reader may not see it, speech stops and the VIP prompt shows.
        if (!hasReadPermission(messageEvent.pageIndex+1, bookContentBean, isMagicStatus)) {
            val intent = Intent(this, TTSService::class.java)
            intent.action = TTSService.STOP
            startReadService(intent)
            showBuyVipDialog()
            return
        }
        if (messageEvent.type == "TTS_PROGRESS") {
            // The spoken span is highlighted only on the page that is showing, and only while
            // speech is active; the page is then redrawn.
            if(messageEvent.pageIndex == mBinding.bookPageView.currentItem()){
                if(BookManager.isSpeaking){
                    val chapter = BookManager.getChapter(messageEvent.chapterIndex)
                    chapter?.getPage(messageEvent.pageIndex)?.upPageAloudSpan(messageEvent.spanIndex)
                    mBinding.bookPageView.reloadPage(messageEvent.pageIndex)
                }
            }
        } else if (messageEvent.type == "TTS_CHANGE") {
            mBinding.playView.setStatus(BookManager.isSpeaking)
            if (BookManager.isSpeaking) {
                mBinding.fengmianImageView.startAnimation(rotateAnimation)
            } else {
                mBinding.fengmianImageView.clearAnimation()
            }
            if (!BookManager.isRun&&mBinding.topView.visibility==View.VISIBLE){
                mBinding.iconStatusTv.visibility=View.VISIBLE
            }else{
                mBinding.iconStatusTv.visibility=View.GONE
            }

        if (BookManager.isRun&&mBinding.topView.visibility==View.VISIBLE){
            mBinding.iconPauseTv.visibility=View.VISIBLE
            mBinding.iconPlayTv.visibility=View.VISIBLE
        }else{
            mBinding.iconPauseTv.visibility=View.GONE
            mBinding.iconPlayTv.visibility=View.GONE
        }
            // When playback is no longer running, the highlight is cleared from the page that was
            // being read.
            if (!BookManager.isRun) {
                resetToNextPage(messageEvent.chapterIndex,messageEvent.pageIndex)
            }
        }
    }

    /**
     * 重置为下一页
     */
    override fun resetToNextPage(chapterIndex:Int,pageIndex:Int) {
        // Removes the aloud-span highlight from that page, if the chapter and page exist, and
        // redraws it.
        val textPage = BookManager.getChapter(chapterIndex)?.getPage(pageIndex)
        textPage?.removePageAloudSpan()
        mBinding.bookPageView.reloadPage(pageIndex)
    }

    override fun onPause() {
        super.onPause()
        // Pausing also pauses the view model's reading timer and remembers the current item for
        // moveToNextPage.
        mReadViewModel.bookBrowseOnPause()
        isOnPause = true
        pauseCurrentItem = mBinding.bookPageView.currentItem()
    }

    override fun onResume() {
        super.onResume()
        mReadViewModel.bookBrowseOnResume()
        isOnPause = false
        // isOnPause is checked again because onPause may run during the 200 ms delay. The stored
        // zero-based item becomes a one-based page number.
        mBinding.bookPageView.postDelayed(Runnable {
            if (!isOnPause && bookContentBean!=null && pauseCurrentItem != -1) {
                mBinding.bookPageView.setPageNum(pauseCurrentItem+1)
                pauseCurrentItem=-1
            }
        }, 200)
    }

    override fun onBackPressed() {
        setBackPressed()
    }


    /**
     * AutoSize scales this screen from a 960 dp height, and getResources applies it on every call
     * because other code can reset the density.
     */
    override fun getSizeInDp(): Float = 960f
    override fun isBaseOnWidth(): Boolean = false
    override fun getResources(): Resources {
        AutoSizeCompat.autoConvertDensity(super.getResources(), getSizeInDp(), isBaseOnWidth())
        return super.getResources()
    }


    override fun size(size: Int) {
        // Ignored while a rebuild is already running, because bookSoundStatus stays false until
        // loadTextBook finishes. Speech is stopped since its pages are about to be replaced, and
        // the page is restored from curTextPos.
        if (bookSoundStatus){
            bookSoundStatus=false
            showLoading()
            if (BookManager.isRun){
                val intent = Intent(this, TTSService::class.java)
                intent.action = TTSService.STOP
                startReadService(intent)
            }
            ChapterProvider.upStyle()
            loadTextBook()
        }
    }

    override fun setPageNum(pageNum: Int) {
        // Clearing the flag keeps the flip sound from playing for this jump; the zero-based index
        // becomes a one-based page.
        bookSoundStatus=false
        mBinding.bookPageView.setPageNum(pageNum+1)
    }


    fun startReadService(intent:Intent){
        // From Android O on, the service is started as a foreground service, which must then call
        // startForeground itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }
    }
}
