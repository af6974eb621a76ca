/*
 * Plays a single video from a URL passed in the launch intent. launch rejects an empty URL, signs
 * remote ones, and puts the URL, title and finish flag into intent extras. onCreate binds the
 * layout, reads those extras back and then builds the controller and starts playback. The player
 * pauses, resumes and is released with the activity lifecycle, and back presses go to the player
 * first.
 */
package com.bramebex.readers.ui.video.def

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity

import unnamed.ActivityPlayVideoBinding
import unnamed.ContentViewBinder
import unnamed.UrlSigner

import xyz.doikki.videocontroller.def.CompleteView

class PlayVideoActivity : BaseActivity() {

    lateinit var binding: ActivityPlayVideoBinding

    private var videoUrl: String? = ""
    private var videoTitle: String? = ""
    /**
     * When true, the activity closes itself once playback completes; it is read from the extra and
     * defaults to false when the extra is absent.
     */
    private var completeFinish: Boolean? = false

    companion object {
        @JvmStatic
        val VideoUrlString = "videoUrl"
        @JvmStatic
        val VideoTitleString = "videoTitle"
        @JvmStatic
        val VideoFinishString = "videoFinish"
        @JvmStatic
        fun launch(context: Activity, videoUrl: String?, videoTitle: String, isFinish: Boolean) {
            // A null or empty URL returns here without starting the activity.
            if (TextUtils.isEmpty(videoUrl)) {
                return
            }
            var tempUrl = videoUrl
            // remote addresses are passed through the signer before playback
            if (true == tempUrl?.startsWith("http") || true == tempUrl?.startsWith("https")) {
                tempUrl = UrlSigner.sign(tempUrl)
            }
            val intent = Intent(context,  PlayVideoActivity::class.java)
            intent.putExtra(VideoUrlString, tempUrl)
            intent.putExtra(VideoTitleString, videoTitle)
            intent.putExtra(VideoFinishString, isFinish)
            context.startActivity(intent)
        }
    }

    private fun getIntentValue() {
        videoUrl = intent.getStringExtra(VideoUrlString)
        videoTitle = intent.getStringExtra(VideoTitleString)
        // A launch that never set this extra falls back to false, so the screen stays open after
        // the video ends.
        completeFinish = intent.getBooleanExtra(VideoFinishString, false)

    }

    private fun initView() {
        binding.videoView.setUrl(videoUrl)
        val defaultVideoController = DefaultVideoController(this)
        defaultVideoController.setTitle("", false)
        defaultVideoController.setCompleteAllViewShow(false)
        defaultVideoController.setCompleteVideoBlack(object :CompleteView.c{
            override fun canToTime(canTime: Int) {

            }

            // The controller calls this at the end of the video, and the screen finishes only if
            // the launch flag asked for it.
            override fun completeVideo() {
                if (completeFinish == true) {
                    finish()
                }
            }

        })
        // The steps run in this order: the URL is set, the view is initialised, the controller is
        // attached, and then playback starts.
        binding.videoView.initVideoView()

        binding.videoView.setVideoController(defaultVideoController)

        binding.videoView.start()

    }

    override fun onBackPressed() {
        // If the player handles the back press itself, the activity stays open; otherwise the
        // default back handling runs.
        if (binding.videoView.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding has to be assigned before initView, because initView reads binding.videoView
        // and an unassigned lateinit throws.
        binding = ContentViewBinder.setContentView(this ,R.layout.activity_play_video)
        getIntentValue()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released together with the activity, so playback resources end with the
        // screen.
        binding.videoView.release()
    }

    override fun onPause() {
        super.onPause()
        binding.videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.videoView.resume()
    }
}
