/*
 * Finishes a link in this flow: it takes the link and level ids, elapsed time and answer list from
 * the launching intent and uploads any local answer files. It then submits a LinkSettle through
 * ExcessiveViewModel and reacts to the challengeEnd result by opening LevelFinishActivity, showing
 * a transition dialog or requesting the next link's levels. The loaded levels are handed to
 * ExcessiveManager. A failed upload or settlement opens a RetryDialog that reruns the upload from
 * the stored answer list, and loadingView is shown and hidden along this path.
 */
package com.bramebex.readers.ui.excessive

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.college.details.LevelFinishActivity
import com.bramebex.readers.college.details.LinkSettle
import com.bramebex.readers.entity.ExcessiveLevelBean
import com.bramebex.readers.entity.LevelEndBean
import com.bramebex.readers.utils.AnswerHelp
import com.bramebex.readers.widget.LinkExcessiveDialog
import java.io.Serializable
import unnamed.ActivityExcessiveBinding
import unnamed.ContentViewBinder
import unnamed.ExcessiveManager
import unnamed.FileUploader
import unnamed.MagicalTitleDialog
import unnamed.RetryDialog

class EndExcessiveActivity : BaseActivity() {
    private lateinit var binding: ActivityExcessiveBinding
    private lateinit var excessiveViewModel: ExcessiveViewModel

    /**
     * Parsed with !! and toInt in linkSettle, so by then it must hold a numeric string.
     */
    private var linkId: String? = null
    private var levelId: String? = null
    /**
     * Total time from the intent; linkSettle divides it by 1000 and truncates, so 65400 becomes
     * 65.
     */
    private var time: Long = 0
    /**
     * Kept so a retry can rerun the upload with the same items, whose answerUrl values a
     * successful upload rewrites in place.
     */
    private var questionList: List<LinkSettle.AppQuestionRelationVos> = emptyList()
    /**
     * Limits the link dialog to one showing per activity instance, even if challengeEnd emits
     * again.
     */
    private var isDialogShown = false

    lateinit var bean: ExcessiveLevelBean

    /**
     * Continue reruns the upload and settlement from questionList; close ends the activity.
     */
    fun showReTry() {
        RetryDialog(this).apply { setCallback(object : RetryDialog.RetryCallback {
            override fun continuePlay() {
                uploadFile(questionList)
            }

            override fun close() {
              finish()
            }
        }) }.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 使用DataBinding
        binding = ContentViewBinder.setContentView(this, R.layout.activity_excessive) as ActivityExcessiveBinding
        val application: Application = this.application
        val clazz = ViewModelProvider.AndroidViewModelFactory(application)
        // The Application-aware factory is used because ExcessiveViewModel's constructor takes an
        // Application.
        excessiveViewModel = ViewModelProvider(this, clazz)[ExcessiveViewModel::class.java]
      // initView can start the upload before initData registers observers; MutableLiveData keeps
      // its latest value and delivers it once this activity observes, so an early result is not
      // lost.
      initView()
        initData()
    }

    private fun initData() {
        excessiveViewModel.excessiveLevelData.observe(
            this
        ) { data: List<ExcessiveLevelBean>? ->
            hideLoading(0)
            // A null or empty list only hides the loading view, with no delay.
            if (!data.isNullOrEmpty()) {
                ExcessiveManager.getInstance().start(this,  data,levelId)
            }
        }
        excessiveViewModel.challengeEnd.observe(this) { item: LevelEndBean? ->
            if (item != null) {
                levelData(item)
              } else {
                showReTry()
            }
        }
    }

    private fun initView() {
        linkId = intent.getStringExtra(INTENT_LINK_ID)
        levelId = intent.getStringExtra(INTENT_LEVEL_ID)
        time = intent.getLongExtra(TOTAL_TIME, 0)
        val linkStatus = intent.getBooleanExtra(IS_LAST_LINK_STATUS, false)
        // The list is the Serializable extra written by launch.
        questionList =
            intent.getSerializableExtra(ANSWER_LIST) as List<LinkSettle.AppQuestionRelationVos>;
        // Only when this flag is true is anything uploaded or settled on entry.
        if (linkStatus) {
            uploadFile(questionList)
        }
    }


    private fun levelData(
        data: LevelEndBean
    ) {
        // Three outcomes: a popup goes to LevelFinishActivity; transitionStatus 1 with a next name
        // shows the dialog; otherwise the activity finishes if there is no next link, or loads it.
        if (data.popup == true) {
            LevelFinishActivity.launch(this, data)
            finish()
        } else {
            val transitionStatus = data.transitionStatus
            if (transitionStatus == 1 && data.nextLinkName != null) {
                // Hidden so the dialog is not covered; the dialog's click shows it again.
                binding.loadingView.visibility = View.INVISIBLE
                showLinkDialogIfNeeded(data)
            } else {
                if (data.nextLinkName == null && data.nextLinkId == null) {
                    finish()
                    return
                }
                // The result arrives through excessiveLevelData, whose observer starts
                // ExcessiveManager.
                excessiveViewModel.linkDetailData(data.nextLinkId)
            }
        }
    }

    fun linkSettle(answerList: List<LinkSettle.AppQuestionRelationVos>) {
        val linkSettle = LinkSettle()
        linkSettle.appQuestionRelationVos = answerList
        linkSettle.linkId = linkId!!.toInt()
        linkSettle.consumeTime = (time / 1000).toInt()
        linkSettle.levelId  = levelId!!.toInt()
        // Correct count is computed from the same answers that are submitted.
        linkSettle.correctNumber = AnswerHelp.findCorrectNum(answerList)
        excessiveViewModel.linkSettle(linkSettle)
    }

    private fun showLinkDialogIfNeeded(item: LevelEndBean) {
        if (!isDialogShown) {
            LinkExcessiveDialog(
                this,
                item.starRating.toInt(),
                item.linkName,
                item.nextLinkName ?: ""
            ).apply {
                setDialogClickListener(object : LinkExcessiveDialog.DialogClickListener {
                    override fun onClick() {
                        binding.loadingView.visibility = View.VISIBLE
                        handleTransition(item)
                    }
                })
            }.show()

            isDialogShown = true
        }
    }

    private fun handleTransition(item: LevelEndBean) {
        // Same end check as levelData: with neither a next name nor a next id there is nothing to
        // load.
        if (item.nextLinkName == null && item.nextLinkId == null) {
            finish()
        } else {
            excessiveViewModel.linkDetailData(item.nextLinkId)
        }
    }

    /**
     * Shows only the first experience entry and returns without a dialog if the list is null or
     * empty; dismissing it continues through handleTransition.
     */
    private fun showRaiseLevelDialog(level: LevelEndBean) {
        val experienceVos = level.addExperienceVos ?: return
        val first = experienceVos.firstOrNull() ?: return

        MagicalTitleDialog(
            this,
            first.magicalTitleName,
            first.magicalStar,
            first.magicalStarSort.toInt(),
            first.magicalTitleIcon
        ).apply { show() }
            .setDismissListener { handleTransition(level) }
    }

    private fun uploadFile(answerList: List<LinkSettle.AppQuestionRelationVos>) {
        showLoading()
        // Only answerUrl values starting with "/" count as local files to upload; other values are
        // sent unchanged.
        val paths = answerList
            .filter { it.answerUrl?.startsWith("/") == true }
            .mapNotNull { it.answerUrl }

        if (paths.isEmpty()) {
            // No local files, so settle at once without calling FileUploader.
            linkSettle(answerList)
            return
        }

        FileUploader.getInstance().uploadFiles(
            paths,
            object : FileUploader.UploadCallback {
                override fun onResult(resultMap: Map<String, String>) {
                    // Each local path is replaced by the resultMap value keyed by that same path;
                    // a path absent from the map becomes null.
                    answerList.forEach { item ->
                        item.answerUrl?.takeIf { it.startsWith("/") }?.let { oldUrl ->
                            item.answerUrl = resultMap[oldUrl]
                        }
                    }

                    linkSettle(answerList)
                }

                override fun onError(errorMsg: String?) {
                    // The no-argument hideLoading waits 3000 ms before hiding.
                    hideLoading()
                    showReTry()
                }
            }
        )
    }

    companion object{
        /**
         * Keys shared by launch and initView; both must use the same strings.
         */
        private const val INTENT_LINK_ID = "linkId"
        private const val INTENT_LEVEL_ID = "levelId"
        private const val IS_LAST_LINK_STATUS = "isLastLinkStatus"
        private const val ANSWER_LIST = "answerList"
        private const val TOTAL_TIME = "totalTime"

        /**
         * 启动EndExcessiveActivity
         * @param context 上下文
         * @param linkId 传递的参数
         */
        @JvmStatic
        fun launch(context: Activity, linkId: String, levelId: String,
                   linkStatus: Boolean, answers: List<LinkSettle.AppQuestionRelationVos>, time: Long,) {
            val intent = Intent(context, EndExcessiveActivity::class.java).apply {
                putExtra(INTENT_LINK_ID, linkId)
                putExtra(INTENT_LEVEL_ID, levelId)
                putExtra(IS_LAST_LINK_STATUS, linkStatus)
                // The list must be Serializable at runtime for this cast to succeed.
                putExtra(ANSWER_LIST, answers as Serializable)
                putExtra(TOTAL_TIME, time)
            }
            context.startActivity(intent)
            // Zero resource ids turn off the transition animation.
            context.overridePendingTransition(0, 0)
        }
    }

    override fun hideLoading() {
        hideLoading(3000)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!TextUtils.isEmpty(linkId)) {
            // Runs only when a link id arrived; the arguments are passed as they stand.
            excessiveViewModel.bookBrowseOnDestroy(linkId!!.toInt(), "", 3, "", 2)
        }
    }

    override fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
    }

    override fun hideLoading(delay: Int) {
        // A delay of 0 hides immediately; otherwise the hide is posted to run after the delay.
        if (delay == 0) {
            binding.loadingView.visibility = View.INVISIBLE
        } else {
            binding.loadingView.postDelayed({ binding.loadingView.visibility = View.INVISIBLE }, delay.toLong())
        }
    }
}
