/*
 * Shows the screen that follows a finished challenge. It reads the result, title and level id from
 * the launching intent, then picks a sound and an SVGA animation by star rating. It shows the
 * gained amounts with a scale animation and fades in the three buttons. onCreate must bind views
 * in initView before initData writes to them. Two seconds after start, if the screen is still
 * alive, a title dialog may appear for the first experience entry.
 */
package com.bramebex.readers.college.edit

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.opensource.svgaplayer.SVGAImageView
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.entity.ChallengeEndBean
import com.bramebex.readers.ui.PPTActivity
import com.bramebex.readers.ui.bookshelf.AddShelfViewModel
import com.bramebex.readers.ui.uncover.ChallengeUncoverActivity

import unnamed.AppLogger
import unnamed.AudioPlaybackManager
import unnamed.MagicalTitleDialog

class ChallengeFinishActivity : BaseActivity() {
    private lateinit var svga: SVGAImageView
    private lateinit var challengeResult: TextView
    private lateinit var challengeExit: TextView
    private lateinit var challengeContinue: TextView
    private var challengeEnd: ChallengeEndBean? = null
    private lateinit var challengeStarTv: TextView
    private lateinit var challengeStar: ImageView
    private lateinit var challengeBoxTv: TextView
    private lateinit var challengeBox: ImageView
    /**
     * One Animation instance is shared by the star and box icons; onDestroy cancels it and clears
     * the reference.
     */
    var scaleAnimation: Animation? = null

    // Renamed getter so it does not clash with Activity.getTitle()
    @get:JvmName("getTitle_2")
    var title: String? = ""
    var levelId: String? = ""
    private var mediaPlayerManager: AudioPlaybackManager? = null
    var mAddShelfViewModel: AddShelfViewModel? = null

    override fun onDestroy() {
        super.onDestroy()
        scaleAnimation?.cancel()
        scaleAnimation = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_challenge_finish)
        mAddShelfViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application)
        ).get(AddShelfViewModel::class.java)
        // The order matters: initData writes to the lateinit views, so initView must run first or
        // access throws.
        initView()
        initObserve()
        initData()
    }

    private fun initData() {
        mediaPlayerManager = AudioPlaybackManager.createInstance()
        // launch() always puts this extra. The non-null cast throws if the screen is started
        // without it.
        challengeEnd = intent.getSerializableExtra(CHALLENGEEND) as ChallengeEndBean
        scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.pic_scale)
        title = intent.getStringExtra(TITLE)
        levelId = intent.getStringExtra(LEVELID)

        // Only ratings 2 and 3 get the "great" sound and their own animation. Any other value,
        // including 1, 0 or a null bean field, falls to the else branch.
        when (challengeEnd?.starRating) {
            2 -> {
                play("audio/finish_great.mp3")
                Glide.with(this).load("file:///android_asset/svga/challenge_two.svga").into(svga)
            }

            3 -> {
                play("audio/finish_great.mp3")
                Glide.with(this).load("file:///android_asset/svga/challenge_three.svga").into(svga)
            }

            else -> {
                play("audio/finish_come_on.mp3")
                Glide.with(this).load("file:///android_asset/svga/challenge_one.svga").into(svga)
            }
        }
        // expAmount is turned to text after the safe call, so 5 gives "+5" and a null amount gives
        // "+null".
        challengeStarTv.text = "+" + challengeEnd?.expAmount.toString()
        challengeBoxTv.text = "+" + challengeEnd?.boxAmount.toString()
        //启动动画
        challengeStar.post {
            challengeStar.startAnimation(scaleAnimation)
            challengeBox.startAnimation(scaleAnimation)
        }
        // One fade-in is shared by three views. It waits 1000 ms, then fades over 2000 ms, so the
        // buttons are fully shown at 3000 ms.
        val animation: Animation = AlphaAnimation(0.0f, 1.0f)
        animation.interpolator = DecelerateInterpolator()
        animation.duration = 2000
        animation.startOffset = 1000
        challengeContinue.startAnimation(animation)
        challengeResult.startAnimation(animation)
        challengeExit.startAnimation(animation)

        // The dialog fires at 2000 ms, while the buttons are still fading. The check stops it from
        // showing on a finishing or destroyed screen. challengeEnd was assigned in this method
        // before this runs.
        challengeResult.postDelayed({
            if (!isFinishing && !isDestroyed) showRaiseLevelDialog(challengeEnd!!)
        }, 2000)
    }

    private fun initObserve() {

    }

    private fun initView() {
        svga = findViewById(R.id.challengeSvga)
        challengeContinue = findViewById(R.id.challengeContinue)
        challengeResult = findViewById(R.id.challengeResult)
        challengeExit = findViewById(R.id.challengeExit)
        challengeStarTv = findViewById(R.id.challengeStarTv)
        challengeStar = findViewById(R.id.challengeStar)
        challengeBoxTv = findViewById(R.id.challengeBoxTv)
        challengeBox = findViewById(R.id.challengeBox)

        // Only the star icon and its count are hidden; the box stays visible.
        if (magicIsVisibility) {
            challengeStar.visibility = View.GONE
            challengeStarTv.visibility = View.GONE
        }

        challengeContinue.setOnClickListener {
            // Null level id or title are passed on as empty strings. Continue closes this screen,
            // while the result button leaves it on the back stack.
            PPTActivity.launch(this, levelId ?: "", title ?: "")
            finish()
        }
        challengeResult.setOnClickListener {
            ChallengeUncoverActivity.launch(this, levelId ?: "", title ?: "")
        }
        challengeExit.setOnClickListener { this.finish() }
    }

    /**
     * The path is resolved inside the app's assets. The listener only logs completion and errors;
     * progress updates are ignored.
     */
    private fun play(audio: String) {
        mediaPlayerManager?.prepareAssetSource(this, audio, object :
            AudioPlaybackManager.PlaybackListener {
            override fun onCompletion(mp: MediaPlayer?, isCompletion: Boolean) {
                AppLogger.d(TAG, "onCompletion")
            }

            override fun onUpdate(current: Long) {
            }

            override fun onError() {
                AppLogger.d(TAG, "onError")
            }
        })
    }

    private fun showRaiseLevelDialog(item: ChallengeEndBean) {
        val addExperienceVos = item.addExperienceVos
        // A null or empty list shows nothing, and only the first entry is used. Its
        // magicalStarSort is converted to Int for the dialog.
        addExperienceVos?.firstOrNull()?.let {
            MagicalTitleDialog(
                this,
                it.magicalTitleName,
                it.magicalStar,
                it.magicalStarSort.toInt(),
                it.magicalTitleIcon
            ).show()
        }
    }

    companion object {
        const val TITLE = "title"
        const val LEVELID = "levelid"
        const val CHALLENGEEND = "challengeEnd"
        /**
         * JvmStatic lets Java callers use ChallengeFinishActivity.launch without the Companion
         * reference.
         */
        @JvmStatic
        fun launch(context: Context?, challengeEnd: ChallengeEndBean, title: String?, levelId: String?) {
            val intent = Intent(context, ChallengeFinishActivity::class.java)
            intent.putExtra(TITLE, title)
            intent.putExtra(LEVELID, levelId)
            intent.putExtra(CHALLENGEEND, challengeEnd)
            // With a null context no screen is started.
            context?.startActivity(intent)
        }
    }
}
