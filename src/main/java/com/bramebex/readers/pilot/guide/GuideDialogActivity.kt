/*
 * Shows a guide card as a full-screen dialog: callers pack display options and a
 * PilotGuideDialogEntity into Intent extras through launch, and onCreate reads them back, sets up
 * the views, wires the clicks and binds the card. The card has a front and, when enabled, a
 * reverse side with text and an audio button. Tapping the front flips the card to the reverse, and
 * tapping the reverse flips it back. An optional opening plays an APNG whose start drives a
 * background fade-in, after which the content appears and the opening audio plays. One
 * AudioPlaybackManager plays both the asset title audio and the card's audio URI, and it follows
 * the activity lifecycle.
 */
package com.bramebex.readers.pilot.guide

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.vectordrawable.graphics.drawable.Animatable2Compat

import com.bumptech.glide.Glide
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.base.DataManager
import com.bramebex.readers.ui.books.ReadActivity

import me.jessyan.autosize.AutoSizeCompat

import androidx.activity.result.ActivityResultLauncher
import unnamed.ApngDrawable
import unnamed.ApngResource
import unnamed.AudioPlaybackManager
import unnamed.ContentViewBinder
import unnamed.DailyTasksViewModel
import unnamed.GuideDialogActivityBinding
import unnamed.SoundEffectPlayer
import unnamed.ToastUtil

class GuideDialogActivity : BaseActivity() {




    /**
     * Set only when onStop paused live playback, so onResume resumes only audio it paused itself.
     */
    private var isPauseAudio: Boolean = false
    /**
     * While true, the front is in its first-view state: the dialog button is hidden, and the first
     * tap on the front also starts the card audio. initView forces it to true when guideFirst is
     * set.
     */
    private var reverseFirst: Boolean = false
    private var buttonEnum: ButtonEnum? = ButtonEnum.Close
    private var showReverse: Boolean = false
    private var buttonShow: Boolean = true
    private var showLimited: Boolean = false
    private var guideFirst: Boolean = false
    private var animStart: Boolean = false
    /**
     * Remembers that outClose was switched off for the opening animation, so
     * showAnimStartAndEnd(false) can switch it back on afterwards.
     */
    private var outAnimClose = false
    private var titleAudioStart: String ? = ""
    private var reverseAudioAuto: Boolean = false
    /**
     * When true, a tap on the dimmed background closes the dialog.
     */
    private var outClose: Boolean = true
    private lateinit var binding: GuideDialogActivityBinding
    private lateinit var dailyViewModel: DailyTasksViewModel
    private var playerManager: AudioPlaybackManager? = null
    private  var guideDialogEntity: PilotGuideDialogEntity? = null


    enum class ButtonEnum {
        Close, GoRead
    }




    /**
     * Extra keys shared by both launch overloads and getIntentValue; a key renamed on one side
     * would make the read fall back to its default.
     */
    companion object {

        const val DIALOG_ITEM = "dialogItem"
        @JvmStatic
        val AnimStartIntent = "startAnim"
        @JvmStatic
        val ButtonTexIntent = "buttonTex"
        @JvmStatic
        val ButtonClickIntent = "buttonClick"
        @JvmStatic
        val DialogTitleIntent = "dialogTitle"
        @JvmStatic
        val ShowReverseIntent = "showReverse"
        @JvmStatic
        val ReverseFirstIntent = "reverseFirst"
        @JvmStatic
        val GuideFirstIntent = "guideFirst"
        @JvmStatic
        val ShowLimitedIntent = "showLimited"
        @JvmStatic
        val OutCloseIntent = "outClose"
        @JvmStatic
        val ButtonShowIntent = "buttonShow"
        @JvmStatic
        val TitleAudioStartIntent = "titleAudioStart"
        @JvmStatic
        val ReverseAudioAutoIntent = "reverseAudioAuto"

        @JvmStatic
        val DialogEntityIntent = "dialogEntity"

        /**
         * Sends the enum as an Int extra; getIntentValue maps 1 and 2 back, and any other value
         * leaves the field at Close.
         */
        private fun getButtonEnumType(buttonEnum: ButtonEnum) = when (buttonEnum) {
            ButtonEnum.Close -> 1
            ButtonEnum.GoRead -> 2
        }

        /**
         * Starts the dialog through an ActivityResultLauncher, so the caller receives the result
         * set by the dialog button (-1, which is Activity.RESULT_OK). If launcher is null, nothing
         * is started, but the transition is still overridden.
         */
        @JvmStatic
        fun launch(
            context: Activity,
            launcher: ActivityResultLauncher<Intent>?,
            buttonEnum: ButtonEnum,
            buttonTex: String,
            dialogTitle: String,
            showReverse: Boolean,
            reverseFirst: Boolean,
            guideFirst: Boolean,
            showLimited: Boolean,
            dialogEntity: PilotGuideDialogEntity,
            titleAudio: String = "",
            reverseAudioAuto: Boolean = false,
            buttonShow: Boolean = true,
            outClose: Boolean = true,
            anim: Boolean = false
        ) {

            val intent = Intent(context, GuideDialogActivity::class.java)
            intent.putExtra(AnimStartIntent, anim)
            intent.putExtra(ButtonClickIntent, getButtonEnumType(buttonEnum))
            intent.putExtra(ButtonTexIntent, buttonTex)
            intent.putExtra(DialogTitleIntent, dialogTitle)
            intent.putExtra(ShowReverseIntent, showReverse)
            intent.putExtra(ReverseFirstIntent, reverseFirst)
            intent.putExtra(GuideFirstIntent, guideFirst)
            intent.putExtra(OutCloseIntent, outClose)
            intent.putExtra(ShowLimitedIntent, showLimited)
            intent.putExtra(DialogEntityIntent, dialogEntity)
            intent.putExtra(ButtonShowIntent, buttonShow)
            intent.putExtra(TitleAudioStartIntent, titleAudio)
            intent.putExtra(ReverseAudioAutoIntent, reverseAudioAuto)
            launcher?.launch(intent)
            // Applied right after the launch so that this pair of transition animations is used
            // for the incoming dialog.
            context.overridePendingTransition(R.anim.no_anim, R.anim.preference_exit)
        }



        /**
         * Same extras as the launcher overload, but uses startActivity, so any result the dialog
         * sets is not delivered to the caller.
         */
        @JvmStatic
        fun launch(
            context: Activity,
            buttonEnum: ButtonEnum,
            buttonTex: String,
            dialogTitle: String,
            showReverse: Boolean,
            reverseFirst: Boolean,
            guideFirst: Boolean,
            showLimited: Boolean,
            dialogEntity: PilotGuideDialogEntity,
            titleAudio: String = "",
            reverseAudioAuto: Boolean = false,
            buttonShow: Boolean = true,
            outClose: Boolean = true,
            anim: Boolean = false
        ) {

            val intent = Intent(context, GuideDialogActivity::class.java)
            intent.putExtra(AnimStartIntent, anim)
            intent.putExtra(ButtonClickIntent, getButtonEnumType(buttonEnum))
            intent.putExtra(ButtonTexIntent, buttonTex)
            intent.putExtra(DialogTitleIntent, dialogTitle)
            intent.putExtra(ShowReverseIntent, showReverse)
            intent.putExtra(ReverseFirstIntent, reverseFirst)
            intent.putExtra(GuideFirstIntent, guideFirst)
            intent.putExtra(OutCloseIntent, outClose)
            intent.putExtra(ShowLimitedIntent, showLimited)
            intent.putExtra(DialogEntityIntent, dialogEntity)
            intent.putExtra(ButtonShowIntent, buttonShow)
            intent.putExtra(TitleAudioStartIntent, titleAudio)
            intent.putExtra(ReverseAudioAutoIntent, reverseAudioAuto)
            context.startActivity(intent)
            context.overridePendingTransition(R.anim.no_anim, R.anim.preference_exit)
        }
    }



    // Sizes the audio icon to one character of the reverse text plus a small margin
    private fun autoAudioImage() {

        val paint = Paint()
        paint.textSize = binding.reverseTex.textSize
        // Measures the width of a single CJK glyph at the text's size. For example, a measured
        // width of 40px plus a dp2px(5) of 15px gives a 55px square icon.
        val widthDrawable = paint.measureText("啊")
        val layoutParams = binding.audioImage.layoutParams
        layoutParams.height = dp2px(5) + widthDrawable.toInt()
        layoutParams.width = widthDrawable.toInt() + dp2px(5)
    }


    private  fun bindGuideEntity() {

        // Does nothing when the entity extra was missing, which leaves the layout's default texts
        // and images.
        guideDialogEntity?.let {

            val imageUri = it.cardImage ?: ""
            Glide.with(this).load(imageUri).into(binding.cardImage)
            Glide.with(this).load(imageUri).into(binding.reverseCardImage)
            val title = it.name ?: "-"
            val typeName = it.typeName ?: "-"
            binding.cardName.text = title
            binding.reverseName.text = title
            // A null content falls back to a row of dash characters, so the reverse never shows an
            // empty body.
            bindReverseTex(it.carContent ?: "————————————————", binding.reverseTex)

            // Must run after the reverse text view exists with its final text size, because the
            // icon is sized from that size.
            autoAudioImage()
            binding.cardTypeName.text = typeName
        }
    }


    // Indents the first line with an ideographic space
    private  fun bindReverseTex(reTex: String, reverseTex: TextView) {

        reverseTex.text = "　"+"  "+reTex
    }


    /**
     * Reads every option from the Intent and writes the title, the button text and the button
     * visibility. It therefore has to run after binding is set and before initView, which depends
     * on these fields.
     */
    private fun getIntentValue() {

        animStart = intent.getBooleanExtra(AnimStartIntent, false)
        // Defaults to 1 (Close) when the extra is absent.
        val buttonType = intent.getIntExtra(ButtonClickIntent, 1)
        when (buttonType) {
            1 -> buttonEnum = ButtonEnum.Close
            2 -> buttonEnum = ButtonEnum.GoRead
      }

        val dialogTitle = intent.getStringExtra(DialogTitleIntent)
        val buttonTex = intent.getStringExtra(ButtonTexIntent)
        showReverse = intent.getBooleanExtra(ShowReverseIntent, false)
        showLimited = intent.getBooleanExtra(ShowLimitedIntent, false)
        reverseFirst = intent.getBooleanExtra(ReverseFirstIntent, false)
        guideFirst = intent.getBooleanExtra(GuideFirstIntent, false)
        // outClose and buttonShow default to true, matching the defaults of launch; all the other
        // flags default to false.
        outClose = intent.getBooleanExtra(OutCloseIntent, true)
        titleAudioStart = intent.getStringExtra(TitleAudioStartIntent)
        reverseAudioAuto = intent.getBooleanExtra(ReverseAudioAutoIntent, false)
        buttonShow = intent.getBooleanExtra(ButtonShowIntent, true)
        binding.dialogButton.visibility = when {
            !buttonShow -> {
                View.INVISIBLE
            }
            else -> {
                View.VISIBLE
            }
        }
        // On API 33 and later, the typed getParcelableExtra overload is used; older releases fall
        // back to the deprecated untyped call.
        guideDialogEntity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(DialogEntityIntent, PilotGuideDialogEntity::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(DialogEntityIntent)
        }
        binding.dialogTitle.text = dialogTitle
        binding.dialogButton.text = buttonTex

    }


    private fun initData() {


        bindGuideEntity()
    }


    /**
     * Wires every click: front-to-reverse flip, the dialog button, the audio icon, the background
     * dismissal and reverse-to-front flip.
     */
    private fun initListener() {

        binding.frontAll.setOnClickListener {

            // Flipping happens only when the reverse side is enabled; otherwise tapping the front
            // does nothing.
            if (showReverse) {
                if (reverseFirst) {

                    reverseFirst = false
                    // startAudio stops playback when something is already playing instead of
                    // starting it, so any running title audio is stopped here first; this lets the
                    // call below actually begin the card audio.
                    if (playerManager?.isPlaying() == true) {
                        playerManager?.stop()
                        playerManager?.reset()

                    }

                    startAudio()

                }
                // Leaves the first-view state: restores the button (if buttonShow allows it) and,
                // for the pilot guide, records through DataManager that it has been seen.
                showReverseFirst(false)
                showReverse(true)

            }
        }

        binding.dialogButton.setOnClickListener {
            when (buttonEnum) {
                ButtonEnum.Close -> {
                    setResult(-1)
                    finish()
                }
                ButtonEnum.GoRead -> {

                    // With no levelId, the reader is not opened and no result is set, but the
                    // dialog still closes.
                    if (guideDialogEntity?.levelId.isNullOrEmpty().not()) {
                        val levelId = guideDialogEntity?.levelId?.toInt() ?: 0
                        ReadActivity.launch(this@GuideDialogActivity, levelId, 1)
                        setResult(-1)
                    }
                    finish()
                }
                else -> {}
            }
        }

        binding.audioImage.setOnClickListener {

            startAudio()
        }

        // Consumes clicks so they do not reach the background
        binding.contentAll.setOnClickListener {


        }

        // Receives only taps outside the card, because contentAll swallows its own clicks.
        binding.dialogBackground.setOnClickListener {

            if (outClose) {
                finish()
            }
        }

        binding.reverseAll.setOnClickListener {
            showReverse(false)
        }

        binding.reverseScroll.bindOnTouchClick(binding.reverseAll)
    }

    /**
     * Applies the initial visual state and decides how the dialog opens: with the animation, or
     * straight to the opening audio.
     */
    private fun initView() {

        playerManager = AudioPlaybackManager.createInstance()
        if (showReverse) {
            binding.reverseEntry.visibility = View.VISIBLE
        }else{
            binding.reverseEntry.visibility = View.INVISIBLE
        }

        // The pilot guide always starts in the first-view state, whatever reverseFirst was passed.
        if (guideFirst) {
            reverseFirst = true
        }
        showReverseFirst(reverseFirst)
        showLimited(showLimited)
        // Background dismissal is switched off for the whole animation and switched back on in
        // showAnimStartAndEnd(false), so a tap cannot close the dialog halfway through.
        if (animStart) {
            if (outClose) {
                outAnimClose = true
                outClose = false
            }
            showAnimStartAndEnd(true)
            startAnim()
        }
        if (!animStart) {
            openFirstAudio()
        }
    }


    /**
     * Title audio takes priority. When it is set, the card audio follows it only after it
     * completes and only if reverseAudioAuto is true; without title audio, reverseAudioAuto starts
     * the card audio at once.
     */
    private  fun openFirstAudio() {

        if (titleAudioStart.isNullOrEmpty().not()) {
            val audio = titleAudioStart ?: ""
            startOpenAssetAudio(audio)
        }else{
            if (reverseAudioAuto) {
                startAudio()
            }
        }
    }

    /**
     * true hides the content and makes the background transparent before the fade. false is the
     * finished state: it restores background dismissal, plays the opening audio and shows the
     * content.
     */
    private fun showAnimStartAndEnd(anim: Boolean) {

        if (anim) {
            binding.dialogBackground.alpha = 0F
            binding.contentAll.visibility = View.INVISIBLE
        }else {
            if (outAnimClose) {
                outClose = true
                outAnimClose = false
            }
            openFirstAudio()
            binding.dialogBackground.alpha = 1F
            binding.contentAll.visibility = View.VISIBLE
        }
    }

    fun showAnimStartImage(openAnim: Boolean, apng: ApngDrawable?) {
        if (openAnim) {
            binding.animImage.visibility = View.VISIBLE
            binding.animImage.setImageDrawable(apng)
        }else {
            binding.animImage.visibility = View.INVISIBLE
            binding.animImage.setImageDrawable(null)
        }
    }


    private fun showLimited(limited: Boolean) {
        if (limited) {
            binding.normalLabel.visibility = View.INVISIBLE
            binding.limitedLabel.visibility = View.VISIBLE
        }else {
            binding.normalLabel.visibility = View.VISIBLE
            binding.limitedLabel.visibility = View.INVISIBLE
        }

    }

    private fun showReverse(reverse: Boolean) {
        if (reverse) {
            binding.reverseAll.visibility = View.VISIBLE
            binding.frontAll.visibility = View.INVISIBLE
        }else {
            binding.reverseAll.visibility = View.INVISIBLE
            binding.frontAll.visibility = View.VISIBLE
        }
    }

    /**
     * The guide overlay uses GONE when it is hidden, whereas the button only toggles between
     * visible and invisible so that it keeps its space.
     */
    private fun showReverseFirst(reverseFirst: Boolean) {
        if (reverseFirst) {
            binding.dialogButton.visibility = View.INVISIBLE
            if (guideFirst) {
                binding.guideFirstLayout.root.visibility = View.VISIBLE
            }
        }else {

            if (buttonShow) {
                binding.dialogButton.visibility = View.VISIBLE
            }
            if (guideFirst) {
                DataManager.getInstance().setPilotGuideDialogFirst(true)
            }
            binding.guideFirstLayout.root.visibility = View.GONE
        }
    }

    /**
     * The APNG drives the sequence: when it reports its start, the 0→1 background fade begins and
     * a sound effect plays. The fade's end switches to the finished state, and the APNG's own end
     * hides the animation image.
     */
    private fun startAnim() {

        val animator = ValueAnimator.ofFloat(0F, 1F)

        animator.addUpdateListener {
            binding.dialogBackground.alpha = it.animatedValue as Float
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                SoundEffectPlayer.getInstance().play(
                    this@GuideDialogActivity,
                    R.raw.mobilemmln,
                    1,
                    false
                )
            }

            override fun onAnimationEnd(animation: Animator) {
                // Skips the view updates if the fade ends after the activity is already closing.
                if (isFinishing || isDestroyed) return
                showAnimStartAndEnd(false)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.duration = 1400
        val apngResource = ApngResource(this, R.drawable.mobile_fireworks_level)
        val apngDrawable = ApngDrawable(apngResource)
        apngDrawable.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationStart(drawable: Drawable?) {
                super.onAnimationStart(drawable)
                animator.start()
            }

            override fun onAnimationEnd(drawable: Drawable?) {
                super.onAnimationEnd(drawable)
                apngDrawable.stop()
                showAnimStartImage(false, null)
            }
        })
        // Plays the APNG once, so its end callback fires and clears the image.
        apngDrawable.setLoopLimit(1)
        showAnimStartImage(true, apngDrawable)
    }

    /**
     * Acts as a toggle for the card audio. If the entity has no audio, it shows a toast; if audio
     * is playing, it stops and resets the player and returns; otherwise it resets the player and
     * prepares the URI.
     */
    private  fun startAudio() {

        if (TextUtils.isEmpty(guideDialogEntity?.carAudio)) {
            ToastUtil.show("暂无音频")
            return
        }
        if (playerManager?.isPlaying() == true) {
            playerManager?.stop()
            playerManager?.reset()
            return
        }
        playerManager?.reset()
        val audioUri = guideDialogEntity?.carAudio ?: ""
        playerManager?.prepareUriSource(this, audioUri, object : AudioPlaybackManager.PlaybackListener {
            override fun onUpdate(current: Long) {
            }

            override fun onCompletion(mp: MediaPlayer?, isCompletion: Boolean) {
            }

            override fun onError() {
            }
        })
    }

    private  fun startOpenAssetAudio(titleAudio: String) {

        if (playerManager?.isPlaying() == true) {
            playerManager?.stop()
            playerManager?.reset()
        }
        // Reset runs even when nothing was playing, so the player is always idle before a new
        // source is prepared.
        playerManager?.reset()

        playerManager?.prepareAssetSource(this, titleAudio
            , object : AudioPlaybackManager.PlaybackListener {
                override fun onUpdate(current: Long) {
                }

                override fun onCompletion(mp: MediaPlayer?, isCompletion: Boolean) {
                    // Chains to the card audio only when the asset played to completion.
                    if (isCompletion && reverseAudioAuto) {
                       startAudio()
                    }
                }

                override fun onError() {
                }
            })
    }

    /**
     * Re-applies the density conversion each time resources are requested, so layouts and
     * measurements in this activity use the adapted density.
     */
    override fun getResources(): Resources {
        AutoSizeCompat.autoConvertDensity(super.getResources(), 960F, true)
        return super.getResources()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentViewBinder.setContentView(this, R.layout.guide_dialog_activity)
        getIntentValue()
        initView()
        initListener()
        initData()
    }

    /**
     * Pauses only audio that is actually playing, and marks it so that onResume resumes that audio
     * and nothing else.
     */
    override fun onStop() {
        super.onStop()

        if (playerManager?.isPlaying() == true) {
            playerManager?.pause()
            isPauseAudio = true
        }
    }
    override fun onResume() {
        super.onResume()

        if (isPauseAudio) {
            isPauseAudio = false
            playerManager?.resume()
        }
    }

    /**
     * When returning after a stop, the opening animation is skipped to its finished state so the
     * dialog is not left hidden or half faded.
     */
    override fun onRestart() {
        super.onRestart()

        if (animStart) {
            showAnimStartImage(false, null)
            showAnimStartAndEnd(false)
        }
    }

    /**
     * Reapplies the launch transition pair whenever the activity pauses, including when it
     * finishes.
     */
    override fun onPause() {

        overridePendingTransition(R.anim.no_anim, R.anim.preference_exit)
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stop and reset come before release, which frees the player on teardown.
        playerManager?.stop()
        playerManager?.reset()
        playerManager?.release()
    }
}
