/*
 * Shows the results screen after a level is finished. A caller passes a LevelEndBean through
 * launch, and onCreate then binds the views, reads that bean, and reports the finished level to
 * ReadViewModel, in that order. The star rating picks one of three SVGA effects, and a sound clip
 * is started. Placeholder stats fade in, and when the fade ends they are replaced with the real
 * values and the title dialog may appear. The two buttons either open the web report or go back to
 * the college home page.
 */
package com.bramebex.readers.college.details

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.opensource.svgaplayer.SVGAImageView
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.college.home.CollegeHomeActivity
import com.bramebex.readers.entity.LevelEndBean
import com.bramebex.readers.ui.books.viewmodel.ReadViewModel
import com.bramebex.readers.ui.web.WebActivity
import com.bramebex.readers.widget.CustomLevelView
import unnamed.ConfigManager
import unnamed.AppLogger
import unnamed.AudioPlaybackManager
import unnamed.MagicalTitleDialog

/**
 *  关卡结束页面
 */
class LevelFinishActivity : BaseActivity() {
    /**
     * Created in onCreate with the application-backed factory and used only by initObserve.
     */
    var mReadViewModel: ReadViewModel? = null
    private lateinit var svga: SVGAImageView // 特效动画
    private lateinit var levelLearningConcentration: CustomLevelView // 学习专注度
    private lateinit var levelLearningAccuracy: CustomLevelView // 答题准确率
    private lateinit var levelLearningMagic: CustomLevelView // 魔法经验
    private lateinit var levelLearningSecret: CustomLevelView // 秘钥碎片
    private lateinit var challengeResult: TextView // 查看闯关结果
    private lateinit var challengeExit: TextView // 退出
    private var mediaPlayerManager: AudioPlaybackManager? = null
    /**
     * Set once in initData from the launching intent; later steps read it through safe calls and
     * assume it has been set.
     */
    private var challengeEnd: LevelEndBean? = null

    companion object {
        /**
         * Extra key shared by launch and initData, so the bean written in one is read back in the
         * other.
         */
        const val CHALLENGEEND = "challengeEnd"

        @JvmStatic
        fun launch(
            context: Context?,
            challengeEnd:LevelEndBean
        ) {
            val intent = Intent(context, LevelFinishActivity::class.java)
            intent.putExtra(CHALLENGEEND,challengeEnd)
            // startActivity is called only when context is non-null.
            context?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_level_finish)
        mReadViewModel =
            ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(
                ReadViewModel::class.java
            )
        // The order matters: views must be bound before initData writes to them, and challengeEnd
        // must be read before initObserve uses it.
        initView()
        initData()
        initObserve()
    }

    private fun initObserve() {
        val levelId = challengeEnd?.levelId
        // A null or empty levelId skips the report entirely.
        if (TextUtils.isEmpty(levelId)){
            return
        }
        mReadViewModel?.let {
            // levelId is parsed to an Int and passed as the book id, together with the level name
            // (or "" when it is null) and fixed arguments.
            val bookId = challengeEnd?.levelId?.toInt()!!
            it.bookBrowseOnDestroy(
                bookId, challengeEnd?.levelName?:"",3,"",2)
        }
    }

    private fun initData() {
        challengeEnd = intent.getSerializableExtra(CHALLENGEEND) as LevelEndBean
        mediaPlayerManager = AudioPlaybackManager.createInstance()
        levelLearningConcentration.setLevelText("00:00")
        levelLearningAccuracy.setLevelText("00 %")
        levelLearningMagic.setLevelText("+00")
        levelLearningSecret.setLevelText("+00")
        // A rating of "3" or "2" picks its own effect; any other value, null included, falls back
        // to the one-star file.
        when(challengeEnd?.starRating){
            "3" -> {
                Glide.with(this).load("file:///android_asset/svga/finish_three.svga")
                    .into(svga)
            }
            "2" -> {
                Glide.with(this).load("file:///android_asset/svga/finish_two.svga")
                    .into(svga)
            }
            else -> {
                Glide.with(this).load("file:///android_asset/svga/finish_one.svga")
                    .into(svga)
            }
        }

        play("audio/pass_game.mp3")
        // One animation object is shared by all six views, so they fade in together after a 500 ms
        // delay and a 1000 ms decelerating fade.
        val alphaAnimation = AlphaAnimation(0.0f, 1.0f).apply {
            interpolator = DecelerateInterpolator()
            duration = 1000
            startOffset = 500
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // The real values replace the placeholders only once the fade ends;
                    // consumeTime is in seconds, so 135 shows as "02:15".
                    levelLearningConcentration.setLevelText(convertToTimeFormat(challengeEnd?.consumeTime))
                    levelLearningAccuracy.setLevelText("${challengeEnd?.correctRate} %")
                    levelLearningMagic.setLevelText("+${challengeEnd?.expAmount}")
                    levelLearningSecret.setLevelText("+${challengeEnd?.integralAmount}")
                    // The dialog is chosen after the numbers are filled in, so it appears over the
                    // final stats.
                    showRaiseLevelDialog(challengeEnd!!)
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
        }
        levelLearningConcentration.startAnimation(alphaAnimation)
        levelLearningAccuracy.startAnimation(alphaAnimation)
        levelLearningMagic.startAnimation(alphaAnimation)
        levelLearningSecret.startAnimation(alphaAnimation)

        challengeExit.startAnimation(alphaAnimation)
        challengeResult.startAnimation(alphaAnimation)
    }

    private fun initView() {

        svga = findViewById(R.id.challengeSvga)
        levelLearningConcentration = findViewById(R.id.levelLearningConcentration)
        levelLearningAccuracy = findViewById(R.id.levelLearningAccuracy)
        levelLearningMagic = findViewById(R.id.levelLearningMagic)
        levelLearningSecret = findViewById(R.id.levelLearningSecret)
        challengeResult = findViewById(R.id.challengeResult)
        challengeExit = findViewById(R.id.challengeExit)

        // When getMagicIsVisibility() returns true, the magic-experience row is removed from the
        // layout.
        if (getMagicIsVisibility()){
            levelLearningMagic.visibility = View.GONE
        }

        challengeResult.setOnClickListener {


            // The report query carries the level id plus the child id, account id and token from
            // ConfigManager, joined with "&".
            WebActivity.launch(
                this,
                StringBuffer().append("https://reports.example/").append("?")
                    .append("levelId="+challengeEnd?.levelId).append("&")
                    .append("childrenId="+ ConfigManager.getInstance().childrenId).append("&")
                    .append("accountId="+ ConfigManager.getInstance().accountId).append("&")
                    .append("token="+ ConfigManager.getInstance().token).toString(),true,true
            )
            // This screen is closed after the report opens; the exit button below leaves it on the
            // back stack.
            finish()
        }
        challengeExit.setOnClickListener {
            CollegeHomeActivity.launch(this)
        }

    }

    private fun play(audio: String){
        // Hands the asset path to the playback manager; the listener only logs errors and
        // completion.
        mediaPlayerManager?.prepareAssetSource(this,audio, object : AudioPlaybackManager.PlaybackListener{
            override fun onError() {
                AppLogger.debug(TAG, "onError")
            }

            override fun onCompletion(mp: MediaPlayer?, isCompletion: Boolean) {
                AppLogger.debug(TAG, "onCompletion")
            }

            override fun onUpdate(current: Long) {
            }
        })
    }

    private fun showRaiseLevelDialog(item: LevelEndBean) {
        val addExperienceVos = item.addExperienceVos
        // A null or empty list shows nothing; otherwise only the first entry is used, and its star
        // sort is parsed with toInt.
        if (addExperienceVos?.isNotEmpty() == true) {
            val addExperienceVo = addExperienceVos[0]
            val dialog = MagicalTitleDialog(
                this,
                addExperienceVo.magicalTitleName,
                addExperienceVo.magicalStar,
                addExperienceVo.magicalStarSort.toInt(),
                addExperienceVo.magicalTitleIcon
            )
            dialog.show()
        }
    }

    /**
     * 将以秒为单位的 m 转换为 mm:ss 格式
     * @param s 要转换的秒数（例如：135 秒）
     * @return 以 mm:ss 格式表示的时间（例如："02:15"）
     */
    fun convertToTimeFormat(s: String?): String {
        // Integer division and remainder split the total: 135 gives 2 and 15, which format as
        // "02:15". A null or non-numeric input throws, and the catch returns "00:00".
        return try {
            val minutes = s!!.toInt() / 60
            val remainingSeconds = s!!.toInt() % 60
            String.format("%02d:%02d", minutes, remainingSeconds)
        } catch (e:Exception){
            "00:00"
        }
    }


}
