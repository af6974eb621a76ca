/*
 * Shows a picture book page by page, with tappable text regions, captions, pinyin and narrated
 * audio, in one of three modes chosen by the launch extras: normal reading by book id, a level
 * whose content arrives in the intent (isMagicStatus), or a guide level loaded from the pilot
 * endpoint (isReadGuideType). onCreate restores the saved page into BookManager.indexPage, then
 * initView wires every button and the bookView callback, and initData observes ReadViewModel
 * LiveData that fills bookContentBean and calls setBookContent, which rebuilds pages through
 * loadBook. Page selection, taps and auto-play meet in showInfoWin4Index, playOrDownloadAudio and
 * play, which share autoPlayIndex, rectanglesList and the visible info window. BookManager fields
 * (indexPage, curTextPos, isLastPage, curTextChapterIndex) carry the reading position to onPause,
 * which saves it, and to sendAnalyze. Preferences are written back only in normal mode, as decided
 * by saveFile.
 */
package com.bramebex.readers.ui.books

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.WindowInsets
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.lifecycle.ViewModelProvider

import com.kongzue.dialogx.dialogs.PopTip
import com.ixrevel.bean.BrowseHistoryEntity
import com.ixrevel.bookcore.pinyin.PinyinTextView
import com.ixrevel.bookcore.rect.Rectangle
import com.ixrevel.bookcore.win.InfoWindow
import com.ixrevel.http_lib.HttpClient
import com.bramebex.readers.R
import com.bramebex.readers.base.App
import com.bramebex.readers.base.DataManager
import com.bramebex.readers.entity.Clue
import com.bramebex.readers.entity.ExcessiveLevelBean
import com.bramebex.readers.entity.YdgBookVo
import com.bramebex.readers.ui.books.viewmodel.ReadViewModel
import com.bramebex.readers.ui.chat.PilotageChatActivity
import com.bramebex.readers.ui.finish.BookFinishActivity
import com.bramebex.readers.widget.BookCaptionView
import com.bramebex.readers.widget.BookLearnView
import com.bramebex.readers.widget.BookPlayView
import com.bramebex.readers.widget.BookReadDialog
import com.bramebex.readers.widget.BookShelfView
import com.bramebex.readers.widget.BookSoundView
import com.bramebex.readers.widget.BookVersionsView
import com.bramebex.readers.widget.GuideView
import com.bramebex.readers.widget.MagnifierView
import com.bramebex.readers.widget.PictureBookMenuDialog

import java.io.File
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue

import unnamed.ActivityReadBinding
import unnamed.AppLogger
import unnamed.AudioPlayer
import unnamed.BookViewCallback
import unnamed.ContentViewBinder
import unnamed.DensityUtils
import unnamed.ExcessiveManager
import unnamed.ExitConfirmDialog
import unnamed.FileCopier
import unnamed.FloatDragButton
import unnamed.HttpDownloader
import unnamed.IntentKeys
import unnamed.PageItem
import unnamed.PermissionUtils
import unnamed.ToastUtil
import unnamed.UrlSigner

/**
 * Implements CallBack so BookManager can turn, reload or jump pages here; onCreate registers this
 * instance as BookManager.callBack.
 */
open class ReadActivity : BaseReadActivity(), CallBack {
    lateinit var mReadViewModel: ReadViewModel
    /**
     * True when launched with an ExcessiveLevelBean; the level bean then supplies the content and
     * toggle states, and saveFile returns false.
     */
    private var isMagicStatus: Boolean = false
    /**
     * Set only by the three-argument launch; guide mode hides most controls, loads pilot content,
     * shows the chat button on the last page and skips sendAnalyze.
     */
    private var isReadGuideType: Boolean = false
    lateinit var mShowAnim: Animation
    lateinit var mHideAnim: Animation

    var rotateAnimation: Animation? = null

    /**
     * Hotspots of the current page, refreshed on page selection and when auto-play is switched on;
     * autoPlayIndex points into this list.
     */
    var rectanglesList: List<Rectangle>? = null

    var dragView: FloatDragButton? = null

    var pictureBookMenuDialog: PictureBookMenuDialog? = null

    var bookSoundStatus = false
    /**
     * Defaults to 1 when the extra is absent and is forwarded unchanged to PilotageChatActivity.
     */
    var challengeType = 1

    lateinit var mBinding: ActivityReadBinding

    /**
     * Index of the next rectangle to narrate; reset to 0 on each page selection, and equal to the
     * list size once the page is finished.
     */
    var autoPlayIndex = 0

    /**
     * Holds page turns requested while the book view is still animating; onPageSelected polls at
     * most one entry per selection, 200 ms after the page settles.
     */
    private val turnPageQueue: BlockingQueue<Runnable> = LinkedBlockingQueue<Runnable>()

    /**
     * Pages whose image has loaded, filled by loadImage; entries are never removed and a page may
     * be added more than once, which contains() tolerates.
     */
    val readyList = mutableListOf<Int>()
    /**
     * Guards showDragView so the floating button is created at most once per activity.
     */
    var isAddDragView = false

    companion object {
        /**
         * Extra keys shared by the launch helpers below and by onCreate, which reads them back.
         */
        @JvmStatic
        val MagicYdgBookVo: String = "MagicYdgBookVo"

        @JvmStatic
        val MagicStatus: String = "isMagicStatus"

        @JvmStatic
        val IS_READE_GUIDE_TYPE: String = "IS_READE_GUIDE_TYPE"

        val CHALLENGE_TYPE: String = "challengeType"

        /**
         * Chooses the screen: ReadTextActivity when isText, otherwise ReadActivity for plateType 1
         * and ReadPortraitActivity for any other value. plateType travels as the "LANDSCAPE" extra
         * and becomes isLandscape.
         */
        @JvmStatic
        fun launch(context: Context, plateType: Int, picturebookId: Int, coverUrl: String, moduleId: String, isText: Boolean) {
            val intent: Intent
            if (isText) {
                intent = Intent(context, ReadTextActivity::class.java)
            } else {
                if (plateType == 1) {
                    intent = Intent(context, ReadActivity::class.java)
                } else {
                    intent = Intent(context, ReadPortraitActivity::class.java)
                }
            }

            intent.apply {
                putExtra("LANDSCAPE", plateType)
                putExtra(IntentKeys.PICTUREBOOK_ID, picturebookId)
                putExtra(IntentKeys.COVER_URL, coverUrl)
                putExtra(IntentKeys.MODULE_ID, moduleId)
            }
            context.startActivity(intent)
        }

        /**
         * Same screen choice as the first launch, but the level bean goes in as a Serializable
         * extra together with the magic flag; no cover URL is sent, so coverUrl ends up null.
         */
        @JvmStatic
        fun launch(context: Context, plateType: Int, bookId: Int, bookVo: ExcessiveLevelBean, isMagicStatus: Boolean, isText: Boolean) {
            val intent: Intent
            if (isText) {
                intent = Intent(context, ReadTextActivity::class.java)
            } else {
                if (plateType == 1) {
                    intent = Intent(context, ReadActivity::class.java)
                } else {
                    intent = Intent(context, ReadPortraitActivity::class.java)
                }
            }
            intent.apply {
                putExtra("LANDSCAPE", plateType)
                putExtra(IntentKeys.PICTUREBOOK_ID, bookId)
                putExtra(MagicYdgBookVo, bookVo)
                putExtra(MagicStatus, isMagicStatus)
            }
            context.startActivity(intent)
        }

        /**
         * Guide entry: always opens the landscape ReadActivity, and levelId is stored under the
         * picture book id key, so picturebookId holds a level id in this mode.
         */
        @JvmStatic
        fun launch(context: Context, levelId: Int, challengeType: Int) {
            val intent = Intent(context, ReadActivity::class.java)
            Intent(context, ReadActivity::class.java)
            intent.apply {
                putExtra("LANDSCAPE", 1)
                putExtra(IntentKeys.PICTUREBOOK_ID, levelId)
                putExtra(IS_READE_GUIDE_TYPE, true)
                putExtra(CHALLENGE_TYPE, challengeType)
            }
            context.startActivity(intent)
        }
    }

    var bookReadDialog: BookReadDialog? = null
    var browseHistoryBean : BrowseHistoryEntity? = null

    /**
     * 1 means landscape; onCreate falls back to 0 when the extra is missing, which selects the
     * portrait menu variants.
     */
    var isLandscape: Int = 1

    var picturebookId: Int = 0
    var coverUrl: String? = ""

    var playPauseBtn: FloatDragButton? = null

    private var bookContentBean: YdgBookVo? = null
    private var excessiveLevelBean: ExcessiveLevelBean? = null

    var magnifierView: MagnifierView? = null

    /**
     * Extras and flags are read before initView and initData because both branch on isMagicStatus,
     * isReadGuideType and excessiveLevelBean.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        isLandscape = intent.getIntExtra("LANDSCAPE", 0)
        picturebookId = intent.getIntExtra(IntentKeys.PICTUREBOOK_ID, 0)
        coverUrl = intent.getStringExtra(IntentKeys.COVER_URL)

        challengeType = intent.getIntExtra(CHALLENGE_TYPE, 1)

        mBinding = ContentViewBinder.setContentView(this, R.layout.activity_read) as ActivityReadBinding
        mReadViewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(
            ReadViewModel::class.java
        )

        mShowAnim = AlphaAnimation(0f, 1f)
        mShowAnim.setDuration(300)

        mHideAnim = AlphaAnimation(1f, 0f)
        mHideAnim.setDuration(300)

        // Restores the saved page before content arrives; loadBook later calls setPageNum with
        // this value, so it must be set first.
        BookManager.indexPage = DataManager.getInstance().getBookPage(picturebookId)

        AppLogger.debug("${TAG}page", "onCreate: ${BookManager.indexPage}")

        isMagicStatus = intent.getBooleanExtra(MagicStatus, false)
        isReadGuideType = intent.getBooleanExtra(IS_READE_GUIDE_TYPE, false)

        // Read before initView, which uses the bean's captionStatus in magic mode; a missing extra
        // leaves it null.
        excessiveLevelBean = intent.getSerializableExtra(MagicYdgBookVo) as ExcessiveLevelBean?

        initView()

        initData()

        initMagnifierView()

        // Cleared here; onPageSelected stores the real chapter index once the first page is shown.
        BookManager.curTextChapterIndex = -1
        BookManager.callBack = this
    }

    /**
     * Pinyin mode is whatever the learn button reports as its read state.
     */
    private fun isPinYin(): Boolean {
        return mBinding.readLearnBtn.isRead()
    }

    /**
     * The first-run guide shows only while the stored flag is still 0 (onFinish sets it to 1), in
     * landscape, and never for guide levels.
     */
    private fun isShowGuide(): Boolean {
        return DataManager.getInstance()
            .getReadGuide() == 0 && isLandscape == 1 && !isReadGuideType
    }

    /**
     * Runs every time bookContentBean changes, from either LiveData observer or directly in magic
     * mode. Toggle states come from one of three sources: forced off for guide levels, the level
     * bean in magic mode, or saved preferences otherwise.
     */
    private fun setBookContent() {
        // A null content bean shows the shelf button as not added.
        mBinding.readShelfBtn.setAddStatus(bookContentBean != null && bookContentBean!!.bookshelfType == 1)

        mBinding.readVersionsBtn.visibility = if (bookContentBean?.englishType == 1) VISIBLE else GONE
        if (bookContentBean?.pinyinType == 1) {
            mBinding.readLearnBtn.visibility = VISIBLE
            if (isReadGuideType) {
                mBinding.readLearnBtn.updateStatus(false, false)
                toggleReadShowInfoBtn(true)
            } else if (isMagicStatus) {
                // saveFile is false here, so the level's readStatus changes the button without
                // overwriting the saved preference.
                mBinding.readLearnBtn.updateStatus(excessiveLevelBean?.readStatus == 1, false)
                if (excessiveLevelBean?.readStatus == 1) {
                    toggleReadShowInfoBtn(true)
                }
            } else {
                val shouldRead = DataManager.getInstance().isReadShowShizi
                mBinding.readLearnBtn.updateStatus(shouldRead, saveFile())
                if (shouldRead) {
                    toggleReadShowInfoBtn(true)
                }
            }
        } else {
            mBinding.readLearnBtn.visibility = GONE
        }

        // Pages are rebuilt after the learn state is set; loadBook picks Chinese or English assets
        // from the versions button, not the learn button.
        loadBook()

        if (isReadGuideType) {
            mBinding.readAutoPlayBtn.updateAddStatus(false, false)
        } else {
            if (isMagicStatus) {
                mBinding.readAutoPlayBtn.updateAddStatus(
                    excessiveLevelBean?.autoplayStatus == 1,
                    false
                )
            } else {
                // When the saved auto-play preference is false the button is left in its current
                // state.
                if (DataManager.getInstance().isReadShowAutoPlay) {
                    mBinding.readAutoPlayBtn.updateAddStatus(true, saveFile())
                }
            }
        }

        // Guide levels keep only the reading surface plus the guide audio control.
        if (isReadGuideType) {
            mBinding.readAutoPlayBtn.visibility = GONE
            mBinding.readVersionsBtn.visibility = GONE
            mBinding.readPictureMenu.visibility = GONE
            mBinding.readShelfBtn.visibility = GONE
            mBinding.readMoreBtn.visibility = GONE

            mBinding.readGuideAudio.visibility = VISIBLE
        }
    }

    /**
     * In magic mode leaving needs confirmation; continuePlay does nothing, so the screen stays
     * open, while close finishes it.
     */
    private fun setBackPressed() {
        if (isMagicStatus) {
            ExitConfirmDialog(this).apply {
                setCallback(object : ExitConfirmDialog.ExitConfirmCallback {
                    override fun continuePlay() {

                    }

                    override fun close() {
                        finish()
                    }
                })
            }.show()
        } else {
            finish()
        }
    }

    /**
     * Paths starting with "/" are resolved inside the book directory. Remote audio is cached under
     * App.audioPath by its last path segment, so two URLs ending in the same file name share
     * one cached file. An empty url does nothing.
     */
    fun playOrDownloadAudio(url: String) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        val audioPth = if (isLocalFile(url)) {
            File(DataManager.getBookDir(picturebookId), url) // 本地文件：拼接书籍目录
        } else {
            File(App.audioPath, getNameFromUrl(url)!!) // 网络文件
        }

        // play starts only if the visible info window still refers to the same file name, so a
        // download finishing after another tap is not heard.
        if (audioPth.exists()) {
            AppLogger.info(TAG, "audioPth:exists$audioPth")
            runOnUiThread {
                play(audioPth)
            }
        } else {
            AppLogger.info(TAG, "audioPth:down$audioPth")
            // Only the download request uses the signed URL; the cache file name came from the
            // unsigned one, so a cached file is found again on the next call.
            val tempUrl = UrlSigner.sign(url)
            HttpDownloader.getInstance().download(tempUrl, audioPth.toString(), object : HttpClient.OnDownloadListener {
                override fun onSuccess() {
                    // Results arriving after the screen paused are dropped.
                    if (isActivityPaused()) {
                        return
                    }
                    runOnUiThread {
                        play(audioPth)
                    }
                }

                override fun onFailed(e: Exception?) {
                    if (isActivityPaused()) {
                        return
                    }
                    runOnUiThread {
                        PopTip.show("播放出现问题请稍后重试")
                        // On failure any open info window is hidden at once, and audio is paused
                        // in a second UI task.
                        if (mBinding.bookView.hasInfoWin()) {
                            hideInfoWinDelayed(0)
                        }
                    }
                    runOnUiThread {
                        pauseAudio()
                    }
                }

                override fun onProgress(progress: Int) {
                    if (progress == 100) {
                        AppLogger.info(TAG, "onProgress:$progress")
                    }
                }
            })
        }
    }

    override fun onBackPressed() {
        setBackPressed()
    }

    /**
     * INVISIBLE keeps the bar's layout space; only the content view fades out.
     */
    private fun hideTitleBar() {
        if (mBinding.readTitleBar.visibility == VISIBLE) {
            mBinding.readTitleBar.visibility = INVISIBLE
            mBinding.readTitleContent.startAnimation(mHideAnim)
        }
    }

    /**
     * An open more-menu takes priority: the tap closes both orientation variants, and only a later
     * tap toggles the title bar.
     */
    private fun toggleTitleBar() {
        if (mBinding.readMoreLandscape.visibility == VISIBLE || mBinding.readMorePortrait.visibility == VISIBLE) {
            if (isLandscape == 1) {
                mBinding.readMoreLandscape.startAnimation(mHideAnim)
            } else {
                mBinding.readMorePortrait.startAnimation(mHideAnim)
            }
            mBinding.readMoreLandscape.visibility = GONE
            mBinding.readMorePortrait.visibility = GONE
        } else {
            if (mBinding.readTitleBar.visibility == VISIBLE) {
                hideTitleBar()
            } else {
                showTitleBar()
            }
        }
    }

    private fun showTitleBar() {
        if (mBinding.readTitleBar.visibility != VISIBLE) {
            mBinding.readTitleBar.visibility = VISIBLE
            mBinding.readTitleContent.startAnimation(mShowAnim)
        }
    }

    /**
     * Only the menu matching isLandscape is shown.
     */
    private fun showTitleMore() {
        if (isLandscape == 1) {
            mBinding.readMoreLandscape.visibility = VISIBLE
            mBinding.readMoreLandscape.startAnimation(mShowAnim)
        } else {
            mBinding.readMorePortrait.visibility = VISIBLE
            mBinding.readMorePortrait.startAnimation(mShowAnim)
        }
    }

    private fun initView() {
        val bookSoundShow = DataManager.getInstance().isBookSoundViewEnabled
        mBinding.apply {
            readSoundLandscapeBtn.setAddStatus(bookSoundShow)
            readSoundPortraitBtn.setAddStatus(bookSoundShow)
        }
        // Normal mode uses the saved caption preference; magic mode uses only the level bean (off
        // if the bean is null); guide mode forces captions on.
        var showInfoWin: Boolean = DataManager.getInstance().isShowReadInfoWin
        if (isMagicStatus) {
            showInfoWin =
                if (excessiveLevelBean == null) false else excessiveLevelBean!!.captionStatus == 1
        }
        toggleReadShowInfoBtn(if (isReadGuideType) true else showInfoWin)
        mBinding.readBackBtn.setOnClickListener {
            setBackPressed()
        }
        rotateAnimation =
            AnimationUtils.loadAnimation(this@ReadActivity, R.anim.header_icon_anim_retation)

        mBinding.readPageText.setOnClickListener {
        }
        // Switching language turns off learn and auto-play through saveFile and reloads the pages;
        // English also hides both buttons, Chinese shows them again.
        mBinding.readVersionsBtn.setBookVersionsListener(object : BookVersionsView.BookVersionsListener {
            override fun requestOriginal() {
                mBinding.readVersionsBtn.setReadChinese(false)
                mBinding.readLearnBtn.updateStatus(false, saveFile())
                mBinding.readAutoPlayBtn.updateAddStatus(false, saveFile())

                mBinding.readLearnBtn.visibility = GONE
                mBinding.readAutoPlayBtn.visibility = GONE

                pauseAudio()
                loadBook()
            }

            override fun requestChinese() {
                mBinding.readVersionsBtn.setReadChinese(true)
                mBinding.readLearnBtn.updateStatus(false, saveFile())

                mBinding.readLearnBtn.visibility = VISIBLE
                mBinding.readAutoPlayBtn.visibility = VISIBLE

                loadBook()
                pauseAudio()
            }
        })
        // The dialog is created once and reused. Its chapter index is 0-based while setPageNum is
        // 1-based, so choosing index 0 opens page 1.
        mBinding.readPictureMenu.setOnClickListener {
            if (pictureBookMenuDialog == null) {
                pictureBookMenuDialog = PictureBookMenuDialog(this)
            }
            if (bookContentBean != null && bookContentBean!!.chapterList != null) {
                pictureBookMenuDialog?.show(
                    bookContentBean!!.chapterList!!, isLandscape, isReadChinese(), picturebookId
                ) { chapterIndex ->
                    mBinding.bookView.setPageNum(chapterIndex + 1)
                    pictureBookMenuDialog?.dismiss()
                }
            }
        }
        // Turning auto-play on resets zoom, refreshes the hotspots and starts narration from the
        // current autoPlayIndex, which is not reset here.
        mBinding.readAutoPlayBtn.setBookPlayListener(object : BookPlayView.BookPlayListener {
            override fun requestAdd() {
                mBinding.readAutoPlayBtn.updateAddStatus(true, saveFile())
                mBinding.bookView.resetZoom()
                rectanglesList = mBinding.bookView.getRectangles()
                pauseAudio()
                showInfoWin4Index()
                hideTitleBar()
            }

            override fun requestRemove() {
                mBinding.readAutoPlayBtn.updateAddStatus(false, saveFile())
                // Turning it off fades the bottom window out over 500 ms.
                hideInfoWinDelayed(500)
                pauseAudio()
                hideTitleBar()
            }
        })
        // Only the request is sent here; the result arrives through the bookShelf observer in
        // initData, which updates this button and any open read dialog.
        mBinding.readShelfBtn.setBookShelfListener(object : BookShelfView.BookShelfListener {
            override fun requestAdd() {
                mReadViewModel.addBookShelfRequest(picturebookId)
            }

            override fun requestRemove() {
                mReadViewModel.deleteBookShelfRequest(picturebookId)
            }
        })

        // One listener serves both orientation buttons. Closing captions also turns pinyin
        // learning off; the preference is stored only when saveFile is true.
        val showInfoWinListener = object : BookCaptionView.BookShowInfoWinListener {
            override fun requestClose() {
                toggleReadShowInfoBtn(false)
                mBinding.readLearnBtn.updateStatus(false, saveFile())
                if (saveFile()) {
                    DataManager.getInstance().setReadShowInfoWin(false)
                }
            }

            override fun requestOpen() {
                toggleReadShowInfoBtn(true)
                if (saveFile()) {
                    DataManager.getInstance().setReadShowInfoWin(true)
                }
            }
        }
        mBinding.readCaptionLandscapeBtn.setBookShowInfoWinListener(showInfoWinListener)
        mBinding.readCaptionPortraitBtn.setBookShowInfoWinListener(showInfoWinListener)

        // Page-turn sound is shared by both buttons and is saved in every mode, without a saveFile
        // check.
        val bookSoundListener = object : BookSoundView.BookSoundListener {
            override fun requestOpen() {
                mBinding.apply {
                    readSoundLandscapeBtn.setAddStatus(true)
                    readSoundPortraitBtn.setAddStatus(true)
                }

                DataManager.getInstance().apply {
                    setBookSoundViewEnabled(true)
                }
            }

            override fun requestClose() {
                mBinding.apply {
                    readSoundLandscapeBtn.setAddStatus(false)
                    readSoundPortraitBtn.setAddStatus(false)
                }

                DataManager.getInstance().apply {
                    setBookSoundViewEnabled(false)
                }
            }

        }
        mBinding.readSoundLandscapeBtn.setBookSoundListener(bookSoundListener)
        mBinding.readSoundPortraitBtn.setBookSoundListener(bookSoundListener)

        mBinding.readLearnBtn.setBookLearnListener(object : BookLearnView.BookLearnListener {

            // Pinyin needs the Chinese pages, so an English book is switched to Chinese and
            // reloaded first. Outside auto-play any open window and its audio are stopped.
            override fun requestLearn() {
                mBinding.readLearnBtn.updateStatus(true, saveFile())
                if (!isReadChinese()) {
                    mBinding.readVersionsBtn.setReadChinese(true)
                    loadBook()
                }
                toggleReadShowInfoBtn(true)
                if (!isAutoPlay()) {
                    hideInfoWinDelayed()
                    pauseAudio()
                }
                hideTitleBar()
            }

            override fun requestRead() {
                mBinding.readLearnBtn.updateStatus(false, saveFile())
                if (!isAutoPlay()) {
                    hideInfoWinDelayed()
                    pauseAudio()
                }
                hideTitleBar()
            }
        })
        // Toggle then show means the more-menu always ends visible: if it was open, the toggle
        // hides it and showTitleMore fades it back in.
        mBinding.readMoreBtn.setOnClickListener {
            toggleTitleBar()
            showTitleMore()
        }
        mBinding.bookView.setOnClickListener {
            toggleTitleBar()
        }
        // The chat screen replaces this one; challengeType goes along as received.
        mBinding.readChatBtn.setOnClickListener {
            PilotageChatActivity.launch(this, picturebookId.toString(), challengeType)
            finish()
        }
        mBinding.bookView.bookViewCallback = object : BookViewCallback {
            // Order matters: position fields are updated first, then info windows are closed and
            // hotspots refetched, and auto-play starts only if this page's image has already
            // loaded.
            override fun onPageSelected(page: Int, pageCount: Int, chapterIndex: Int) {
                BookManager.indexPage = page
                // playSoundVoice runs before bookSoundStatus is set, so the first selection after
                // launch or after setPageNum stays silent.
                playSoundVoice()
                bookSoundStatus = true
                // Fraction read so far, with pages counted from 1: page 3 of 12 gives 0.25, and
                // the last page gives 1.0 and sets isLastPage.
                BookManager.curTextPos = page / (pageCount * 1f)
                if (page == pageCount) {
                    BookManager.isLastPage = true
                } else {
                    BookManager.isLastPage = false
                }
                if (isReadGuideType) {
                    if (page == pageCount) {
                        mBinding.readChatBtn.visibility = VISIBLE
                    } else {
                        mBinding.readChatBtn.visibility = GONE
                    }
                }

                BookManager.curTextChapterIndex = chapterIndex
                AppLogger.info("curTextPos", "curTextPos:${BookManager}.curTextPos chapterIndex：$chapterIndex")
                mBinding.readPageText.text = "$page/$pageCount"
                hideInfoWinDelayed()
                autoPlayIndex = 0
                rectanglesList = mBinding.bookView.getRectangles()
                AppLogger.info("loadImage", "onPageSelected rectanglesList:${rectanglesList?.size} loadImage${BookManager.indexPage} page:$page")
                // If the image is not ready yet, loadImage starts auto-play when it arrives.
                val ready = isReady(page)
                if (ready) {
                    delayedAutoPlay()
                    showReadGuide()
                }
                // Runs one page turn that was queued while the view was animating.
                mBinding.bookView.postDelayed({
                    val poll = turnPageQueue.poll()
                    poll?.run()
                }, 200)
            }

            override fun onMove() {
                pauseAudio()
            }

            // Finishes a deferred start: only for the current page, and only if the list fetched
            // at selection was empty; a null list fails the size check and nothing starts.
            override fun loadImage(page: Int) {
                readyList.add(page)
                if (BookManager.indexPage == page) {
                    AppLogger.info("loadImage", "loadImage1 rectanglesList:${rectanglesList?.size} loadImage${BookManager.indexPage} page:$page")
                    if (rectanglesList?.size == 0) {
                        rectanglesList = mBinding.bookView.getRectangles()
                        AppLogger.info("loadImage", "loadImage2 rectanglesList:${rectanglesList?.size} loadImage${BookManager.indexPage} page:$page")
                        delayedAutoPlay()
                        showReadGuide()
                    }
                }
            }

            // Shows the guide overlay before the image is drawn; a tap on the mask is forwarded to
            // the guide view.
            override fun loadImagePre(page: Int) {
                if (BookManager.indexPage == page && isShowGuide()) {
                    mBinding.guideView.visibility = VISIBLE
                    mBinding.guideMask.visibility = VISIBLE
                    mBinding.guideMask.setOnClickListener {
                        mBinding.guideView.performClick()
                    }
                }
            }

            // While the magnifier is attached, a tap only closes it. In auto-play the index is
            // moved past the tapped rectangle so narration continues from the next one.
            override fun rectangleClick(rectangle: Rectangle?) {
                //开启放大镜时禁用点击
                magnifierView?.let {
                    if (it.isAttached()) {
                        magnifierView?.detach()
                        return
                    }
                }

                if (isAutoPlay()) {
                    iterationRectangleList(rectangle!!)
                }

                var chinese = ""
                var audioUrl = ""

                val clue = rectangle!!.obj as Clue
                // Text and audio follow the current language; the clue object was attached to the
                // rectangle in loadBook.
                if (isReadChinese()){
                    chinese = clue.chContentText
                    audioUrl = clue.chVoiceUrl
                }else{
                    chinese = clue.enContentText
                    audioUrl = clue.enVoiceUrl
                }
                // The pinyin window is used only when the clue has a pinyin list, and the other
                // window type is hidden first so at most one is open.
                if (isPinYin()) {
                    if (clue.pinYinList != null) {
                        mBinding.bookView.hideBottomInfoWin()
                        mBinding.bookView.showPinYinInfoWin(
                            rectangle.id,
                            rectangle.rect,
                            chinese,
                            clue.pinYinList.toMutableList(),
                            audioUrl
                        )
                    } else {
                        mBinding.bookView.hidePinYinInfoWin()
                        mBinding.bookView.showBottomInfoWin(
                            rectangle.id,
                            rectangle.rect,
                            chinese,
                            audioUrl
                        )
                    }
                } else {
                    mBinding.bookView.hidePinYinInfoWin()
                    mBinding.bookView.showBottomInfoWin(
                        rectangle.id,
                        rectangle.rect,
                        chinese,
                        audioUrl
                    )
                }

                // Audio is requested after the window is shown, because play matches the file
                // against the window's stored URL.
                playOrDownloadAudio(audioUrl)
            }

            // toFinnish = true must precede bookBrowseOnPause. The browse LiveData observer acts
            // only when that flag is set. onDestroy also reads it so that sendAnalyze is not sent
            // twice.
            override fun onLastPageSwipe() {
                AppLogger.info(TAG, "onLastPageSwipe")
                pauseAudio()
                toFinnish = true
                mReadViewModel.bookBrowseOnPause()
                sendAnalyze()
            }

            // Priority: close the magnifier; with a window open, auto-play toggles the title bar
            // while manual mode closes the window and stops audio; otherwise toggle the bar.
            override fun mapClick() {
                // 放大镜显示时优先关闭放大镜
                magnifierView?.let {
                    if (it.isAttached()) {
                        closeMagnifierView()
                        return
                    }
                }
                if (mBinding.bookView.hasInfoWin()) {
                    if (isAutoPlay()) {
                        toggleTitleBar()
                    } else {
                        pauseAudio()
                        mBinding.bookView.hideBottomInfoWin()
                        mBinding.bookView.hidePinYinInfoWin()
                    }
                } else {
                    toggleTitleBar()
                }
            }

            // canRead is true for magic and guide sessions. When the page is refused, audio stops
            // and the VIP dialog opens instead of turning.
            override fun canToPage(currentPage: Int): Boolean {
                if (hasReadPermission(currentPage, bookContentBean, canRead())) {
                    return true
                }
                pauseAudio()
                showBuyVipDialog()
                return false
            }

            // Swiping is blocked while the magnifier is attached.
            override fun disableSwipe(): Boolean {
                if (magnifierView?.isAttached == true) {
                    AppLogger.debug(TAG, "magnifierView?.isShow")
                }

                return magnifierView?.isAttached == true
            }

            override fun onStateChanged() {
                if (magnifierView?.isAttached == true) {
                    closeMagnifierView()
                }
            }

            // A tapped word opens the pinyin dialog with its pinyin, alternate form, text and
            // orientation.
            override fun clickWords(wordReplaced: PinyinTextView.PinyinWord?) {
                wordReplaced?.apply {
                    PinyinDialogActivity.launch(
                        this@ReadActivity,
                        pinyin,
                        picturebookId,
                        pinyinAlt,
                        text,
                        isLandscape
                    )
                }
            }

            // The window's obj holds the audio URL it was opened with, so a tap replays that clip.
            override fun infoWinClick(infoWindow: InfoWindow?) {
                playOrDownloadAudio(infoWindow?.obj as String)
            }
        }
        // Hides the navigation bar; below API 30 this does nothing.
        toggleNavigation(false)
    }

    /**
     * Called through CallBack. currentItem is read when the turn actually runs, so a queued
     * request is dropped if the reader has already moved off that page.
     */
    override fun moveToNextPage(pageIndex: Int) {
        val view = mBinding.bookView
        if (view.isRunning()) {
            turnPageQueue.add(Runnable {
                turnPage(pageIndex, view.currentItem())
            })
        } else {
            turnPage(pageIndex, view.currentItem())
        }
    }

    /**
     * Clears the read-aloud highlight on that page of the chapter before redrawing it; a missing
     * chapter or page just skips the clearing.
     */
    override fun resetToNextPage(curTextChapterIndex: Int, pageIndex: Int) {
        val chapter = BookManager.getChapter(curTextChapterIndex)
        chapter?.apply {
            getPage(pageIndex)?.removePageAloudSpan()
        }
        mBinding.bookView.reloadPage(pageIndex)
    }

    /**
     * Reading is always allowed in magic and guide sessions; normal reading defers to
     * hasReadPermission.
     */
    private fun canRead() = if (isMagicStatus) {
        true
    } else isReadGuideType

    fun isAutoPlay(): Boolean {
        return mBinding.readAutoPlayBtn.isAdded()
    }


    /**
     * 判断资源路径类型
     * @param fileName 资源文件名（如 1.jpg 或 http://...）
     * @return 是否为本地文件路径
     */
    private fun isLocalFile(fileName: String?): Boolean {
        // A leading "/" marks a path inside the book directory; null counts as remote.
        if (fileName == null) return false
        return fileName.startsWith("/")
    }

    /**
     * 提取网络资源名称
     * @param urlString 资源路径或URL
     */
    private fun getNameFromUrl(urlString: String?): String? {
        // Returns the text after the last "/": "a/b/c.mp3" gives "c.mp3", a string without "/" is
        // returned whole, and any query string is kept.
        if (urlString == null) return null
        return try {
            urlString.substring(urlString.lastIndexOf("/") + 1)
        } catch (e: Exception) {
            AppLogger.info("ReadActivity", "getNameFromUrl:${e.message}")
            ""
        }
    }

    fun isReadChinese(): Boolean {
        return mBinding.readVersionsBtn.isChinese()
    }

    private fun isReady(page: Int): Boolean {
        return readyList.contains(page)
    }

    private fun playSoundVoice() {
        if (DataManager.getInstance().isBookSoundViewEnabled && bookSoundStatus) {
            FileCopier.getInstance().copy(this, R.raw.page_voice, object : FileCopier.CopyCallback {
                override fun onCompletion(isCompletion: Boolean?, soundPath: String?) {
                }

                override fun onError(e: String?) {
                }
            })
        }
    }

    /**
     * Advances only if the requested page is still the current one.
     */
    private fun turnPage(pageIndex: Int, currentItem: Int) {
        if (pageIndex == currentItem) {
            mBinding.bookView.toNext()
        }
    }

    /**
     * Observers for pilot content, book content, history, shelf and browse results. LiveData hands
     * its latest value to a new observer, so registering the bookContent observer after the
     * request does not lose the result.
     */
    private fun initData() {
        mReadViewModel.pilotContentLiveData.observe(this) {
            hideLoading()
            bookContentBean = it?.ydgBookVo
            mBinding.readGuideAudio.bindGuideAudioData(it?.guides)
            setBookContent()
        }
        if (isReadGuideType) {
            showLoading()
            mReadViewModel.pilotLevelContent(picturebookId)
        } else if (isMagicStatus) {
            // Magic mode needs no request; content is applied from the intent bean right away.
            bookContentBean = excessiveLevelBean?.ydgBookVo
            setBookContent()
        } else {
            showLoading()
            mReadViewModel.bookContent(picturebookId)
        }

        mReadViewModel.bookContent.observe(this) {
            AppLogger.info("bookContent", "bookContentLocal:$it")
            bookContentBean = it
            setBookContent()
        }

        mReadViewModel.browseHistoryLiveData.observe(this) {
            if (null != it){
                browseHistoryBean = it.data
            }

        }

        // A null shelf result changes no button but still hides the loading state.
        mReadViewModel.bookShelf.observe(this) { added ->
            if (added != null) {
                mBinding.readShelfBtn.setAddStatus(added)
                bookReadDialog?.let {
                    it.setAddStatus(added)
                }
            }
            hideLoading()
        }

        // Guide levels just close; magic levels add the session's totalTime to ExcessiveManager;
        // normal books open the finish screen with the observed value before this screen closes.
        mReadViewModel.browseLiveData.observe(this) {
            if (toFinnish) {
                if (!isReadGuideType) {
                    if (isMagicStatus) {
                        ExcessiveManager.getInstance().addTime(mReadViewModel.totalTime)
                    } else {
                        BookFinishActivity.launch(
                            this, picturebookId, coverUrl?:"", bookContentBean?.bookName?:"暂无标题", isLandscape,
                            false, (bookContentBean?.englishType == 1), bookContentBean?.quertionList!!,
                            false, it
                        )
                    }
                }
                finish()
            }
        }
    }

    /**
     * Magnifier of 300 dp square at 2x scale over the book view; it stays detached until the
     * floating button toggles it.
     */
    private fun initMagnifierView() {
        magnifierView = MagnifierView.Builder(this)
            .setOffset(100, 200)
            .setSize(DensityUtils.dp2px(300f), DensityUtils.dp2px(300f))
            .setBookView(mBinding.bookView)
            .setScale(2f)
            .setBorderAlpha(0)
            .setBorderColor("#ff000000")
            .build()
    }

    /**
     * True only in normal reading; the learn, auto-play and caption handlers pass it so magic and
     * guide sessions leave stored preferences alone.
     */
    private fun saveFile(): Boolean {
        return if (isReadGuideType) {
            false
        } else !isMagicStatus
    }

    /**
     * Builds one PageItem per chapter entry, using the Chinese or English image, size and clue
     * list as the versions button says. A null bean or chapter list loads an empty book.
     */
    private fun loadBook() {
        val books = mutableListOf<PageItem>()
        bookContentBean?.let {
            it.chapterList?.apply {
                forEach {
                    var urlStr = it.enContentUrl
                    if (isReadChinese()) {
                        urlStr = it.chContentUrl!!
                    }
                    // 处理本地文件
                    if (isLocalFile(urlStr)) {
                        // Local paths are joined to the book directory by plain string
                        // concatenation.
                        urlStr = DataManager.getBookDir(picturebookId) + urlStr
                    }
                    val pageItem = PageItem(urlStr)
                    if (isReadChinese()) {
                        pageItem.setHeight(it.chHeight)
                        pageItem.setWidth(it.chWidth)
                    } else {
                        pageItem.setHeight(it.enHeight)
                        pageItem.setWidth(it.enWidth)
                    }

                    // Each clue becomes a hotspot spanning (xa, ya) to (xb, yb), and the clue
                    // itself is attached so rectangleClick and auto-play can read its text and
                    // audio.
                    var rectangles: MutableList<Rectangle?> = ArrayList()

                    var ars : List<Clue>? = it.enClueList
                    if (isReadChinese()) {
                        ars = it.chClueList
                    }
                    ars?.apply {
                        forEach { r ->
                            rectangles.add(
                                Rectangle(
                                    r.id,
                                    RectF(
                                        r.xa.toFloat(),
                                        r.ya.toFloat(),
                                        r.xb.toFloat(),
                                        r.yb.toFloat()
                                    ),
                                    null,
                                    r
                                )
                            )
                        }
                    }
                    pageItem.setRectangles(rectangles)

                    books.add(pageItem)
                }
            }
        }

        // After loading, the view jumps to the page stored in BookManager.indexPage.
        mBinding.bookView.loadBook(books)
        mBinding.bookView.setPageNum(BookManager.indexPage);
        hideLoading(0)
    }

    /**
     * Removing first collapses repeated calls within 500 ms into a single narration start; the
     * shelf button only serves as the handler.
     */
    private fun runAutoPlay() {
        mBinding.readShelfBtn.removeCallbacks(autoPayRunnable)
        mBinding.readShelfBtn.postDelayed(autoPayRunnable, 500)
    }

    private val autoPayRunnable: Runnable = Runnable {
        showInfoWin4Index()
    }

    private fun closeMagnifierView() {
        magnifierView?.detach()
    }

    /**
     * Narrates one rectangle per call, always with the Chinese text and audio. With three
     * rectangles, calls show indices 0, 1 and 2, leaving autoPlayIndex at 3; the next call turns
     * the page and resets it to 0. play's completion callback makes the next call, so narration
     * chains.
     */
    private fun showInfoWin4Index() {
        if (isActivityPaused()) {
            return
        }
        if (!isAutoPlay()) return
        if (isShowBuyVipDialog()) return
        playPauseBtn?.setPlaying(true)
        rectanglesList?.apply {
            if (this.size == autoPlayIndex) {
                mBinding.bookView.toNext()
                autoPlayIndex = 0
                return
            }
            if (this.size >= autoPlayIndex + 1) {
                val clue = this[autoPlayIndex].obj as Clue?

                if (isPinYin() && (clue!!.pinYinList != null)) {
                    mBinding.bookView.showPinYinInfoWin(
                        this[autoPlayIndex].id,
                        this[autoPlayIndex].rect,
                        clue!!.chContentText,
                        clue!!.pinYinList!!.toMutableList(),
                        clue!!.chVoiceUrl
                    )
                } else {
                    mBinding.bookView.showBottomInfoWin(
                        this[autoPlayIndex].id,
                        this[autoPlayIndex].rect,
                        clue!!.chContentText,
                        clue!!.chVoiceUrl
                    )
                }
                autoPlayIndex++
                playOrDownloadAudio(clue!!.chVoiceUrl)
            }
        }
    }

    /**
     * Only guide levels have guide audio to start.
     */
    private fun showReadGuide() {
        if (isReadGuideType) {
            mBinding.readGuideAudio.startVoice()
        }
    }

    /**
     * Plays only if the open window's URL and the file share a file name. On completion the check
     * is repeated before closing the window and moving on; on error the cached file is deleted so
     * the next attempt downloads it again.
     */
    private fun play(audioPth: File) {
        var infoWin: InfoWindow? = mBinding.bookView.getBottomInfoWin()
        if (infoWin == null) infoWin = mBinding.bookView.getPinYinInfoWin()
        if (null != infoWin) {
            val url = getNameFromUrl(infoWin.obj as String)
            val local = getNameFromUrl(audioPth.toString())
            AppLogger.info(TAG, "url:$url local:$local")
            if ((url == local) && audioPth.exists()) {
                AudioPlayer.getInstance()
                    .play(audioPth.toString(), object : AudioPlayer.PlayListener {
                        override fun onCompletion(isCompletion: Boolean?, soundPath: String?) {
                            AppLogger.info(
                                TAG,
                                "url:$url local:$local onCompletion"
                            )
                            var infoWin: InfoWindow? = mBinding.bookView.getBottomInfoWin()
                            if (infoWin == null) infoWin = mBinding.bookView.getPinYinInfoWin()
                            if (infoWin != null && getNameFromUrl(infoWin.obj as String)
                                == getNameFromUrl(soundPath)
                            ) {
                                hideInfoWinDelayed(0)
                                showInfoWin4Index()
                            }
                        }

                        override fun onError(msg: String?) {
                            ToastUtil.show("播放出现问题请稍后重试")
                            AppLogger.info(TAG, "播放出现问题请稍后重试：$msg")
                            if (audioPth.exists()) {
                                audioPth.delete()
                            }
                        }
                    })
            }
        } else {
            AppLogger.info(TAG, "not infowin show")
        }
    }

    /**
     * Also sets the floating play button to not-playing while auto-play is on.
     */
    private fun pauseAudio() {
        AppLogger.info(TAG, "pauseAudio")
        if (isAutoPlay()) {
            playPauseBtn?.setPlaying(false)
        }
        AudioPlayer.getInstance().pause()
    }

    /**
     * A delay of 0 hides the bottom window at once, a positive delay animates it out; the pinyin
     * window is always hidden immediately.
     */
    private fun hideInfoWinDelayed(delayed: Long = 0) {
        if (mBinding.bookView.getBottomInfoWin() != null) {
            if (delayed == 0L) mBinding.bookView.hideBottomInfoWin()
            else mBinding.bookView.hideBottomInfoWinAnim(delayed)
            pauseAudio()
        }
        if (mBinding.bookView.getPinYinInfoWin() != null) {
            mBinding.bookView.hidePinYinInfoWin()
            pauseAudio()
        }
    }

    /**
     * While the first-run guide is pending, the drag button and auto-play wait for its onFinish,
     * which stores the guide as done and tells the ViewModel. Any step after the first shows the
     * title bar.
     */
    private fun delayedAutoPlay() {
        if (isShowGuide()) {
            mBinding.guideView.visibility = VISIBLE
            mBinding.guideMask.visibility = VISIBLE
            mBinding.guideView.setRectView(
                mBinding.readAutoPlayBtn,
                mBinding.readLearnBtn,
                mBinding.readVersionsBtn,
                mBinding.readPictureMenu,
                mBinding.readShelfBtn
            )
            mBinding.guideView.setOnGuideClickListener(object : GuideView.OnGuideClickListener {
                override fun step(step: Int) {
                    if (step > 0) {
                        showTitleBar()
                    }
                }

                override fun onFinish() {
                    mBinding.guideView.visibility = GONE
                    mBinding.guideMask.visibility = GONE
                    DataManager.getInstance().setReadGuide(1)
                    mReadViewModel.completeGuide()
                    showDragView()
                    hideTitleBar()
                    runAutoPlay()
                }
            })
        } else {
            showDragView()
            runAutoPlay()
        }
    }

    /**
     * Skipped in guide mode, after the first call, and while the activity is finishing or
     * destroyed.
     */
    private fun showDragView() {
        if (isReadGuideType) {
            return
        }
        if (isAddDragView) {
            return
        }
        isAddDragView = true
        if (!isFinishing && !isDestroyed) {
            dragView = FloatDragButton(
                this,
                880,
                0,
                0,
                R.drawable.ic_plug_in,
                R.drawable.ic_plug_in
            )
            // Clicks are ignored until the book view is ready or while an info window sits outside
            // it. Otherwise the magnifier is toggled and auto-play is turned off.
            dragView?.setOnDragClickListener { isDragged ->
                if (!mBinding.bookView.isReady() || mBinding.bookView.isInfoWinOutside()) return@setOnDragClickListener

                if (mBinding.bookView.hasInfoWin()) {
                    hideInfoWinDelayed()
                }
                mBinding.bookView.resetZoom()
                // 切换放大镜（显示则隐藏，隐藏则显示）
                magnifierView?.toggle()
                mBinding.readAutoPlayBtn.updateAddStatus(false, saveFile())
                pauseAudio()
                hideTitleBar()
            }
        }
    }

    private fun toggleNavigation(show: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller = window.insetsController
            controller?.apply {
                if (show) {
                    this.show(WindowInsets.Type.navigationBars())
                } else {
                    this.hide(WindowInsets.Type.navigationBars())
                }
            }
        }
    }

    /**
     * Guide levels never report. Magic mode reports the level id with 3, normal mode the book id
     * with 1; the value after the page is 2 only when a normal book ended on its last page.
     */
    private fun sendAnalyze() {
        AppLogger.info(TAG, "sendAnalyze")
        if (isReadGuideType) return
        bookContentBean?.let {
            mReadViewModel.bookBrowseOnDestroy(
                if (isMagicStatus) it.levelId.toInt() else picturebookId,
                it.bookName,
                if (isMagicStatus) 3 else 1,
                BookManager.indexPage.toString(),
                if (BookManager.isLastPage && !isMagicStatus) 2 else 1,
                0
            )
        }
    }

    /**
     * When the last-page swipe already reported through sendAnalyze, toFinnish skips a second
     * report here.
     */
    override fun onDestroy() {
        super.onDestroy()
        dragView?.dismiss()
        if (!toFinnish) {
            sendAnalyze()
        }
    }

    /**
     * Resume and pause bracket the ViewModel's reading time for this session.
     */
    override fun onResume() {
        super.onResume()
        mReadViewModel.bookBrowseOnResume()
    }

    override fun onPause() {
        super.onPause()
        mReadViewModel.bookBrowseOnPause()
        // The info window stays open while the pinyin dialog is on top.
        if (!PinyinDialogActivity.isShowPinYinDialog) {
            hideInfoWinDelayed()
        }
        pauseAudio()

        // Finishing on the last page saves page 1 and position 0, so the book reopens at its
        // start; otherwise the current page and fraction are kept.
        if (BookManager.isLastPage) {
            DataManager.getInstance().setBookPage(1, picturebookId)
            DataManager.getInstance().setBookPagePos(0f, picturebookId)
        } else {
            DataManager.getInstance().setBookPage(BookManager.indexPage, picturebookId)
            DataManager.getInstance().setBookPagePos(BookManager.curTextPos, picturebookId)
        }

    }

    /**
     * Keeps the bottom caption and both orientation buttons in the same state.
     */
    private fun toggleReadShowInfoBtn(isChecked: Boolean) {
        mBinding.bookView.showBottomInfo(isChecked)
        mBinding.readCaptionLandscapeBtn.setAddStatus(isChecked)
        mBinding.readCaptionPortraitBtn.setAddStatus(isChecked)
    }

    /**
     * Sets autoPlayIndex just past the tapped rectangle: tapping the second of four sets it to 2,
     * so narration resumes with the third. An unknown id leaves it unchanged.
     */
    fun iterationRectangleList(rectangle: Rectangle) {
        for (i in 0 until rectanglesList!!.size) {
            if (rectanglesList!![i].id == rectangle.id) {
                autoPlayIndex = i + 1
            }
        }
    }

    /**
     * Returns true when camera and audio are both granted; otherwise it requests them with code
     * 10012 and returns false.
     */
    fun cameraPermissions(): Boolean {
        var isPermissions = true
        val perms = arrayOf<String>(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
        )
        val isAudioGranted =
            PermissionUtils.hasPermissions(this, *perms.copyOf(2))
        if (!isAudioGranted) {
            PermissionUtils.requestPermissions(
                this, "请授权相机权限，否则无法使用该功能", CameraPermissionsRequest, *perms.copyOf(2)
            )
            isPermissions = false
        }
        return isPermissions
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private val CameraPermissionsRequest = 10012

    /**
     * chapterIndex is 0-based and pages 1-based. Clearing bookSoundStatus makes the next selection
     * skip the page-turn sound.
     */
    override fun setPageNum(chapterIndex: Int) {
        bookSoundStatus = false
        mBinding.bookView.setPageNum(chapterIndex + 1)
    }

    override fun setLandscape(): Boolean {
        return false
    }
}
