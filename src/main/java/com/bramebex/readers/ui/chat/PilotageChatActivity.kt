/*
 * Runs a chat-style guided flow. On creation it either starts a challenge for a level id or, when
 * no level id is present, plays the pilot guide, and then loads user info. The view model pushes
 * chat items, a loading flag, a gif flag and completion events through LiveData, which this
 * activity draws or turns into navigation. Taps on the adapter's child views and option rows are
 * routed by item type back to view model calls, and only the newest item responds, except the
 * video play button. Level id, challenge type and pending question id are kept across recreation
 * through saved state.
 */
package com.bramebex.readers.ui.chat

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.pilot.extract.ExtractActivity
import com.bramebex.readers.pilot.select.MapCompleteDetailActivity
import com.bramebex.readers.pilot.share.ShareDialogActivity
import com.bramebex.readers.ui.chat.bean.PilotageItemBean
import com.bramebex.readers.ui.chat.bean.PilotageType
import com.bramebex.readers.ui.question.VideoReadActivity
import com.bramebex.readers.ui.video.def.PlayVideoActivity
import com.bramebex.readers.widget.empty.EmptyShelfCallback
import kotlin.jvm.JvmStatic
import pl.droidsonroids.gif.GifDrawable
import unnamed.ActivityPilotageChatBinding
import unnamed.AppLogger

class PilotageChatActivity : BaseActivity() {
    lateinit var pilotageChatViewModel: PilotageChatViewModel
    lateinit var binding: ActivityPilotageChatBinding
    lateinit var hisAdapter: PilotageChatAdapter
    /**
     * A null value selects the guide flow in onCreate; the watch-video and reward taps do nothing
     * without it.
     */
    var levelId: String? = null
    /**
     * Saved in onSaveInstanceState so the picker callback can still upload against this id if the
     * activity was rebuilt while the picker was open.
     */
    var currentQuestionId: String? = null// 当前视频问题上传题目id
    /**
     * Defaults to 1 when the intent has no extra, and is copied into the view model before any
     * request is made.
     */
    var challengeType: Int = 1// 挑战类型，为 3 时完成后直接关闭页面

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pilotage_chat)
        pilotageChatViewModel = ViewModelProvider(
            this,
            SavedStateViewModelFactory(application, this)
        ).get(PilotageChatViewModel::class.java)

        // Saved state wins over the intent, so a recreated activity keeps the question id picked
        // before recreation instead of starting over.
        if (savedInstanceState != null) {
            levelId = savedInstanceState.getString(SAVE_STATE_levelId)
            challengeType =
                savedInstanceState.getInt(SAVE_STATE_challengeType)
            currentQuestionId =
                savedInstanceState.getString(SAVE_STATE_currentQuestionId)
        } else {
            levelId = intent.getStringExtra("levelId")
            challengeType = intent.getIntExtra("challengeType", 1)
        }
        loadingCancelable = false
        pilotageChatViewModel.challengeType = challengeType
        // initView must run first: initObserve and initListener both use hisAdapter, and it
        // registers lunchVideo, which has to be registered while the activity is being created.
        initView()
        initObserve()
        initListener()

        // Example: with levelId "L1" the first guide image is shown and challengeQuestion("L1",
        // challengeType) runs; with no levelId the second image is shown and pilotGuide runs
        // instead.
        var refreshGuide = true
        levelId?.let {
            refreshGuide = false
            binding.guideImage.setImageResource(R.mipmap.img_pilot_game_guide_1)
            pilotageChatViewModel.challengeQuestion(it, challengeType)
        }

        if (refreshGuide) {
            binding.guideImage.setImageResource(R.mipmap.img_pilot_game_guide_2)
            pilotageChatViewModel.pilotGuide()
        }

        pilotageChatViewModel.queryUserInfo()
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    private fun initData() {

    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initObserve() {
        pilotageChatViewModel.refreshUserLiveData.observe(this, { userInfo ->
            AppLogger.info("userInfo", userInfo.toString())
            // Falls back to -1 when the user info or its sex field is null.
            hisAdapter.setSex(userInfo?.childrenSex ?: -1)
        })
        // 聊天对话数据
        pilotageChatViewModel.chatListMutableLiveData.observe(this, { chatBean ->
            hideLoading()
            // The whole list is replaced on each emission, so the view model always sends the full
            // conversation, not just new entries.
            hisAdapter.replaceData(chatBean)
            // Delayed 50 ms so the new rows are laid out first; position data.size is the empty
            // footer added in initView, which scrolls past the last message.
            binding.recyclerView.postDelayed({
                binding.recyclerView.smoothScrollToPosition(hisAdapter.data.size)
            }, 50)
        })
        // 显示gif
        pilotageChatViewModel.showAnimMutableLiveData.observe(this, { show ->
            val gifDrawable = binding.gifImage.drawable as GifDrawable
            if (show) {
                binding.gifImage.visibility = View.VISIBLE
                gifDrawable.setLoopCount(1)
                gifDrawable.start()
            } else {
                binding.gifImage.visibility = View.GONE
                gifDrawable.stop()
            }
        })

        pilotageChatViewModel.startPlanMutableLiveData.observe(this, { isSet ->
            if (isSet) {
                // Finishing removes this chat from the back stack once the plan screen opens.
                ExtractActivity.launch(this)
                finish()
            }
        })

        // Null events are ignored; a missing experience value is passed as 0.
        pilotageChatViewModel.pilotageChallengeOverMutableLiveData.observe(this, { overObj ->
            overObj?.let {
                if (challengeType == 3) {
                    finish()
                } else {
                    // 到通关详情页
                    MapCompleteDetailActivity.launch(
                        this,
                        it.id,
                        true,
                        it.experience ?: 0
                    )
                    finish()
                }
            }
        })

        pilotageChatViewModel.showLoadingMutableLiveData.observe(this, { show ->
            if (show) {
                this@PilotageChatActivity.showLoading()
            } else {
                this@PilotageChatActivity.hideLoading()
            }
        })

    }

    private fun initView() {
        // The adapter starts empty; rows arrive only through chatListMutableLiveData.
        hisAdapter = PilotageChatAdapter(mutableListOf())

        val manager = LinearLayoutManager(this)

        // An empty TextView footer gives the list a final row to scroll to below the last message.
        val tv = TextView(this)
        tv.text = ""
        hisAdapter.addFooterView(tv)

        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = hisAdapter
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // GetContent opens a picker for the MIME type given at launch and returns null on cancel;
        // the upload also needs the question id stored when the tap happened.
        lunchVideo =
            registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
                AppLogger.debug(TAG, "视频路径：$uri")
                if (uri != null && currentQuestionId != null) {
                    pilotageChatViewModel.upLoadVideo(currentQuestionId!!, uri, this)
                }
            }
    }

    private fun initListener() {
        hisAdapter.setOnItemChildClickListener { adapter, view, position -> view.id }
        hisAdapter.setOnItemClickListener { adapter, view, position -> }

        // Example with 5 items: tapping leftTv at position 3 is ignored, but tapping rightVideoIv
        // at position 1 still plays the video.
        hisAdapter.setOnItemChildClickListener { adapter, view, position ->
            val itemBean = adapter?.getItem(position) as PilotageItemBean
            // 只处理最后一条，播放按钮除外
            if (position != adapter.data.size - 1 && view.id != R.id.rightVideoIv) {
                return@setOnItemChildClickListener
            }
            when (itemBean.type) {
                // Audio is stopped and the question id stored before the picker opens; the picker
                // opens only when readPickPermissions returns true.
                PilotageType.leftTextVideoUpload -> {// 视频答题-提交回答
                    if (view.id == R.id.leftTv) {
                        pilotageChatViewModel.stopAudio()
                        currentQuestionId = itemBean.questionId
                        if (readPickPermissions()) {
                            lunchVideo.launch("video/*")
                        }
                    }
                }
                PilotageType.leftTextVideoQuestion -> {// 视频答题-看视频
                    if (view.id == R.id.leftTv) {
                        // Without a levelId the tap is ignored.
                        levelId?.let {
                            pilotageChatViewModel.stopAudio()
                            VideoReadActivity.launch(this, it, itemBean.questionId, 100)
                        }
                    }
                }
                PilotageType.leftText -> {
                    // 不触发点击事件
                }
                // This and leftEnterPlan trigger the same call; the result comes back through
                // startPlanMutableLiveData, which opens ExtractActivity.
                PilotageType.leftStartPlan -> {
                    if (view.id == R.id.leftTv) {
                        pilotageChatViewModel.startPlan()
                    }
                }
                PilotageType.leftEnterPlan -> {
                    if (view.id == R.id.leftTv) {
                        pilotageChatViewModel.startPlan()
                    }
                }
                // The enable flags live on the item bean and are cleared on the first tap, so
                // repeated taps on the same row call the view model only once per button.
                PilotageType.leftReSelectGrade -> {
                    if (view.id == R.id.leftTv) {// 重新选择
                        if (itemBean.okEnable) {// 条目可进行选择
                            itemBean.okEnable = false
                            pilotageChatViewModel.showGuide(2)
                        }
                    }
                    if (view.id == R.id.leftBottomTv) {// 保持原样
                        if (itemBean.cancelEnable) {// 条目可进行选择
                            itemBean.cancelEnable = false
                            pilotageChatViewModel.showGuideOk()
                        }
                    }
                }
                // leftTv opens the share dialog, with an empty work id when none is set; any other
                // child view closes the page for type 3, or else claims the reward once.
                PilotageType.share -> {
                    if (view.id == R.id.leftTv) {
                        itemBean.worksShareEntity?.also {
                            ShareDialogActivity.launch(this, it.workId ?: "",
                                it
                            )
                        }
                    } else if (challengeType == 3) {
                        finish()
                    } else if (itemBean.okEnable) {
                        itemBean.okEnable = false
                        pilotageChatViewModel.finishChallengeReward()
                    }
                }
                // Claiming needs the levelId; without it the tap does nothing.
                PilotageType.leftTextReward -> {// 任务完成，奖励
                    if (view.id == R.id.leftTv) {// 去领取
                        levelId?.also {
                            pilotageChatViewModel.goGetCared(it)
                        }
                    }
                }
                // Same finish-or-claim-once rule as the non-share buttons of the share row.
                PilotageType.leftTextVictoryWithOk -> {
                    if (view.id == R.id.leftTv) {// 下一步
                        if (challengeType == 3) {
                            finish()
                        } else if (itemBean.okEnable) {
                            itemBean.okEnable = false
                            pilotageChatViewModel.finishChallengeReward()
                        }
                    }
                }
                PilotageType.rightVideo -> {// 播放视频
                    if (view.id == R.id.rightVideoIv) {
                        PlayVideoActivity.launch(this, itemBean.videoUrl, "", true)
                    }
                }
                else -> {

                }
            }
        }
        // Option picks follow the same newest-item-only rule; loading is shown before dispatch and
        // is hidden when the next chat list arrives or the loading flag turns false.
        hisAdapter.onOptionChildClickListener = object :
            PilotageChatAdapter.OnOptionChildClickListener {
            override fun onOptionChildClick(
                position: Int,
                item: PilotageItemBean,
                view: View?,
                option : Int
            ) {
                "initListener: $position" + "====a:" + hisAdapter.data.size
                if (position != hisAdapter.data.size - 1) {
                    return
                }
                showLoading()
                when (item.type) {
                    PilotageType.leftSelectGradeQuestion -> {
                        pilotageChatViewModel.selectGrade(item, option)
                    }
                    PilotageType.leftSelectTextQuestion -> {
                        pilotageChatViewModel.answerTextSelect(item, option)
                    }
                    // Image questions use the same answer call as text questions; the option index
                    // alone identifies the choice.
                    PilotageType.leftSelectImageQuestion -> {
                        pilotageChatViewModel.answerTextSelect(item, option)
                    }
                    else -> {

                    }
                }
            }

            // Unlike the rightVideo row, this launch passes false as its last argument.
            override fun onSharePlayClick(item: PilotageItemBean, url : String?) {
                PlayVideoActivity.launch(this@PilotageChatActivity, url, "", false)
            }

        }

    }

    /**
     * Assigned in initView; launching it before then would throw because it is lateinit.
     */
    lateinit var lunchVideo: ActivityResultLauncher<String>

    /**
     * The request code is not checked, so any OK result carrying both a cameraVideoUri and a
     * workId is forwarded; the cover url may be null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val videoPic = data?.getStringExtra("url")
            val videoUrl = data?.getStringExtra("cameraVideoUri")
            val questionId = data?.getStringExtra("workId")
            if (videoUrl != null && questionId != null) {
                pilotageChatViewModel.resultVideo(videoPic, videoUrl, questionId)
            }

        }

    }

    /**
     * The keys match the ones read back in onCreate; levelId and currentQuestionId may be saved as
     * null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(SAVE_STATE_levelId, levelId)
        outState.putInt(SAVE_STATE_challengeType, challengeType)
        outState.putString(
            SAVE_STATE_currentQuestionId,
            currentQuestionId
        )
    }

    /**
     * Does nothing to the layout when mLoadService is null, but always hides the loading
     * indicator.
     */
    override fun showEmpty() {
        mLoadService?.apply {
            loadLayout.visibility = View.VISIBLE
            showCallback(EmptyShelfCallback::class.java)
        }
        hideLoading()
    }

    companion object {
        const val SAVE_STATE_levelId = "SAVE_STATE_levelId"
        const val SAVE_STATE_currentQuestionId = "SAVE_STATE_currentQuestionId"
        const val SAVE_STATE_challengeType = "SAVE_STATE_challengeType"

        /**
         * With no extras the activity runs the guide flow with challenge type 1.
         */
        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, PilotageChatActivity::class.java)
            context.startActivity(intent)
        }

        @JvmStatic
        fun launch(context: Context, levelId : String, challengeType: Int) {
            val intent = Intent(context, PilotageChatActivity::class.java)
            intent.putExtra("levelId", levelId)
            intent.putExtra("challengeType", challengeType)
            context.startActivity(intent)
        }
    }

}
