/*
 * Runs an unbound foreground service that reads book chapters aloud through the iFlytek
 * synthesizer and keeps the reader's page position in step. onStartCommand turns intent actions
 * into start, restart, pause and stop. toPlay gathers the current chapter's text from the current
 * page onward into a queue of chunks, and play hands them to the synthesizer one at a time. The
 * synthesis listener turns progress percentages into character offsets, moves the page and chapter
 * counters forward, and reports them through EventBus as TTS_CHANGE and TTS_PROGRESS messages.
 * State is shared through BookManager flags and the companion fields, and the synthesizer must be
 * created in onCreate before any command reaches play.
 */
package com.bramebex.readers.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import com.iflytek.cloud.InitListener
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechSynthesizer
import com.iflytek.cloud.SynthesizerListener
import com.ixrevel.bookcore.text.TextChapter
import com.bramebex.readers.R
import com.bramebex.readers.ui.books.BookManager
import io.legado.app.help.MediaHelp
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.regex.Pattern
import org.greenrobot.eventbus.EventBus
import unnamed.AppLogger
import unnamed.MessageEvent
import unnamed.ToastUtil

class TTSService: Service(),AudioManager.OnAudioFocusChangeListener {

    /**
     * Page, chapter and running state live in the companion, so they outlast a service instance
     * and can be read without binding, since onBind returns null. onDestroy and stopTTsAudio set
     * them back to zero and false.
     */
    companion object{
        val PLAY_NEW = "PLAY_NEW"
        val PLAY="play"
        val STOP="stop"
        val RESUME = "resume"
        val PAUSE = "pause"
        val INDEX_PAGE="indexPage"
        val CHAPTER_INDEX ="curTextChapterIndex"

        var indexPage = 0 // 当前章节页数
        var curTextChapterIndex = 0 // 当前章节下标
        var isRun = false //是否在朗读中
        /**
         * isRun becomes true when speech begins and false after the last chunk finishes, or on
         * error, stop or destroy; pausing leaves it true.
         */
        fun isPlay():Boolean{
            return isRun
        }
    }

    private val TAG = "TTSService"
    // 语音合成对象
    var mTts: SpeechSynthesizer? = null
    //本服务的serviceId
    private val NOTIFICATION_ID = 324326
    private val NOTIFICATION_CHANNEL_ID = "com.bramebex.readers.service"

    //朗读内容
    var readContent: String = ""
    //待朗读进度数
    var readAloudNumber = 0
    // 当前朗读的章节
    var currentChapter: TextChapter? = null

    // 朗读内容缓冲队列，频繁生成语音朗读会增加起播延时
    private val contentQueue: BlockingQueue<String> = LinkedBlockingQueue<String>()

    /**
     * Built on first use by requestFocus in onCreate; onDestroy abandons focus with this same
     * instance, which the compat API needs to release the matching request.
     */
    private val mFocusRequest: AudioFocusRequestCompat by lazy {
        MediaHelp.getFocusRequest(
            this
        )
    }
    var audioManager: AudioManager? = null

    /**
     * Called only from onDestroy; speech is stopped before the synthesizer connection is released.
     */
    private fun clearTTS() {
        mTts?.stopSpeaking()
        // 释放连接
        mTts?.destroy()

    }

    private fun initTTs(){
        //创建 SpeechSynthesizer 对象
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener)
        // setParam runs right after creation, so every later startSpeaking uses the cloud voice,
        // rate and output settings.
        setParam()
    }
    private fun play() {
        // poll returns null on an empty queue, so play then does nothing and no further callbacks
        // follow.
        val content = contentQueue.poll() //取出并移除头
        if (content != null) {
            readContent = content
            // readContent is kept because the listener measures progress against its length; a -1
            // result only shows a toast and leaves the counters as they are.
            val code: Int = mTts!!.startSpeaking(readContent, mTtsListener)
            if (code == -1){
                ToastUtil.show("朗读失败")
            }
        }
    }


    /**
     * Steps forward from readNum over a run of punctuation, at most 20 steps and never past the
     * last character. Example: with readContent "ab,,cd" and readNum 2 it moves to 3, then 4,
     * stops at 'c' and returns 4. An index at or beyond the length comes back unchanged. By
     * java.util.regex default, \p{Punct} matches ASCII punctuation only.
     */
    private fun punct2TextPosition(readNum: Int): Int {
        var readNum = readNum
        var offset = 0  //防止死循环
        while (offset < 20 && readNum < readContent.length){
            offset++
            val strChar: String = readContent[readNum].toString()
            val pattern: Pattern = Pattern.compile("\\p{Punct}")
            val matcher = pattern.matcher(strChar)
            if (matcher.find()) {
                if (readNum + 1 < readContent.length) {
                    readNum += 1
                } else {
                    break
                }
            } else {
                break
            }
        }
        return readNum
    }
    // region 播放语音事件
    /**
     * 朗读合成回调监听
     */
    private val mTtsListener: SynthesizerListener =
        object : SynthesizerListener {
            // Highest percent handled for the current chunk; it is reset to 0 at begin and at
            // completion, so each chunk starts over.
            var percent = 0
            override fun onSpeakBegin() {// 演讲开始(第一句)一直是第一句的开始

                percent = 0
                BookManager.isSpeaking = true

                BookManager.isRun = true
                isRun = true

                // Posts the start position relative to the page: readAloudNumber, the chapter
                // offset where the chunk starts, plus one, minus getReadLength(indexPage), used as
                // the page's start offset. Example: chunk start 500 and page start 480 give 21.
                if (currentChapter!=null) {
                    val textChapter = currentChapter!!
                    val n2 = textChapter.getReadLength(indexPage)
                    //更改进度
                    EventBus.getDefault().post(
                        MessageEvent(
                            "TTS_CHANGE",
                            readAloudNumber + 1 - n2,
                            0,
                            indexPage,
                            curTextChapterIndex
                        )
                    )
                }
            }

            override fun onSpeakPaused() {

            }

            override fun onSpeakResumed() {
            }

            /**
             * @param percent  当前朗读文本到了多少%
             *
             * @param beginPos 朗读文本的开始位置
             *
             * @param endPos 朗读文本的结束为止
             */
            override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {

                // Drops reports below a percent already handled, so the posted position does not
                // go backwards within a chunk.
                if (percent<this.percent){
                    //百分比去重
                    return
                }

                if (currentChapter != null) {
                    val textChapter = currentChapter!!
                    var n2 = textChapter.getReadLength(indexPage + 1)
                    // Maps the percentage to an index in readContent, and beginPos wins when it is
                    // further along. Example: length 1000 at 30 percent gives 300; with beginPos
                    // 320 the value becomes 320.
                    var readNum = (readContent.length * (percent / 100.0)).toInt()

                    readNum = if (beginPos > readNum) beginPos else readNum
                    //获取一个可以断句的地方
                    readNum = punct2TextPosition(readNum)
                    // readAloudNumber plus readNum is the chapter-wide position; once it passes
                    // getReadLength(indexPage + 1), taken as the next page's start, the page
                    // advances. At most one page advances per callback.
                    if (readAloudNumber + readNum > n2) {

                        //到下一页了
                        BookManager.resetToNextPage(curTextChapterIndex, indexPage)
                        //判断是否到下一章
                        BookManager.moveToNextPage(indexPage)

                        //页数的下标
                        indexPage++
                    }
                    // Read after the possible increment, so the posted offset is relative to the
                    // page now being read.
                    val n1 = textChapter.getReadLength(indexPage)
                    //更改进度
                    EventBus.getDefault().post(
                        MessageEvent(
                            "TTS_PROGRESS",
                            readAloudNumber + readNum - n1,
                            0,
                            indexPage,
                            curTextChapterIndex
                        )
                    )
                    // Stored only when a chapter is present; otherwise the threshold stays where
                    // it was.
                    this.percent = percent
                }
            }

            override fun onCompleted(error: SpeechError?) {
                percent = 0
                if (error == null) {
                    // Another chunk of this chapter is waiting. readAloudNumber grows by the
                    // finished chunk's length, so the next chunk's positions stay chapter-wide.
                    // Example: after a 2040-character chunk that started at 0, the next starts at
                    // 2040.
                    if (contentQueue.peek() != null) {
                        //播放下一段内容
                        readAloudNumber += readContent.length
                        AppLogger.log(TAG, "onCompleted:next content")
                        play()
                    } else {

                        // Queue empty and another chapter exists: both counters advance, and
                        // toPlay rebuilds the queue for the new chapter index. The early return
                        // keeps the running flags set and skips the stop event.
                        if (curTextChapterIndex + 1 < BookManager.chapters.size) {
                            AppLogger.log(TAG, "onCompleted:next Chapter")
                            //到下一章
                            BookManager.resetToNextPage(curTextChapterIndex, indexPage)

                            //判断是否到下一章
                            BookManager.moveToNextPage(indexPage)
                            curTextChapterIndex++

                            //页数的下标
                            indexPage++
                            //播放下一章
                            toPlay()
                            return
                        }
                    }
                } else  {
                    ToastUtil.show("播放异常，请稍后重试")
                    "onCompleted$error"
                }
                // Reached after the last chapter or on an error: clears the running flags and
                // posts -1, the value this service uses for stopped.
                BookManager.isSpeaking = false

                BookManager.isRun = false
                isRun = false

                EventBus.getDefault().post(
                    MessageEvent(
                        "TTS_CHANGE",
                        -1,
                        0,
                        indexPage,
                        curTextChapterIndex
                    )
                )
            }

            override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {

                if (20001 == eventType) {
                    val sid: String? = obj?.getString("session_id")
                    "session id =$sid"
                }
            }

            override fun onBufferProgress(
                percent: Int,
                beginPos: Int,
                endPos: Int,
                info: String?
            ) {
            }
        }

    /**
     * 朗读初始化结果监听
     */
    var mTtsInitListener: InitListener = InitListener { code ->
        if (code != 0) {
            "code:$code"
            // A nonzero init code is reported by toast only; creation is not retried.
            ToastUtil.show("初始化失败,错误码：$code")
        }
    }

    //获取等待朗读的文本内容
    private fun toPlay(){
        // 清空待读队列
        contentQueue.clear()
        // Reset before the chapter lookup, so a missing chapter leaves the count at 0, the queue
        // empty and nothing playing.
        readAloudNumber = 0
        //获取当前朗读的章节
        currentChapter = BookManager.getChapter(curTextChapterIndex)
        if (currentChapter!=null) {
            val textChapter = currentChapter!!
            //获取当前章节已经朗读的字数
            readAloudNumber = textChapter.getReadLength(indexPage)

            val contents = StringBuilder()
            //整合后续要朗读的文字
            for (i in indexPage..textChapter.getLastIndex()) {
                val text = textChapter.getPage(i)?.textNoBlack
                if (text != null) {
                    //防止语音合成器接收的数据太长
                    if (contents.length + text.length > 2048) {
                        // The collected text is queued before appending a page that would push it
                        // past 2048 characters, so a chunk is longer only when a single page is.
                        val content = contents.toString()
                        contentQueue.add(content)
                        contents.clear()
                    }
                    contents.append(text)
                }
            }
            // Whatever remains after the loop is queued as the final chunk.
            contentQueue.add(contents.toString())
            contents.clear()

            for (tt in contentQueue){
                AppLogger.log("TTSService", "content:$tt")
            }

            // Only the first chunk starts here; onCompleted pulls the rest from the queue.
            play()
        }
    }

    private val mEngineType = "cloud"
    private val voicer = "x4_lingxiaowan_en"
    /**
     * 参数设置
     */
    fun setParam() {
        // 清空参数
        mTts?.setParameter("params", null)
        //设置合成
        if (mEngineType == "cloud") {
            // Cloud settings are passed as strings: voice name, speed 40, pitch 50 and volume 50.
            mTts?.setParameter("engine_type", "cloud")
            mTts?.setParameter("tts_data_notify", "1")
            //设置数据标注格式
            mTts?.setParameter("ttp", "cssml")
            //合成内容编码格式
            mTts?.setParameter("text_encoding", "GB2312")
            mTts?.setParameter("voice_name", voicer) //设置发音人
            mTts?.setParameter("speed", "40") //设置合成语速
            mTts?.setParameter("pitch", "50") //设置合成音调
            mTts?.setParameter("volume", "50") //设置合成音量
        } else {

            mTts?.setParameter("ttp", "cssml")
            //合成内容编码格式
            mTts?.setParameter("text_encoding", "GB2312")
            mTts?.setParameter("engine_type", "local")

            mTts?.setParameter("voice_name", "")
        }
        mTts?.setParameter(
            "stream_type",
            AudioManager.STREAM_MUSIC.toString()
        ) //设置播放器音频流类型
        // The synthesizer is told not to take audio focus, because the service requests focus
        // itself in onCreate and pauses when it is lost.
        mTts?.setParameter("request_audio_focus", "false")
        // 设置音频保存路径，保存音频格式为pcm
        mTts?.setParameter("audio_format", "pcm")
        // Synthesized audio is also written as PCM under the app's external "msc" files directory,
        // to the same path for every chunk.
        mTts?.setParameter(
            "tts_audio_path",
            getExternalFilesDir("msc")!!.absolutePath + "/tts.pcm"
        )
    }
    // endregion 朗读语音事件

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // The channel must exist before onStartCommand calls startForeground with its ID on
        // Android O and later.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            (this.getSystemService(NotificationManager::class.java) as NotificationManager).createNotificationChannel(
                NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    "Read Channel", NotificationManager.IMPORTANCE_LOW
                )
            )
        }

        // initTTs comes first because play dereferences mTts with !!.
        initTTs()
        audioManager = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        requestFocus()
    }

    override fun onDestroy() {
        clearTTS()
        audioManager?.let { AudioManagerCompat.abandonAudioFocusRequest(it, mFocusRequest) }
        isRun = false
        indexPage = 0
        curTextChapterIndex = 0
        BookManager.isSpeaking = false
        // Posted after the counters are reset, so receivers get -1 with page 0 and chapter 0.
        EventBus.getDefault().post(
            MessageEvent(
                "TTS_CHANGE",
                -1,
                0,
                indexPage,
                curTextChapterIndex
            )
        )
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            // Passing true also removes the foreground notification.
            stopForeground(true)
        }
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val what = intent?.action
        //设置前台通知
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            // The notification is rebuilt and startForeground is called on every command,
            // including the null-intent restart that START_STICKY allows.
            val notification: Notification = Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setContentText("")
                .setContentTitle("听书中")
                .setSmallIcon(R.drawable.reader_tts_notification)
                .setWhen(System.currentTimeMillis()).build()

            //把该服务设置为前台服务
            startForeground(NOTIFICATION_ID, notification)
        }

        // stopTTsAudio zeroes the counters first, then the extras set them, defaulting to 0 when
        // missing.
        if (what == PLAY_NEW) {
            //停止播放并重新播放
            stopTTsAudio()
            indexPage = intent!!.getIntExtra(INDEX_PAGE, 0)
            curTextChapterIndex = intent.getIntExtra(CHAPTER_INDEX, 0)
            toPlay()
        } else if (what == PLAY) {
            //更新播放内容
            AppLogger.log("TTSService", "isSpeaking:${isSpeaking()}")
            // When the synthesizer reports speaking, PLAY resumes instead of restarting; otherwise
            // it starts from the page and chapter in the extras.
            if (isSpeaking()) {
                resumeTTsAudio()
            }else {
                indexPage = intent!!.getIntExtra(INDEX_PAGE, 0)
                curTextChapterIndex = intent.getIntExtra(CHAPTER_INDEX, 0)
                toPlay()
            }
        }else if (what == PAUSE){
            pauseTTsAudio()
        }else if (what == RESUME){
        }else if (what == STOP){
            //停止播放
            stopTTsAudio()
        }
        // After a sticky restart the intent is null, so no action matches and only the
        // notification step runs.
        return START_STICKY
    }

    fun isSpeaking():Boolean{
        return mTts?.isSpeaking ?: false
    }
    // 恢复播放音频
    fun resumeTTsAudio(){
        BookManager.isSpeaking = true
        mTts?.resumeSpeaking()
        // A TTS_CHANGE value of 0 marks pause or resume, as opposed to -1 for stopped.
        EventBus.getDefault().post(MessageEvent("TTS_CHANGE", 0, 0,indexPage,curTextChapterIndex))
    }

    // 暂停播放音频
    fun pauseTTsAudio(){
        mTts?.pauseSpeaking()
        BookManager.isSpeaking = false
        EventBus.getDefault().post(MessageEvent("TTS_CHANGE", 0, 0,indexPage,curTextChapterIndex))
    }

    // 停止播放音频
    fun stopTTsAudio(){
        // Progress -1 is posted before the counters are zeroed, so it names the page and chapter
        // that were playing; the later TTS_CHANGE carries 0 and 0.
        EventBus.getDefault().post(MessageEvent("TTS_PROGRESS", -1, 0,indexPage,curTextChapterIndex))
        BookManager.isRun = false
        isRun = false
        indexPage = 0
        curTextChapterIndex = 0
        mTts?.stopSpeaking()
        BookManager.isSpeaking = false
        EventBus.getDefault().post(MessageEvent("TTS_CHANGE", -1, 0,indexPage,curTextChapterIndex))
    }
    private fun requestFocus(): Boolean {
        audioManager?.let {
            return MediaHelp.requestFocus(it,mFocusRequest)
        }
        return false
    }


    override fun onAudioFocusChange(focusChange: Int) {

        // Transient and permanent loss both pause. No branch handles regaining focus, so speech
        // continues only after a later PLAY command.
        when (focusChange) {
            // 暂时失去音频焦点
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                AppLogger.log(TAG, "AUDIOFOCUS_LOSS_TRANSIENT")
                pauseTTsAudio()
            }
            // 失去音频焦点
            AudioManager.AUDIOFOCUS_LOSS -> {
                AppLogger.log(TAG, "AUDIOFOCUS_LOSS")
                pauseTTsAudio()
            }
        }
    }
}
