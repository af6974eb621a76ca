package com.bramebex.readers.ui.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.bramebex.readers.R
import com.bramebex.readers.base.DataManager
import com.bramebex.readers.entity.BookBrowseBean
import com.bramebex.readers.entity.KnowledgeTribeEntity
import com.bramebex.readers.entity.YdgBookVo
import com.bramebex.readers.ui.books.BaseReadActivity
import com.bramebex.readers.ui.bookshelf.bean.YdgBookBriefVo
import com.bramebex.readers.ui.finish.BookFinishActivity
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.ActivityVideoBinding
import unnamed.ContentViewBinder
import unnamed.ExcessiveManager
import unnamed.ExitConfirmDialog
import unnamed.TitleViewEvent
import unnamed.ToastUtil
import unnamed.UrlSigner
import unnamed.VideoPlayViewModel
import unnamed.VodControlEvent
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView

class VideoActivity : BaseReadActivity() {

    val TAG:String = VideoActivity::class.java.simpleName

    private lateinit var binding: ActivityVideoBinding
    private var videoDuration: Int = 0
    private lateinit var videoViewModel: VideoPlayViewModel
    private var controller: StandardVideoController? = null
    private var mCurrentVideoPosition: Int = 0

    private var playDataList: MutableList<YdgBookBriefVo> = arrayListOf()
    private var bookId: Int = -1
    private var currentBookTitle: String? = ""
    private var bookContentBean: YdgBookVo? = null
    private var knowData: KnowledgeTribeEntity? = null
    private var isDurationStatus: Boolean = false
    private var isShowBuyVipStatus: Boolean = false
    private var isFileInitStartPlay : Boolean = false
    private var sdUrl:String = ""
    private var hdUrl:String = ""

    companion object {
        /**
         * This key has the same name as the KnowledgeTribeEntity class. In expression position,
         * such as the getSerializableExtra argument, the name resolves to this string, while after
         * "as" it still names the type. The same applies to YdgBookVo.
         */
        private const val KnowledgeTribeEntity = "KnowledgeTribeEntity"
        private val IntentPlayListValue = "PlayListValue"
        private val IntentId = "intentId"
        private val IntentIsKnowledgeValue = "IsKnowledgeStatus"
        private val YdgBookVo = "YdgBookVo"
        private val IntentBookSelf = "IntentBookSelf"
        private val MagicStatus = "IsKnowledgeIconStatus"

        @JvmStatic
        fun launch(
            context: Context, dataList: java.util.ArrayList<YdgBookBriefVo>
        ) {
            // Nothing starts when detectLogin returns true. Every launcher follows this rule.
            if (detectLogin(context)) return

            val starter = Intent(context, VideoActivity::class.java)
            starter.putExtra(IntentPlayListValue, dataList)
            starter.putExtra(IntentIsKnowledgeValue,false)
            context.startActivity(starter)
        }

        @JvmStatic
        fun launchBook(context: Context, id: Int, title: String) {
            if (detectLogin(context)) return

            val starter = Intent(context, VideoActivity::class.java)

            starter.putExtra(IntentId, id)
            starter.putExtra(IntentIsKnowledgeValue,false)
            starter.putExtra(IntentBookSelf, title)

            context.startActivity(starter)
        }

        @JvmStatic
        fun launch(context: Context, id: Int, isKnowledge:Boolean) {
            if (detectLogin(context)) return

            val starter = Intent(context, VideoActivity::class.java)

            starter.putExtra(IntentId, id)
            starter.putExtra(IntentIsKnowledgeValue,isKnowledge)
            context.startActivity(starter)
        }

        /**
         * 启动书籍VideoActivity
         * @param context  启动上下文对象
         * @param ydgBookVo  Bean类
         * @param title  书名
         */
        @JvmStatic
        fun launchBook(
            context: Context,
            ydgBookVo: YdgBookVo,
            title: String,
            showKnowledgeIcon: Boolean
        ) {
            if (detectLogin(context)) return

            val starter = Intent(context, VideoActivity::class.java)

            starter.putExtra(YdgBookVo, ydgBookVo)
            starter.putExtra(IntentIsKnowledgeValue,false)
            starter.putExtra(IntentBookSelf, title)
            starter.putExtra(MagicStatus, showKnowledgeIcon)

            context.startActivity(starter)
        }

        /**
         * @param context   启动上下文对象
         * @param knowledgeBean  大咖讲书Bean类
         */
        @JvmStatic
        fun launch(
            context: Context,
            knowledgeBean: KnowledgeTribeEntity,
            isKnowledge: Boolean,
            showKnowledgeIcon: Boolean
        ) {
            if (detectLogin(context)) return

            val starter = Intent(context, VideoActivity::class.java)
            starter.putExtra(IntentIsKnowledgeValue, isKnowledge)
            starter.putExtra(KnowledgeTribeEntity, knowledgeBean)
            starter.putExtra(MagicStatus, showKnowledgeIcon)
            context.startActivity(starter)
        }
    }

    private var isKnowledgeStatus: Boolean = false

    private var currentVideoDuration: Long = 0

    /**
     * 精灵魔法显示布局
     */
    private var isMagicStatus = false

    /**
     * The order matters. getIntentValues must fill isKnowledgeStatus and bookId before initData
     * reads them. initPlayList runs before initVideoController so that in list mode a controller
     * already exists and the null check there skips the single-book setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //禁止截屏
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // This registration is removed in onDestroy.
        EventBus.getDefault().register(this)
        binding = ContentViewBinder.bindContentView<ActivityVideoBinding>(this, R.layout.activity_video)

        videoViewModel = ViewModelProvider(this,
            ViewModelProvider.AndroidViewModelFactory(application)
        ).get(VideoPlayViewModel::class.java)

        getIntentValues()
        initData()
        initObserve()
        initPlayList()
        initVideoController(isKnowledgeStatus)
        initVideoListenerState()
    }


    private val notVipTime:Int = 60

    private val  completeVideoBlack = object:CompleteView.CompleteListener{

        override fun canToTime(progress: Int) {
            // videoDuration is filled once, on the first progress callback, and then kept for
            // sendAnalyze.
            if(!isDurationStatus){
                getVideoDuration()
            }
            // Knowledge videos are never gated by the 60 limit.
            if(isKnowledgeStatus)return
            // Once set, the flag stays true, so the buy dialog is shown at most once and onResume
            // no longer resumes playback.
            if(isShowBuyVipStatus)return
            if (!hasReadPermission(99, bookContentBean, isMagicStatus)) {
                if(progress >=notVipTime){
                    binding.videoView.pause()
                    isShowBuyVipStatus = true
                    showBuyVipDialog()
                }
            }
        }

        override fun completeVideo() {
            if (isMagicStatus) {
                goNext()
                finish()
            } else {
                jumpBookFinish()
            }
        }

        override fun jumpMagic() {
          goNext()
        }
    }

    /**
     * Pausing browse tracking comes before adding videoViewModel.totalTime to ExcessiveManager.
     */
    private fun goNext(){
        videoViewModel.bookBrowseOnPause()
        val cn1 = ExcessiveManager.getInstance()
        //存储总运行时间
        cn1.addTime(videoViewModel.totalTime)
    }

    /**
     * A video counts as fully read when the play state is 5 or the position is at least 90% of the
     * duration. For example, 540000 ms of 600000 ms gives 90, so videoDuration is reported instead
     * of the position in seconds.
     */
    private fun sendAnalyze() {
        val timeLong: Long = binding.videoView.currentPosition
        var secondDuration: Int = (timeLong / 1000).toInt()
        var isAllRead = binding.videoView.currentPlayState == 5
        /**
         * 判断视频播放状态，播放完成时入参使用videoDuration
         */
        if (!isAllRead) {
            val percentage: Float =
                (binding.videoView.currentPosition.toFloat() / binding.videoView.duration) * 100
            isAllRead = percentage.toInt() >= 90
        }
        if (isKnowledgeStatus) {
            if (knowData != null) {
                // Magic mode reports levelId with type 3. Plain knowledge videos report id with
                // type 2, and books report id with type 1.
                videoViewModel.bookBrowseOnDestroy(
                    if (isMagicStatus) knowData!!.levelId.toInt() else knowData!!.id.toInt(),
                    knowData!!.knowledgeName,
                    if (isMagicStatus) 3 else 2,
                    if (isAllRead) videoDuration.toString() else secondDuration.toString(),
                    1
                )
            }
        } else {
            // The position is saved before the report. This does nothing in list mode.
            saveVideoCurrentPosition()
            bookContentBean?.let {
                videoViewModel.bookBrowseOnDestroy(
                    if(isMagicStatus) it.levelId.toInt() else it.id,
                    it.bookName, if (isMagicStatus) 3 else 1,
                    if (isAllRead) videoDuration.toString() else secondDuration.toString(),
                    if (isAllRead && !isMagicStatus) 2 else 1
                )
            }
        }
    }

    /**
     * This applies only to single-item modes. currentVideoDuration is refreshed whenever state 2
     * is reported.
     */
    private fun initVideoListenerState() {
        //不是短片
        if (playDataList.isNotEmpty()) return
        binding.videoView.addOnStateChangeListener(object : BaseVideoView.OnStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {}

            override fun onPlayStateChanged(playState: Int) {
                when (playState) {
                    2 -> {
                        currentVideoDuration = binding.videoView.duration
                    }
                }
            }

        })
    }

    private fun initData() {
        isMagicStatus =
            intent.getBooleanExtra(MagicStatus, false)
        if (isKnowledgeStatus) {
            if (bookId == -1) {
                // The cast throws if this extra is absent, so knowledge mode without an id needs
                // the bean in the intent.
                knowData =
                    intent.getSerializableExtra(KnowledgeTribeEntity) as KnowledgeTribeEntity
                initKnowledgeVideo()
            } else {
                videoViewModel.loadKnowledge(bookId)
            }
        } else {
            if (intent.hasExtra(YdgBookVo)) {
                bookContentBean =
                    intent.getSerializableExtra(YdgBookVo) as YdgBookVo
                bookId = bookContentBean!!.id
                initVideo(playDataList.isNotEmpty())
            } else {
                videoViewModel.bookContent(bookId)
            }
        }
    }

    private fun initObserve() {
        videoViewModel.bookShelf.observe(this) { it ->
            if (it != null) {
                controller?.setTitleAddStatus(it)
            }
            // This runs for null results too, so the showLoading from the shelf event is always
            // closed.
            hideLoading()
        }
        // initData may post before these observers exist. LiveData hands the latest value to an
        // observer when it becomes active, so that result still arrives.
        videoViewModel.knowledgeLiveData.observe(this) {
            if (it != null) {
                // The !! makes a response without data throw here.
                knowData = it.data!!
                initKnowledgeVideo()
            }
        }
        videoViewModel.ydgBookLiveData?.observe(this) {
            bookContentBean = it
            initVideo(playDataList.isNotEmpty())
        }
        videoViewModel.browseLiveData.observe(this) {
            // Browse results only open the finish screen when a book bean is loaded, so knowledge
            // videos never reach BookFinishActivity from here.
            if (bookContentBean == null) return@observe
            jumpBookFinishActivity(it)
        }
    }

    /**
     * Local files found by bookId are preferred, and signed remote URLs are used only when none
     * exist.
     */
    private fun initVideo(isPlayerList: Boolean) {
        bookContentBean?.let {
            if (!isPlayerList) {
                sdUrl = getFileIdSdUrl(bookId)
                if (TextUtils.isEmpty(sdUrl)) {
                    sdUrl = UrlSigner.sign(it.sdVideoUrl)
                }
                hdUrl = getFileIdHdUrl(bookId)
                if (TextUtils.isEmpty(hdUrl)) {
                    hdUrl = UrlSigner.sign(it.hdVideoUrl)
                }
            }
            // This is skipped when initVideoController already started the local file, so the
            // saved position it applied is not overridden.
            if (!isPlayerList && !isFileInitStartPlay) {
                setVideoUrl(sdUrl)
            }
            // The controller created by initVideoController is reused rather than replaced.
            if (controller == null) {
                controller = StandardVideoController(this)
                controller?.setupControls(isPlayerList, false, isMagicStatus)
                controller?.updateTitle(currentBookTitle, true)
                controller?.setCompleteVideoBlack(completeVideoBlack)
            }
            controller?.updateYdgTitle(bookContentBean,isKnowledgeStatus)
            binding.videoView.setVideoController(controller)
            if (!isPlayerList && !isFileInitStartPlay) {
                binding.videoView.prepare()
                val seekPos: Long =
                    DataManager.getInstance().getVideoPos(bookContentBean!!.id)
                // Saved positions of one second or less are ignored and playback starts from the
                // beginning.
                if (seekPos > 1000) {
                    binding.videoView.skipPositionWhenPlay(seekPos.toInt()) // start from saved position
                }
                startVideo()
            }
        }
    }

    private fun initKnowledgeVideo() {
        knowData?.let {
            sdUrl = UrlSigner.sign(it.sdVideoUrl)
            hdUrl = UrlSigner.sign(it.hdVideoUrl)
            setVideoUrl(sdUrl)
            controller = StandardVideoController(this)
            controller?.setupKnowledge(knowData, isKnowledgeStatus, isMagicStatus, false)
            binding.videoView.setVideoController(controller)
            binding.videoView.prepare()
            startVideo()
            controller?.setCompleteVideoBlack(completeVideoBlack)
        }
    }

    override fun onBackPressed() {
        // While the controls are locked outside magic mode, back shows the controls and a hint
        // instead of leaving.
        if (controller?.isLocked == true && !isMagicStatus) {
            controller?.show()
            Toast.makeText(this, R.string.lock_tip, Toast.LENGTH_SHORT).show()
        } else setBackPressed()
    }

    private fun setBackPressed() {
        if (!isMagicStatus) {
            finish()
        } else {
            // In magic mode playback is paused while the exit dialog is open, and "continue"
            // resumes it.
            controller?.pausePlayback()
            val qi1 = ExitConfirmDialog(this)
            qi1.setCallback(object : ExitConfirmDialog.ExitConfirmCallback {
                override fun continuePlay() {
                    controller?.resumePlayback()
                }

                override fun close() {
                    finish()
                }
            })
            qi1.show()
        }
    }

    private fun setVideoUrl(url: String) {
        binding.videoView.setUrl(url)
    }

    private fun startVideo() {
        binding.videoView.start()
    }

    private fun jumpBookFinish() {
        // The flag makes onDestroy skip its own browse report, so this completion is reported
        // once.
        toFinnish = true
        videoViewModel.bookBrowseOnPause()
        sendAnalyze()
    }

    /**
     * The launcher's !! makes a null quertionList, or a missing bean, throw. The activity is
     * finished after BookFinishActivity is launched.
     */
    private fun jumpBookFinishActivity(it: BookBrowseBean?) {
        BookFinishActivity.launch(
            this, bookId, bookContentBean?.coverUrl ?: "",
            bookContentBean?.bookName ?: "暂无标题",
            1, false,
            bookContentBean?.englishType == 1,
            bookContentBean?.quertionList!!, true, it
        )


        finish()
    }

    /**
     * 获取视频时长
     */
    private fun getVideoDuration() {
        // The duration is converted from milliseconds to whole seconds, so 600500 gives 600.
        videoDuration = (binding.videoView.duration / 1000).toInt()
        isDurationStatus = true
    }

    /**
     * 获取视频播放列表数据
     */
    private fun getIntentValues() {
        val mPlayListValue =
            intent.getParcelableArrayListExtra<Parcelable>(IntentPlayListValue)
        if (mPlayListValue != null && mPlayListValue.isNotEmpty()) {
            playDataList.clear()
            // This is an unchecked cast, so every element must be a YdgBookBriefVo.
            playDataList.addAll(mPlayListValue as Collection<YdgBookBriefVo>)
        }
        isKnowledgeStatus =
            intent.getBooleanExtra(IntentIsKnowledgeValue, false)
        bookId = intent.getIntExtra(IntentId, -1)
        currentBookTitle =
            intent.getStringExtra(IntentBookSelf)
    }

    /**
     * 获取要的格式
     */
    private fun getEnd(url: String): String {
        // The result includes the dot, so "a/b.mp4" gives ".mp4". A URL without a dot makes
        // substring(-1) throw.
        return url.substring(url.lastIndexOf("."))
    }

    /**
     * The local path is the books root plus the id and a separator. The name is the id plus "_sd"
     * plus the extension of url. For example, id 12 with "x.mp4" gives "<root>12/12_sd.mp4".
     * Without that file this falls back to the signed remote SD URL. An out-of-range position
     * returns an empty string.
     */
    private fun getFileSdUrl(playDataList: List<YdgBookBriefVo>, position: Int): String {
        if (position >= playDataList.size) return ""
        val id = playDataList[position].id
        val url = playDataList[position].url
        val localPath = DataManager.getBooksRoot() + id + File.separator
        val localName = id.toString() + "_sd" + getEnd(url)
        val file = File(localPath, localName)

        return if (file.exists()) {
            file.absolutePath
        } else {
            UrlSigner.sign(playDataList[position].sdVideoUrl)
        }
    }

    private fun getFileHdUrl(playDataList: List<YdgBookBriefVo>, position: Int): String {
        if (position >= playDataList.size) return ""
        val id = playDataList[position].id
        val url = playDataList[position].url
        val localPath = DataManager.getBooksRoot() + id + File.separator
        val localName = id.toString() + "_hd" + getEnd(url)
        val file = File(localPath, localName)

        return if (file.exists()) {
            file.absolutePath
        } else {
            UrlSigner.sign(playDataList[position].hdVideoUrl)
        }
    }

    /**
     * 书籍的本地播放
     */
    private fun getFileIdSdUrl(id: Int): String {
        // An empty string means there is no local file. initVideo then falls back to the signed
        // remote URL.
        val file = File(DataManager.getSdVideoPath(id))

        return if (file.exists()) {
            file.absolutePath
        } else {
            ""
        }
    }

    private fun getFileIdHdUrl(id: Int): String {
        val file = File(DataManager.getHdVideoPath(id))

        return if (file.exists()) {
            file.absolutePath
        } else {
            ""
        }
    }

    /**
     * Only list mode uses this. It plays item 0, then the state listener advances on -1, handled
     * as an error, and on 5, handled as completion. It finishes the screen instead of moving past
     * the last item.
     */
    private fun initPlayList() {
        if (playDataList.isEmpty()) return
        sdUrl = getFileSdUrl(playDataList, 0)
        hdUrl = getFileHdUrl(playDataList, 0)
        setVideoUrl(sdUrl)
        controller = StandardVideoController(this)
        controller?.setupControls(true, false, isMagicStatus)
        controller?.updateTitle(playDataList[0].bookName, true)
        controller?.setCompleteVideoBlack(object :CompleteView.CompleteListener{
            override fun canToTime(progress: Int) {
                if(isShowBuyVipStatus)return
                if(progress >=notVipTime){
                    // mCurrentVideoPosition stays below size, because the listener finishes before
                    // it would index past the end.
                    val model = playDataList[mCurrentVideoPosition]
                    if (!hasPlayListPermission(model)) {
                        //弹出短片需要购买
                        binding.videoView.pause()
                        isShowBuyVipStatus = true
                        showBuyVipDialog()
                    }
                }
            }

            override fun completeVideo() {}

            override fun jumpMagic() {}

        })
        val videoView: VideoView = binding.videoView
        binding.videoView.setVideoController(controller)
        binding.videoView.prepare()
        startVideo()
        binding.videoView.addOnStateChangeListener(object : BaseVideoView.OnStateChangeListener {
            override fun onPlayStateChanged(playState: Int) {
                if (playDataList.isEmpty()) return
                when (playState) {
                    -1 -> {
                        mCurrentVideoPosition++
                        if (mCurrentVideoPosition >= playDataList.size) {
                            ToastUtil.show("最后播放发生错误，退出中")
                            finish()
                            return
                        }
                        ToastUtil.show("播放发生错误，即将执行下一个")
                        // The old player is released before the next URL is set. The quality
                        // selector is reset to false because sdUrl is what gets loaded.
                        binding.videoView.release()
                        sdUrl = getFileSdUrl(
                            playDataList,
                            mCurrentVideoPosition
                        )
                        hdUrl = getFileHdUrl(
                            playDataList,
                            mCurrentVideoPosition
                        )
                        controller?.updateTitle(
                            playDataList[mCurrentVideoPosition].bookName,
                            true
                        )
                        controller?.setUpdateSettingSelect(false)
                        setVideoUrl(sdUrl)
                        binding.videoView.setVideoController(controller)
                        startVideo()
                    }
                    5 -> {
                        mCurrentVideoPosition++
                        if (mCurrentVideoPosition >= playDataList.size) {
                            ToastUtil.show("已完成，退出中")
                            finish()
                            return
                        }
                        binding.videoView.release()
                        sdUrl = getFileSdUrl(
                            playDataList,
                            mCurrentVideoPosition
                        )
                        hdUrl = getFileHdUrl(
                            playDataList,
                            mCurrentVideoPosition
                        )
                        controller?.updateTitle(
                            playDataList[mCurrentVideoPosition].bookName,
                            true
                        )
                        controller?.setUpdateSettingSelect(false)
                        setVideoUrl(sdUrl)
                        binding.videoView.setVideoController(controller)
                        startVideo()
                    }
                }
            }

            override fun onPlayerStateChanged(playerState: Int) {}
        })
    }

    /**
     * This does nothing in knowledge mode or when a controller already exists. If a local SD file
     * exists for bookId, it starts that file and sets isFileInitStartPlay, so a later initVideo
     * only updates the title instead of replacing the URL and restarting. prepare() runs even when
     * no local file is found.
     */
    private fun initVideoController(isKnowledgeStatus:Boolean) {
        if (isKnowledgeStatus) return
        if (controller == null) {
            controller = StandardVideoController(this)
            controller?.setupControls(playDataList.isNotEmpty(), false, isMagicStatus)
            controller?.updateTitle(currentBookTitle, true)
            controller?.setCompleteVideoBlack(completeVideoBlack)
            binding.videoView.setVideoController(controller)
            sdUrl = getFileIdSdUrl(bookId)
            hdUrl = getFileIdHdUrl(bookId)
            binding.videoView.prepare()
            if (TextUtils.isEmpty(sdUrl)) return
            isFileInitStartPlay = true
            setVideoUrl(sdUrl)
            val seekPos = DataManager.getInstance().getVideoPos(bookId)
            if (seekPos > 1000) {
                binding.videoView.skipPositionWhenPlay(seekPos.toInt()) // start from saved position
            }
            startVideo()
        }
    }

    /**
     * In list mode nothing is stored. A position of 1000 ms or less, or an unknown duration,
     * stores 0. Over 90% also stores 0, so the next play starts over. For example, 300000 of
     * 600000 ms is 50%, so 300000 is stored.
     */
    private fun saveVideoCurrentPosition() {
        if (playDataList.isNotEmpty()) return
        val seekPos = binding.videoView.currentPosition
        if (seekPos > 1000) {
            if (binding.videoView.duration > 0.toLong()) {
                val percentage: Float =
                    (seekPos.toFloat() / binding.videoView.duration) * 100
                if (percentage > 90) {
                    //视频播放90%,下次视频重新开始播放
                    DataManager.getInstance().setVideoPos(0, bookId)
                } else {
                    DataManager.getInstance().setVideoPos(seekPos, bookId)
                }
                return
            }
        }
        DataManager.getInstance().setVideoPos(0, bookId)
    }

    override fun onDestroy() {
        // Browse analytics are sent here only when jumpBookFinish has not already done so.
        if (!toFinnish) {
            videoViewModel.bookBrowseOnPause()
            sendAnalyze()
        }
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        binding.videoView.release()
    }

    override fun onPause() {
        super.onPause()
        videoViewModel.bookBrowseOnPause()
        binding.videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        videoViewModel.bookBrowseOnResume()
        // While the buy dialog is pending, playback stays paused.
        if (isShowBuyVipStatus) return
        binding.videoView.resume()
    }

    /**
     * 点击添加书架
     */
    @Subscribe
    fun onCustomEventReceived(event: TitleViewEvent) {
        if (event.target == "TitleView") {
            val isUpdate = event.checked
            // This local bookId shadows the field and is taken from the loaded bean.
            val bookId = bookContentBean?.id.toString()
            showLoading()
            if (isUpdate) {
                videoViewModel.addBookShelfRequest(bookId)
            } else {
                videoViewModel.deleteBookShelfRequest(bookId)
            }
        }
    }

    /**
     * 切换标清高清
     */
    @Subscribe
    fun onCustomEventReceived(event: VodControlEvent) {
        if (event.target == "VodControlView") {
            val isUpdate = event.checked
            // The position is read before release so the other quality resumes at the same point.
            val currentPosition: Int = binding.videoView.currentPosition.toInt()
            binding.videoView.duration
            if (isUpdate) {
                if (TextUtils.isEmpty(hdUrl)) {
                    ToastUtil.show("链接为空,无法切换")
                    // On an empty URL the selector is set back to the opposite choice.
                    controller?.setUpdateSettingSelect(false)
                    return
                }
                binding.videoView.release()
                setVideoUrl(hdUrl)
                binding.videoView.skipPositionWhenPlay(currentPosition)
                startVideo()
            } else {
                if (TextUtils.isEmpty(sdUrl)) {
                    ToastUtil.show("链接为空,无法切换")
                    controller?.setUpdateSettingSelect(true)
                    return
                }
                binding.videoView.release()
                setVideoUrl(sdUrl)
                binding.videoView.skipPositionWhenPlay(currentPosition)
                startVideo()
            }
        }
    }
}
