/*
 * Shows a full-height bottom sheet for text-to-speech reading of a book, with the cover, title,
 * current chapter, play/pause, previous and next chapter buttons, a chapter menu and a bookshelf
 * toggle. Callers pass the chapters, title, cover URL, shelf status and a ReadCallBack through
 * show, and onCreateView reads them to fill the views and wire the listeners. Playback requests go
 * to TTSService as Intents through startReadService. Playback state comes back from BookManager
 * and TTSService fields, and from EventBus MessageEvents, which arrive only between onResume and
 * onPause.
 */
package com.bramebex.readers.widget

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixrevel.bookcore.text.TextChapter
import com.bramebex.readers.R
import com.bramebex.readers.service.TTSService
import com.bramebex.readers.ui.books.BookManager

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.DensityUtils
import unnamed.MessageEvent
import unnamed.ScreenUtils2
import unnamed.ToastUtil

class BookReadDialog : BottomSheetDialogFragment() {
    interface ReadCallBack {
        fun bookShelfAdd()
        fun bookShelfRemove()
        fun menuClick()
    }

    /**
     * Holds a copy of the list passed to show; the menu, the chapter buttons and the event handler
     * all index into it by chapter position.
     */
    val chapters = mutableListOf<TextChapter>()
    private var callback: ReadCallBack? = null

    var title: String? = null
    var imgUrl: String? = null
    var bookShelfStatus: Boolean = false
    /**
     * Chapter shown in titleChapter; onMessageEvent compares progress events against it so the
     * title is rewritten only when the chapter changes.
     */
    var curTextChapterIndex: Int = 0

    var toast: LinearLayout? = null
    var toastText: TextView? = null
    var readMenuBtn: LinearLayout? = null
    var readMenuText: TextView? = null
    /**
     * Cancels any pending hide message first, so repeated toasts restart the two-second timer: a
     * second toast at 1.5 s stays visible until 3.5 s instead of hiding at 2 s.
     */
    private fun showToast(s: String) {
        toastHandler.removeMessages(1)
        val animation = AnimationUtils.loadAnimation(context, R.anim.anim_show)
        toast?.startAnimation(animation)
        toast?.visibility = View.VISIBLE
        toastText?.text = s
        toastHandler.sendEmptyMessageDelayed(1, 2000)
    }

    var titleTextView: TextView? = null
    var titleChapter: TextView? = null
    var imageView: ImageView? = null
    var readBack: ImageView? = null
    var bookMenuDialog: BookMenuDialog? = null
    var readOriginalText: LinearLayout? = null
    var playView: PlayView? = null
    var readShelfBtn: BookShelfView? = null


    var previousChapterButton: ImageView? = null
    var nextChapterButton: ImageView? = null

    /**
     * Runs on the main looper, so the hide animation touches views on the UI thread; only message
     * code 1 is handled, and only showToast posts it.
     */
    val toastHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                val animation = AnimationUtils.loadAnimation(context, R.anim.anim_hide)
                animation.duration = 200
                toast?.startAnimation(animation)
                toast?.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // 获取布局、事件绑定等
        val view =
            inflater.inflate(R.layout.dialog_bottom_sheet_read, container, false)
        toast = view.findViewById<LinearLayout>(R.id.toast)
        toastText = view.findViewById<TextView>(R.id.toast_text)
        this.readMenuBtn = view.findViewById<LinearLayout>(R.id.read_menu_btn)
        this.readMenuText = view.findViewById<TextView>(R.id.read_menu_text)
        readMenuBtn?.setOnClickListener {
            callback?.menuClick()
            // One menu dialog is created lazily and then reused on later clicks.
            if (bookMenuDialog == null) {
                bookMenuDialog = BookMenuDialog()
            }
            bookMenuDialog?.show(
                childFragmentManager,
                "TAG",
                chapters,
            ) { position ->
                val progressIntent = Intent(context, TTSService::class.java)
                progressIntent.action = TTSService.PLAY_NEW
                progressIntent.putExtra(TTSService.INDEX_PAGE, chapters[position].startPage)
                progressIntent.putExtra(TTSService.CHAPTER_INDEX, position)
                startReadService(progressIntent)
                BookManager.setPageNum(chapters[position].startPage)
                bookMenuDialog?.dismiss()
            }
        }
        titleTextView = view.findViewById(R.id.title_text_view)
        titleChapter = view.findViewById(R.id.read_menu_chapter)
        imageView = view.findViewById(R.id.read_menu_img)
        readBack = view.findViewById(R.id.read_back)
        readOriginalText = view.findViewById(R.id.read_original_text)
        playView = view.findViewById(R.id.read_menu_play)
        readShelfBtn = view.findViewById(R.id.read_shelf_btn)

        previousChapterButton = view.findViewById<ImageView>(R.id.previous_chapter_button)
        nextChapterButton = view.findViewById<ImageView>(R.id.next_chapter_button)

        titleTextView?.text = title

        // Center-crops the cover, then rounds its corners with a 34 dp radius converted to pixels.
        val mutableMultiTransformation = MultiTransformation(
            CenterCrop(),
            RoundedCornersTransformation(
                DensityUtils.dp2px(34f),
                0
            )
        )
        Glide.with(this)
            .load(imgUrl)
            .transform(mutableMultiTransformation)
            .into(imageView!!)
        previousChapterButton?.setOnClickListener View@{
            // Steps from the chapter the service is playing, not from this dialog's field; at
            // chapter 0 the previous index is -1, so a toast is shown and no intent is sent.
            val i = TTSService.curTextChapterIndex - 1
            if (i < 0) {
                ToastUtil.show("没有了")
                return@View
            }

            val intent = Intent(context, TTSService::class.java)
            intent.action = TTSService.PLAY_NEW
            intent.putExtra(TTSService.INDEX_PAGE, chapters[i].startPage)
            intent.putExtra(TTSService.CHAPTER_INDEX, i)
            startReadService(intent)
        }
        nextChapterButton?.setOnClickListener {
            val i = TTSService.curTextChapterIndex + 1
            // With 10 chapters and the service at index 9, the next index is 10, which is not
            // below the size, so the click only shows a toast.
            if (i >= chapters.size) {
                ToastUtil.show("没有了")
                return@setOnClickListener
            }
            val intent = Intent(context, TTSService::class.java)
            intent.action = TTSService.PLAY_NEW
            intent.putExtra(TTSService.INDEX_PAGE, chapters[i].startPage)
            intent.putExtra(TTSService.CHAPTER_INDEX, i)
            startReadService(intent)
        }
        readBack?.setOnClickListener {
            dismiss()
        }
        // An empty list or an out-of-range index leaves the chapter title unset instead of failing
        // view creation.
        try {
            titleChapter?.text = chapters[curTextChapterIndex].title
        } catch (e: Exception) {
        }
        readOriginalText?.setOnClickListener {
            // When reading is running, the reader jumps to the page the service is speaking before
            // the sheet closes.
            if (BookManager.isRun) {
                BookManager.setPageNum(TTSService.indexPage)
            }
            dismiss()
        }
        // Syncs the button with the speaking state at creation; onResume and TTS_CHANGE events
        // keep it current after that.
        playView?.setStatus(BookManager.isSpeaking)
        playView?.setBookPlayListener(object : PlayView.PlaybackListener {
            override fun pause() {
                val progressIntent = Intent(context, TTSService::class.java)
                progressIntent.action = TTSService.PAUSE
                startReadService(progressIntent)
            }

            override fun play() {
                val progressIntent = Intent(context, TTSService::class.java)
                progressIntent.action = TTSService.PLAY
                // Resumes from BookManager's position, sending the page one below its indexPage
                // together with its current chapter.
                progressIntent.putExtra(TTSService.INDEX_PAGE, BookManager.indexPage - 1)
                progressIntent.putExtra(TTSService.CHAPTER_INDEX, BookManager.curTextChapterIndex)
                startReadService(progressIntent)

            }
        })

        readShelfBtn?.setBookShelfListener(object : BookShelfView.BookShelfListener {
            override fun requestAdd() {
                callback?.bookShelfAdd()
                showToast("加入书架成功")
            }

            override fun requestRemove() {
                callback?.bookShelfRemove()
                showToast("移除书架成功")

            }
        })
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending hide message so it cannot run after the fragment is destroyed.
        toastHandler.removeCallbacksAndMessages(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.action) {
            "TTS_CHANGE" -> {
                playView?.setStatus(BookManager.isSpeaking)
            }

            "TTS_PROGRESS" -> {
                // Progress events arrive often, so the title is changed only when the chapter
                // index differs from the one already shown.
                if (curTextChapterIndex != event.chapterIndex) {
                    curTextChapterIndex = event.chapterIndex
                    titleChapter?.text = chapters[curTextChapterIndex].title
                }
            }
        }

    }

    override fun onPause() {
        super.onPause()
        // Unregistering here pairs with the register call in onResume, so events are delivered
        // only while the sheet is resumed.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Events missed while paused are made up for here by re-reading the speaking state, the
        // shelf status and the chapter count.
        playView?.setStatus(BookManager.isSpeaking)
        setAddStatus(bookShelfStatus)
        readMenuText?.text = "${chapters.size}章"

        EventBus.getDefault().register(this)
    }


    override fun onStart() {
        super.onStart()
        // The sheet container is looked up in the dialog's own layout, which exists only once the
        // dialog is started, so this runs in onStart and not in onCreateView.
        val dialog = dialog as BottomSheetDialog?
        val bottomSheet =
            dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
        val bottomSheetBehavior = BottomSheetBehavior.from(
            bottomSheet
        )
        // Opens fully expanded and sized to the screen height, so the sheet fills the screen
        // instead of stopping at a peek height.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        val layoutParams = bottomSheet.layoutParams
        val screenHeight = ScreenUtils2.getScreenHeight(context)
        layoutParams?.height = screenHeight
        bottomSheetBehavior.setPeekHeight(3000)
        bottomSheet.layoutParams = layoutParams
    }

    /**
     * Stores the status as well as updating the button, so onResume can apply it again if the view
     * was not ready when it was set.
     */
    fun setAddStatus(status: Boolean) {
        bookShelfStatus = status
        this.readShelfBtn?.setAddStatus(status)
    }

    /**
     * Use this instead of the inherited show: it fills the fields that onCreateView reads before
     * the fragment is added. The chapters are cleared and copied, so later changes to the caller's
     * list do not affect the dialog.
     */
    fun show(
        manager: FragmentManager,
        tag: String?,
        chapters: List<TextChapter>,
        title: String?,
        imgUrl: String?,
        bookShelfStatus: Boolean,
        click: ReadCallBack,
    ) {
        this.chapters.clear()
        this.chapters.addAll(chapters)
        this.callback = click
        this.title = title
        this.imgUrl = imgUrl
        this.bookShelfStatus = bookShelfStatus
        super.show(manager, tag)
    }

    fun startReadService(intent: Intent) {
        // On API 26 and above the service is started as a foreground service; on older versions a
        // plain startService is used. Both calls do nothing once the fragment has no context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context?.startForegroundService(intent)
        } else {
            context?.startService(intent)
        }
    }

}
