/*
 * A guide overlay that steps through a list of `PilotBookGuide` entries, showing each entry's text
 * and playing its audio clip. It downloads the clip into `App.audioPath` first when no local file
 * exists. The list is filled by `bindGuideAudioData`, and `startVoice` begins at index 0. From
 * there control runs `playOrDownloadAudio` → `play`, and each completion, error, failed download
 * or empty URL increments the shared `currentGuide` cursor. Then `isNextGuide` and `showPlayNext`
 * either move on to the next entry or hide the view and reset the cursor to -1. Because
 * `startVoice` returns early while the view is GONE, a finished sequence only restarts after the
 * caller makes the view visible again.
 */
package com.bramebex.readers.ui.books.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixrevel.http_lib.HttpClient
import com.bramebex.readers.R
import com.bramebex.readers.base.App
import com.bramebex.readers.pilot.entity.PilotBookGuide
import java.io.File
import unnamed.AppLogger
import unnamed.AudioPlayer
import unnamed.HttpDownloader
import unnamed.ToastUtil
import unnamed.UrlSigner

class VideoQuestionGuideView : LinearLayout {
    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init()
    }

    /**
     * Takes the text after the last '/', so "a/b/c.mp3" gives "c.mp3". A string with no slash
     * gives lastIndexOf -1, so substring(0) returns it whole. A null URL returns null.
     */
    private fun getNameFromUrl(url: String?): String? {
        return try {
            url?.substring(url.lastIndexOf("/") + 1)
        } catch (e: java.lang.Exception) {
            AppLogger.log("ReadActivity", "getNameFromUrl:" + e.message)
            ""
        }
    }

    private var chatText: TextView? = null

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.layout_video_guide, this)
        initFind()
    }


    private fun initFind() {
        chatText = findViewById(R.id.chatText)

    }

    val TAG = "VideoQuestionGuideView"
    val guideListData = ArrayList<PilotBookGuide>()
    /**
     * -1 means no guide is in progress; otherwise it is the index of the entry currently shown.
     */
    var currentGuide = -1
    /**
     * True only for 0 <= position < size. With 3 entries, position 3 returns false, which ends the
     * sequence.
     */
    fun isNextGuide(mCurrentPosition: Int, guideList: List<PilotBookGuide>): Boolean {
        if (mCurrentPosition > -1) {
            if (mCurrentPosition < guideList.size) {
                return true
            }
            return false
        }
        return false
    }

    private fun play(audioPth: File) {
        // Posting puts playback onto this view's UI message queue.
        post() {
            AppLogger.log(TAG, "audioPth:" + audioPth)
            if (audioPth.exists()) {
                AudioPlayer.getInstance().play(
                    audioPth.toString(),
                    object : AudioPlayer.PlayListener {
                        override fun onCompletion(
                            success: Boolean?,
                            path: String?
                        ) {
                            // The cursor advances after every finished clip, whatever `success`
                            // reports.
                            currentGuide++

                            var s2 = isNextGuide(
                                currentGuide,
                                guideListData
                            )
                            showPlayNext(s2)
                        }

                        override fun onError(msg: String?) {
                            ToastUtil.show("播放出现问题请稍后重试")
                            AppLogger.log(TAG, "播放出现问题请稍后重试：" + msg)
                            // The file is deleted on a playback error so the next attempt
                            // downloads it again instead of replaying the same file.
                            if (audioPth.exists())
                                audioPth.delete()
                            currentGuide++

                            var s2 = isNextGuide(
                                currentGuide,
                                guideListData
                            )
                            showPlayNext(s2)
                        }

                    }
                )
            }
        }
    }

    private fun playOrDownloadAudio(audioUrl: String, audioPth: File) {
        // An entry without audio keeps the text already shown and moves straight on to the next
        // entry.
        if (TextUtils.isEmpty(audioUrl)) {
            currentGuide++
            var isNextGuide = isNextGuide(
                currentGuide,
                guideListData
            )
            showPlayNext(isNextGuide)
            return
        }
        if (audioPth.exists()) {
            AppLogger.log(TAG, "audioPth:exists" + audioPth)
            play(audioPth)
        } else {
            //文件不存在，则下载
            AppLogger.log(TAG, "audioPth:down" + audioPth)
            // The signed URL is downloaded to `audioPth`, so later runs find the file through
            // `exists()` and skip the download.
            val signUrl: String = UrlSigner.sign(audioUrl)
            HttpDownloader.getInstance().download(signUrl, audioPth.toString(),
                object : HttpClient.OnDownloadListener {
                    // A failed download also advances the cursor, so one bad clip does not stall
                    // the sequence.
                    override fun onFailed(e: Exception?) {
                        ToastUtil.show("播放出现问题请稍后重试")
                        currentGuide++

                        var s2 = isNextGuide(
                            currentGuide,
                            guideListData
                        )
                        showPlayNext(s2)

                    }

                    override fun onProgress(progress: Int) {
                        AppLogger.log(TAG, "onProgress:" + progress)
                    }

                    override fun onSuccess() {
                        play(audioPth)
                    }
                }
            )
        }
    }

    fun showPlayNext(
        nextGuide: Boolean
    ) {
        if (nextGuide) {
            // Indexing is in range because `nextGuide` is true only after `isNextGuide` checks
            // that `currentGuide` fits the list.
            val item = guideListData[currentGuide]
            chatText?.text = item.content ?: ""
            var audioUrl = item.audioUrl ?: ""
            var audioPth = File(
                App.audioPath,
                getNameFromUrl(audioUrl)
            )
            playOrDownloadAudio(audioUrl, audioPth)
        } else {
            // The end of the sequence or an empty list hides the overlay; resetting to -1 marks
            // that no guide is active.
            visibility = View.GONE
            currentGuide = -1
        }

    }

    /**
     * Replaces the list contents without resetting `currentGuide` or starting playback;
     * `startVoice` must be called afterwards.
     */
    fun bindGuideAudioData(guideAudioData: List<PilotBookGuide>?) {
        guideListData.clear()
        guideListData.addAll(guideAudioData ?: emptyList())


    }


    /**
     * Returning true consumes every touch this view receives, so touches do not reach views behind
     * the overlay.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    fun startVoice() {
        if (visibility == View.GONE) return
        // With nothing to play, the overlay hides itself instead of showing an empty bubble.
        if (guideListData.isEmpty()) {
            visibility = View.GONE
            return
        }
        AppLogger.log(TAG, "startVoice")
        val item = guideListData[0]
        chatText?.text = item.content ?: ""
        var audioUrl = item.audioUrl ?: ""
        currentGuide = 0
        var audioPth = File(
            App.audioPath,
            getNameFromUrl(audioUrl)
        )
        playOrDownloadAudio(audioUrl, audioPth)
    }
}
