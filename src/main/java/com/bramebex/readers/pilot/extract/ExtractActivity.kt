/*
 * Runs a daily card-draw screen. It loads the current card state through ExtractViewModel, either
 * for the level id passed in the intent or as default detail data, then renders the card and
 * drives the action button from the state's finishStatus. A draw calls changeExtractState and
 * starts the ExtractView animation together. The flags extractRequestStateNet, animEndState and
 * animEndStopRefresh let whichever finishes last, the network reply or the animation, refresh the
 * UI. Any navigation that calls clickRequestRefresh sets requestClick, so onRestart reloads the
 * data once.
 */
package com.bramebex.readers.pilot.extract

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.base.DataManager
import com.bramebex.readers.entity.PilotGuideEntity
import com.bramebex.readers.entity.UpdateBean
import com.bramebex.readers.pilot.entity.ExtractCardVo
import com.bramebex.readers.pilot.entity.ExtractDetailEntity
import com.bramebex.readers.pilot.guide.GuideDialogActivity
import com.bramebex.readers.pilot.guide.PilotGuideDialogEntity
import com.bramebex.readers.pilot.map.PilotMapActivity
import com.bramebex.readers.pilot.work.WorksActivity
import com.bramebex.readers.ui.books.ReadActivity
import com.bramebex.readers.ui.chat.PilotageChatActivity
import com.bramebex.readers.ui.home.HomeActivity
import com.bramebex.readers.ui.peas.HandGuideActivity
import com.bramebex.readers.widget.ExtractView
import com.bramebex.readers.widget.PurchaseBenefitsDialog
import unnamed.ConfigManager
import unnamed.ActivityExtractBinding
import unnamed.ContentViewBinder
import unnamed.DrawerVisibilityGate
import unnamed.ThrottledClickListener
import unnamed.ToastUtil
import unnamed.UpdateDialogHelper

class ExtractActivity : BaseActivity() {
    companion object {
        /**
         * 等级详情id的存储值的key
         */
        @JvmStatic
        val StandardLevelIntent = "standardLevel"

        /**
         * 等级详情当前点击的那个等级
         */
        @JvmStatic
        val StandardCurrentSortIntent = "currentSort"

        /**
         * Returns early when detectLogin reports true. Both extras are written only for a
         * non-empty allId, so an empty allId also drops currentSort, and the screen then loads
         * default detail data.
         */
        @JvmStatic
        fun launch(
            context: Context,
            allId: String = "",
            currentSort: Int = 0,
            clearTask: Boolean = false,
        ) {
            // 拦截未登录跳转登录的操作
            if (detectLogin(context)) return

            val intent = Intent(context, ExtractActivity::class.java)
            if (!TextUtils.isEmpty(allId)) {
                intent.putExtra(StandardLevelIntent, allId)
                intent.putExtra(StandardCurrentSortIntent, currentSort)
            }
            if (clearTask) {
                // clearTask replaces the whole task with this screen instead of stacking it on the
                // caller.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            context.startActivity(intent)
        }

        /**
         * 弹出vip升级弹框
         */
        @JvmStatic
        fun showByVipPilotDialog(context: Context) {
            // The go button forwards to PurchaseBenefitsDialog.goPilot, and close does nothing, so
            // dismissing leaves this screen unchanged.
            val tipsDialog = PurchaseBenefitsDialog(context, PurchaseBenefitsDialog.PurchaseViewType.Pilot)
            tipsDialog.setGoButtonListener(object : PurchaseBenefitsDialog.GoButtonListener {
                override fun buttonClick(viewType: PurchaseBenefitsDialog.PurchaseViewType) {
                    PurchaseBenefitsDialog.goPilot(context)
                }

                override fun close() {}
            })
            tipsDialog.setPurchaseImage("", R.drawable.book_detail_pilot, "查看详情")
            if (!tipsDialog.isShowing) {
                tipsDialog.show()
            }
        }
    }

    lateinit var binding: ActivityExtractBinding

    private lateinit var extractViewModel: ExtractViewModel

    //收到网络请求的值
    private var extractState: ExtractDetailEntity? = null

    // 等级详情id，非空时按等级请求数据
    private var standardAllId: String? = null
    /**
     * This is compared with the loaded sortNumber in the action button to decide whether the VIP
     * dialog is skipped. It is 0 when the intent has no extra.
     */
    private var standardCurrentSort = 0

    /**
     * Set by clickRequestRefresh and consumed once in onRestart to trigger a reload.
     */
    private var requestClick = false

    // 防止重复点击抽卡
    private var extractRequestStateNet = false

    // 卡牌动画结束
    private var animEndState = false

    // 结束拦截时刷新界面的标记
    private var animEndStopRefresh = false

    // 进入抽卡页面vip状态值 发生变化一次
    private var vipStatusChange = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binding and view model must exist before the init steps below, because each of those
        // steps reads them.
        binding = ContentViewBinder.setContentView(
            this,
            R.layout.activity_extract
        ) as ActivityExtractBinding
        extractViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application)
        ).get(ExtractViewModel::class.java)

        getIntentValue()
        initView()
        initListener()
        initData()
    }

    private fun getIntentValue() {
        standardAllId = intent.getStringExtra(StandardLevelIntent)
        standardCurrentSort = intent.getIntExtra(StandardCurrentSortIntent, 0)
    }

    private fun initView() {
        // The label is hidden whenever the page was opened for a specific level id.
        if (standardAllId != null) binding.standardLabel.visibility = View.INVISIBLE
        else binding.standardLabel.visibility = View.VISIBLE
    }

    private fun initListener() {
        binding.backButton.setOnClickListener {
            // Back passes false to clickStopAnim, while the buttons that navigate elsewhere pass
            // true.
            binding.extractView.clickStopAnim(false)
            finish()
        }
        // 新手帮助点击
        binding.handGuideButton.setOnClickListener {
            binding.extractView.clickStopAnim(true)
            clickRequestRefresh()
            HandGuideActivity.launch(this@ExtractActivity)
        }
        // 作品集点击
        binding.worksButton.setOnClickListener {
            binding.extractView.clickStopAnim(true)
            // No clickRequestRefresh here, so returning from the works page does not reload the
            // data.
            WorksActivity.launch(this@ExtractActivity)
        }
        // 地图点击
        binding.mapButton.setOnClickListener {
            binding.extractView.clickStopAnim(true)
            clickRequestRefresh()
            // Before any state has loaded, the map opens at sort 0.
            PilotMapActivity.launch(this@ExtractActivity, extractState?.sortNumber ?: 0)
        }
        // 打开卡片点击
        binding.carButton.setOnClickListener(object : ThrottledClickListener() {
            override fun onClick(v: View?) {
                // The card is opened only when isClicks(1000L) allows it.
                if (isClicks(1000L)) showCarClick()
            }
        })
        // 抽卡页按钮点击
        binding.actionButton.setOnClickListener {
            // With no loaded state yet, the button only re-requests the data and asks the user to
            // retry.
            if (extractState == null) {
                showLoading()
                requestExtractNet()
                ToastUtil.show("正在加载数据，请稍后重试")
                return@setOnClickListener
            }
            // vipStatusChange is set in bindExtractState. Unless DrawerVisibilityGate is open, the
            // flag is cleared and the user is sent home, so the stale state is never drawn
            // against.
            if (vipStatusChange && !DrawerVisibilityGate.isOpen()) {
                vipStatusChange = false
                ToastUtil.show("VIP已改变，请重新进入查看")
                HomeActivity.launch(this@ExtractActivity)
                finish()
                return@setOnClickListener
            }
            // rushStatus为1表示已通关
            if (extractState?.rushStatus == 1) {
                ToastUtil.show("已通关哦")
                return@setOnClickListener
            }
            // 动画开始但没结束
            if (binding.extractView.startEndAnim) return@setOnClickListener

            // finishStatus 0 and 1 allow a draw, 2 and 3 lead to reading, and 4 means today's draw
            // is used. Any other value does nothing.
            when (extractState?.finishStatus) {
                0, 1 -> {
                    // 按等级进入且卡片顺序在当前等级之前
                    var notSequence =
                        standardAllId != null && (extractState?.sortNumber ?: -3) != -3 && extractState?.sortNumber ?: 0 < standardCurrentSort
                    // When the sequence check is false, a vipStatus of 1 or 0 shows the purchase
                    // dialog instead of drawing. Other values, such as -1, fall through to the
                    // draw.
                    if (!notSequence) {
                        // 弹出vip活动弹框
                        if (extractState?.vipStatus == 1) {
                            // 记录跳转状态进行不同页面回退堆栈重新获取数据的标记
                            clickRequestRefresh()
                            ExtractActivity.showByVipPilotDialog(this@ExtractActivity)
                            return@setOnClickListener
                        }
                        if (extractState?.vipStatus == 0) {
                            // 记录跳转状态进行不同页面回退堆栈重新获取数据的标记
                            clickRequestRefresh()
                            ExtractActivity.showByVipPilotDialog(this@ExtractActivity)
                            return@setOnClickListener
                        }
                    }
                    // 是否已点击并且没得到响应，防重复点击
                    if (extractRequestStateNet) {
                        ToastUtil.show("请稍等一下")
                        return@setOnClickListener
                    }
                    // id为空时不做操作
                    if (TextUtils.isEmpty(extractState?.id)) return@setOnClickListener

                    // The flags are reset before the request and the animation start, so endAnim
                    // and the changeStateLiveData observer see a fresh round.
                    // extractRequestStateNet is cleared only by that observer.
                    if (!binding.extractView.startEndAnim) {
                        extractRequestStateNet = true //请求的时候，禁止再点击的标志
                        animEndStopRefresh = false
                        animEndState = false
                        extractViewModel.changeExtractState(extractState?.id ?: "")
                        binding.extractView.startAnim()
                    }
                }
                // 跳转阅读
                2, 3 -> if (TextUtils.isEmpty(extractState?.levelId)) {
                    ToastUtil.show("未获取到id")
                } else {
                    // 记录跳转状态进行不同页面回退堆栈重新获取数据的标记
                    clickRequestRefresh()
                    // levelId must be a decimal integer string, because toInt throws on any other
                    // text.
                    val levelId: Int = extractState?.levelId?.toInt() ?: 0
                    ReadActivity.launch(this@ExtractActivity, levelId, 1)
                }
                // Status 4 with vipStatus 1 or 0 offers the purchase dialog, matching the "每日抽卡"
                // label set in refreshButtonData.
                4 -> if (extractState?.vipStatus == 1 || extractState?.vipStatus == 0) {
                    // 记录跳转状态进行不同页面回退堆栈重新获取数据的标记
                    clickRequestRefresh()
                    ExtractActivity.showByVipPilotDialog(this@ExtractActivity)
                } else {
                    ToastUtil.show("明日再来吧")
                }
                else -> {}
            }
        }
        // 动画结束回调
        binding.extractView.animExtractListener = object : ExtractView.AnimExtractListener {
            // If the reply already arrived (the flag is false), success shows as finishStatus 2,
            // set by the observer. Otherwise the animation ended first: animEndState is set and
            // loading is shown, so the observer finishes the UI.
            override fun endAnim() {
                // 动画快于网络请求，弹出loading并等待相应
                if (!extractRequestStateNet) {
                    if (extractState?.finishStatus != 2) ToastUtil.show("抽卡失败，请重试")
                    else {
                        showAnimDialog()
                        clickRequestRefresh()
                        showCarState(extractState?.finishStatus ?: 0)
                        refreshButtonData(extractState)
                    }
                } else {
                    animEndState = true
                    showLoading()
                }
            }

            // If the request is still pending, the refresh is deferred through animEndStopRefresh.
            // animEndState is cleared so the observer does not also show the card dialog.
            override fun stopActivity() {
                // 动画拦截，即使请求已经完成，也不能马上刷新ui，需要在动画结束后刷新一下数据渲染
                if (extractRequestStateNet) {
                    animEndState = false
                    animEndStopRefresh = true
                } else {
                    showCarState(extractState?.finishStatus ?: 0)
                    refreshButtonData(extractState)
                }
            }
        }
    }

    private fun initData() {
        // 领航者问题引导数据liveData
        extractViewModel.pilotGuideEntityLiveData.observe(this) { pilotGuideEntity: PilotGuideEntity? ->
            // 有领航者数据时跳转领航者对话页
            if (pilotGuideEntity != null && ConfigManager.getInstance().isShowPilotGuide()) {
                // Whenever non-null guide data arrives and the config allows it, this screen is
                // replaced by the chat page.
                PilotageChatActivity.launch(this@ExtractActivity)
                finish()
            }
        }
        // hideLoading runs even for a null entity, which keeps the previous state on screen.
        extractViewModel.extractDetailLiveData.observe(this) { detailEntity: ExtractDetailEntity? ->
            hideLoading()
            if (detailEntity != null) {
                // 更新填充数据
                bindExtractState(detailEntity)
            }
        }

        // 执行抽卡是否成功
        extractViewModel.changeStateLiveData.observe(this) { aBoolean: Boolean ->
            hideLoading()
            // The flag is cleared before branching so that a later endAnim treats the reply as
            // done.
            extractRequestStateNet = false

            if (aBoolean) {
                // On success, the local state is marked as drawn without a reload. endAnim and the
                // deferred refresh both rely on this value.
                extractState?.finishStatus = 2
                // The animation finished before the reply, so the result dialog and refresh that
                // endAnim skipped happen here.
                if (animEndState) {
                    animEndState = false
                    showAnimDialog()
                    clickRequestRefresh()
                    showCarState(extractState?.finishStatus ?: 0)
                    refreshButtonData(extractState)
                }
                // The animation was stopped before the reply, so only the card visibility and
                // button text are refreshed, without the result dialog.
                if (animEndStopRefresh) {
                    animEndStopRefresh = false
                    showCarState(extractState?.finishStatus ?: 0)
                    refreshButtonData(extractState)
                }
            } else ToastUtil.show("抽卡失败，请重试")
        }

        // 更新页面版本升级
        extractViewModel.updateLiveData.observe(this) { bean ->
            if (bean == null) return@observe
            // Only issueStatus 1 is acted on. updateStatus 1 always shows the dialog, while 2
            // shows it only when the stored versionHide differs from this appVersion.
            if (bean.issueStatus == 1) {
                if (bean.updateStatus == 1) {
                    showUpdateDialog(bean)
                }
                if (bean.updateStatus == 2 && DataManager.getInstance().versionHide != bean.appVersion) {
                    showUpdateDialog(bean)
                }
            }
        }

        // Both requests are issued after every observer is registered, so their results reach the
        // handlers above.
        extractViewModel.updateApk()
        requestExtractNet()
    }

    private fun showCarState(finishStatus: Int) {
        // The card button is visible only for statuses 2, 3 and 4, the same set for which
        // showCarClick opens the card.
        if (finishStatus == 2 || finishStatus == 3 || finishStatus == 4) binding.carButton.visibility = View.VISIBLE
        else binding.carButton.visibility = View.INVISIBLE
    }

    private fun showMapButtonTopState(unfinishedStatus: Int) {    // 未完成状态为1时显示
        if (unfinishedStatus == 1) binding.mapButtonTop.visibility = View.VISIBLE
        else binding.mapButtonTop.visibility = View.INVISIBLE
    }

    /**
     * vipStatusChange is set only when a previous state exists, its vipStatus is not -1, and the
     * new one differs. Example: 0 then 1 sets it, while -1 then 1 or a first load does not. Once
     * set, it stays until the action button clears it.
     */
    private fun bindExtractState(data: ExtractDetailEntity?) {
        // 上次vip状态有效(非-1)且与本次不同
        if (extractState != null && extractState?.vipStatus != -1 && data?.vipStatus != extractState?.vipStatus) vipStatusChange = true
        extractState = data
        showCarState(data?.finishStatus ?: 0)
        refreshCarData(data?.cardResVo)
        refreshButtonData(extractState)
        showMapButtonTopState(data?.unfinishedStatus ?: 0)
    }

    // 标记返回本页面时需要重新请求数据
    private fun clickRequestRefresh() {
        requestClick = true
    }

    /**
     * rushStatus 1 overrides every finishStatus label with "已通关". A null data or an unknown status
     * falls back to "每日抽卡".
     */
    private fun refreshButtonData(data: ExtractDetailEntity?) {
        val btnText: String
        when (data?.finishStatus) {
            0, 1 -> btnText = "每日抽卡"
            2 -> btnText = "挑战获取"
            3 -> btnText = "挑战获取"
            4 -> btnText = if (extractState?.vipStatus == 1 || extractState?.vipStatus == 0) "每日抽卡" else "已获得"
            else -> btnText = "每日抽卡"
        }
        if (data?.rushStatus == 1) binding.actionText.setText("已通关")
        else binding.actionText.setText(btnText)
    }

    private fun refreshCarData(cardResVo: ExtractCardVo?) {
        // A null card leaves whatever card was shown before.
        if (cardResVo == null) return
        val url = cardResVo.cardImage

        Glide.with(this).load(url).into(binding.cardImageView)
        binding.typeNameText.text = cardResVo.typeName ?: "-"
        binding.cardNameText.text = cardResVo.name ?: "-"
        // cardQuality 2 marks the limited card, as it also does in the dialogs below.
        if (cardResVo.cardQuality == 2) binding.qualityBadge.visibility = View.VISIBLE
        else binding.qualityBadge.visibility = View.INVISIBLE
    }

    private fun requestExtractNet() {
        showLoading()
        // A non-null standardAllId always takes the level request, even when it is empty.
        if (standardAllId != null) extractViewModel.levelDetailData(standardAllId ?: "")
        else extractViewModel.extractDetailData()
    }

    private fun showCarNextDialog() {
    }

    private fun showAnimDialog() {
        // The draw-result dialog passes null content and audio, unlike showCarClick, and plays the
        // title audio.
        val entity = PilotGuideDialogEntity(
            extractState?.id,
            extractState?.levelId,
            extractState?.cardResVo?.cardQuality ?: 0,
            extractState?.cardResVo?.name,
            extractState?.cardResVo?.cardImage,
            extractState?.cardResVo?.typeName,
            null,
            null,
        )
        GuideDialogActivity.launch(
            this@ExtractActivity,
            GuideDialogActivity.ButtonEnum.GoRead,
            "挑战获取",
            if ((extractState?.cardResVo?.cardQuality
                    ?: 0) == 2
            ) "恭喜抽取限量版卡片" else "恭喜抽取卡片",
            false,
            false,
            false,
            (extractState?.cardResVo?.cardQuality ?: 0) == 2,
            entity,
            "audio/extract_title_audio.mp3",
        )
    }

    private fun showUpdateDialog(updateBean: UpdateBean) {
        UpdateDialogHelper.show(this, updateBean)
    }

    private fun showCarClick() {
        val finishStatus = extractState?.finishStatus
        // Nothing opens before a state is loaded or while the card is still undrawn (0 or 1).
        if (extractState == null || finishStatus == 0 || finishStatus == 1) return

        // Statuses 2 and 3 offer reading. Status 4 shows a close button, and !isReadBtn becomes
        // true for it.
        val isReadBtn = (finishStatus == 2 || finishStatus == 3)
        val entity = PilotGuideDialogEntity(
            extractState?.id,
            extractState?.levelId,
            extractState?.cardResVo?.cardQuality ?: 0,
            extractState?.cardResVo?.name,
            extractState?.cardResVo?.cardImage,
            extractState?.cardResVo?.typeName,
            extractState?.cardResVo?.content,
            extractState?.cardResVo?.contentAudio,
        )
        GuideDialogActivity.launch(
            this@ExtractActivity,
            if (isReadBtn) GuideDialogActivity.ButtonEnum.GoRead else GuideDialogActivity.ButtonEnum.Close,
            if (isReadBtn) "挑战获取" else "关闭",
            "我的卡片",
            !isReadBtn,
            false,
            false,
            (extractState?.cardResVo?.cardQuality ?: 0) == 2,
            entity,
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // super.onBackPressed runs first, and then the animation is stopped with false, as on the
        // back button.
        binding.extractView.clickStopAnim(false)
    }

    override fun onPause() {
        super.onPause()
        // The animation is paused whenever the screen leaves the foreground.
        binding.extractView.bindStopAc()
    }

    override fun onRestart() {
        super.onRestart()
        // A pending reload runs once and is cleared, so a later restart without another navigation
        // does not reload.
        if (requestClick) {
            requestClick = false
            requestExtractNet()
        }
        // The animation resumes on every restart, whether or not data was reloaded.
        binding.extractView.bindResumeAnim()
    }

    override fun onResume() {
        super.onResume()
        // Guide data is requested on every resume, so its observer can replace this screen at any
        // return.
        extractViewModel.pilotGuide()
    }
}
