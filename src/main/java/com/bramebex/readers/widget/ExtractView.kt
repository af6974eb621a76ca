/*
 * Plays a decelerating three-turn spin of the rotate_image view along with a bundled start sound,
 * and reports to an AnimExtractListener when the spin ends or is stopped by a tap. startAnim sets
 * startEndAnim, starts the ValueAnimator and asks the AudioPlaybackManager to prepare the asset.
 * While that flag is set, bindStopAc pauses the spin and any playing audio, and bindResumeAnim
 * resumes them. The flag is cleared by clickStopAnim, or 500 ms after the animator finishes, so
 * each control method acts only between a start and one of those two points.
 */
package com.bramebex.readers.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.util.TypedValue
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.bramebex.readers.R
import unnamed.AppLogger
import unnamed.AudioPlaybackManager

class ExtractView : FrameLayout {
    lateinit var anim: ValueAnimator

    private val TAG = "TAG=ExtractView"
    private var rotateImageView: ImageView? = null

    //表示这个动画是否完成完整流程
    var startEndAnim = false

    var refresh = false
    /**
     * Set only when bindStopAc paused audio that was actually playing, so bindResumeAnim resumes
     * just that audio and leaves a sound that had already stopped alone.
     */
    var isAudioPause = false

    var animExtractListener: AnimExtractListener? = null
    private var playerManager: AudioPlaybackManager? = null

    /**
     * Every constructor runs the same steps, and inflate must come before initAnim because
     * initAnim looks up rotate_image in the inflated layout.
     */
    constructor(context: Context) : super(context) {
        inflate(getContext(), R.layout.widget_anim_extract, this)
        initAnim()
        playerManager = AudioPlaybackManager.createInstance()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(getContext(), R.layout.widget_anim_extract, this)
        initAnim()
        playerManager = AudioPlaybackManager.createInstance()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(getContext(), R.layout.widget_anim_extract, this)
        initAnim()
        playerManager = AudioPlaybackManager.createInstance()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        inflate(getContext(), R.layout.widget_anim_extract, this)
        initAnim()
        playerManager = AudioPlaybackManager.createInstance()
    }

    private fun initAnim() {
        rotateImageView = findViewById<ImageView>(R.id.rotate_image)
        var interpolator = DecelerateInterpolator()
        // With the DecelerateInterpolator, halfway through (1500 ms) the fraction is 1-(1-0.5)^2 =
        // 0.75, so the image stands at 810 of its 1080 degrees.
        anim = ValueAnimator.ofFloat(0f, 1080f)
        anim.duration = 3000 // 动画持续时间
        anim.setInterpolator(interpolator)
        anim.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            rotateImageView?.rotation = value
        }
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {

            }

            override fun onAnimationEnd(animator: Animator) {
                animExtractListener?.endAnim()
                // The flag stays true for another 500 ms after endAnim, so the pause, resume and
                // stop methods still act during that window.
                postDelayed({
                    startEndAnim = false
                }, 500)

            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }
        })
    }

    private fun startPlayAudio() {
        playerManager?.prepareAssetSource(
            context,
            "audio/extract_anim_start_audio.mp3",
            object : AudioPlaybackManager.PlaybackListener {
                override fun onCompletion(mp: MediaPlayer?, isCompletion: Boolean) {
                }

                override fun onError() {
                }

                override fun onUpdate(current: Long) {
                }
            }
        )
    }


    fun bindResumeAnim() {
        if (startEndAnim) {
            AppLogger.log(TAG, "ResumeAnim")
            anim.resume()
            if (isAudioPause) {
                isAudioPause = false
                playerManager?.resume()
            }
        }

    }

    fun bindStopAc() {
        if (startEndAnim) {
            anim.pause()
            if (playerManager?.isPlaying() == true) {
                playerManager?.pause()
                isAudioPause = true
            }
        }

    }

    fun clickStopAnim(refresh: Boolean) {
        if (startEndAnim) {
            // Paused rather than cancelled, so onAnimationEnd does not fire and endAnim is not
            // reported for a stopped run; a later startAnim starts the animator again from 0.
            anim.pause()
            rotateImageView?.setRotation(0f)
            startEndAnim = false
            AppLogger.log(TAG, "clickStopAnim")
            // This parameter shadows the refresh property, so only the argument decides whether
            // stopActivity is called.
            if (refresh) {
                animExtractListener?.stopActivity()
            }
            playerManager?.reset()
        }
    }


    fun dp2px(dpVal: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpVal.toFloat(),
            getResources().getDisplayMetrics()
        ).toInt()
    }

    fun startAnim() {
        // If the layout has no rotate_image, nothing starts and the flag stays false, so the other
        // control methods do nothing.
        if (rotateImageView != null) {
            startEndAnim = true
            anim.start()
            startPlayAudio()
        }

    }

    interface AnimExtractListener {
        fun endAnim()
        fun stopActivity()
    }
}
