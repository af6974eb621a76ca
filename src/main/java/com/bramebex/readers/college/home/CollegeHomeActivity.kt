/*
 * Runs the college home screen. Its observers read LiveData from a CollegeViewModel, merge paged
 * level rows into levelListData and hand them to CollegeHomeAdapter, while click handlers open
 * level screens, the right drawer, purchase pages and grade-feedback flows. initData registers
 * every observer and starts the first loads. Clicks that leave the screen set loaderHomeLevel and
 * loaderHomeWeek, so onResume reloads home and week data on return. Popups are not shown directly:
 * each is wrapped in a DialogQueueItem with 1 or 2 as its first argument and queued on
 * dialogManage, and grade feedback clears that queue before it submits.
 */
package com.bramebex.readers.college.home

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.base.DataManager
import com.bramebex.readers.college.bean.CollegeHomeBean
import com.bramebex.readers.college.bean.CollegeHomeLevelBean
import com.bramebex.readers.college.bean.DetectGradeEntity
import com.bramebex.readers.college.bean.WeekDataEntity
import com.bramebex.readers.college.details.CollegeLevelDetailsActivity
import com.bramebex.readers.college.week.WeekGradeDetailsActivity
import com.bramebex.readers.college.widget.ContactTeacherDialog
import com.bramebex.readers.entity.UpdateBean
import com.bramebex.readers.pay.wx.WeChatSendUtil
import com.bramebex.readers.ui.PPTActivity
import com.bramebex.readers.ui.uncover.ChallengeUncoverActivity
import com.bramebex.readers.ui.web.WebActivity
import com.bramebex.readers.ui.web.WebUrlLauncher
import com.bramebex.readers.utils.PassSecretDialog
import com.bramebex.readers.utils.StudyPlanDialog
import com.bramebex.readers.widget.AdDialog
import com.bramebex.readers.widget.PurchaseBenefitsDialog
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.internal.CustomAdapt
import unnamed.CollegeHomeAdapter
import unnamed.CollegeHomeLevelListener
import unnamed.CollegeViewModel
import unnamed.DialogQueueItem
import unnamed.DrawerVisibilityGate
import unnamed.HomeScrollManager
import unnamed.LevelDiffCallback
import unnamed.OpenWeekDialog
import unnamed.SwitchGradesDialog
import unnamed.ToastUtil
import unnamed.UpdateDialogHelper

/**
 * Implementing CustomAdapt lets AutoSize take this activity's own design size from isBaseOnWidth
 * and getSizeInDp instead of the global setting.
 */
class CollegeHomeActivity : BaseCollegeHomeActivity(), CustomAdapt {

    val TAG: String = "TAG=CollegeHomeActivity"
    /**
     * Level rows shown by the adapter. Each home emission refills this list in place, a reward
     * claim replaces one row by index, and clearListDef empties it. startPosition counts six rows
     * for each sequence step when it turns a sequence into a position in this list.
     */
    private var levelListData: MutableList<CollegeHomeLevelBean> = ArrayList()

    companion object {
        @JvmStatic
        fun launch(context: Context, clearTask: Boolean = false) {
            if (BaseActivity.detectLogin(context)) {
                return
            }
            val intent: Intent = Intent(context, CollegeHomeActivity::class.java)
            if (clearTask) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            context.startActivity(intent)
        }
    }

    /**
     * Both ids are parsed as integers, and -1 means there is no such grade. nextGradeId decides
     * binding.I and preGradeId decides binding.J. INVISIBLE keeps the view's layout space, unlike
     * GONE. The click handlers in initListener return early on the same -1 value.
     */
    private fun showGradeButton(nextGradeId: String, preGradeId: String) {
        val nextGrade: Int = Integer.parseInt(nextGradeId)
        val preGrade: Int = Integer.parseInt(preGradeId)
        if (nextGrade == -1) {
            binding.I.setVisibility(View.INVISIBLE)
        } else {
            binding.I.setVisibility(View.VISIBLE)
        }
        if (preGrade == -1) {
            binding.J.setVisibility(View.INVISIBLE)
        } else {
            binding.J.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Reapplies AutoSize density conversion on every resources lookup, with the 960 width base and
     * width-based flag also returned by getSizeInDp and isBaseOnWidth, so every view inflated here
     * sees the converted density.
     */
    override fun getResources(): Resources {
        AutoSizeCompat.autoConvertDensity(super.getResources(), 960f, true)
        return super.getResources()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // No update dialog appears unless issueStatus is 1. With updateStatus 1 it always appears.
        // With updateStatus 2 it appears only when the version stored through
        // DataManager.getVersionHide differs from data.appVersion, so a version already recorded
        // there is not offered again.
        collegeHomeViewModel.updateData.observe(this) { data: UpdateBean? ->
            if (data == null) return@observe
            if (data.issueStatus == 1) {
                if (data.updateStatus == 1) {
                    showUpdateDialog(data)
                }
                if (data.updateStatus == 2) {
                    val lastCheck = DataManager.getInstance().getVersionHide()
                    if (lastCheck != data.appVersion) {
                        showUpdateDialog(data)
                    }
                }
            }
        }
        collegeHomeViewModel.updateInfo()
        // Runs when the adapter reports a change. Only while updateDataIsFastScroll is set,
        // meaning the latest data arrived into an empty list, it jumps to currentSequence without
        // animation and then clears the flag, so later updates keep the user's scroll position. A
        // currentSequence of -1 returns before the flag is cleared, so a later change can try
        // again.
        collegeHomeAdapter?.setChangeListener {
            if (updateDataIsFastScroll) {
                val mCurrentSequence: Int = currentSequence
                if (mCurrentSequence == -1) return@setChangeListener
                updateDataIsFastScroll = false
                startPosition(mCurrentSequence, false)
            }
        }
        collegeHomeViewModel.collegeHomeData.observe(this) { data: CollegeHomeBean? ->
            if (data != null) {
                // The two direction fields are checked separately, so when both are non-zero
                // finishScrollRefresh runs once for each.
                if (data.errorDirection != 0) {
                    finishScrollRefresh(data.errorDirection)
                }
                if (data.direction != 0) {
                    finishScrollRefresh(data.direction)
                }
                if (!TextUtils.isEmpty(data.currentGradeName)) {
                    binding.N.setText(data.currentGradeName + "·阅读之旅")
                }
                if (!data.pages.isNullOrEmpty()) {
                    // The emptiness test has to run before the merge and the clear below, because
                    // it must describe the list as it was when this data arrived.
                    val weekDataBean = updateAllData(data.pages)
                    updateDataIsFastScroll = levelListData.isEmpty()

                    val mergeData = dataMerge(weekDataBean, levelListData)

                    // The same list object is cleared and refilled rather than replaced. dataMerge
                    // has already read the old rows, so merging before clearing keeps that earlier
                    // content in the result.
                    levelListData.clear()
                    levelListData.addAll(mergeData)

                    if (levelListData.size > 0) {
                        // 显示数据的第一个 level 和最后一个 level 用来判断 活动数据
                        val baseSequence: Int = levelListData[0].weekNumber
                        // The base is the first row's weekNumber and the end is the weekNumber of
                        // the row six places from the end. For example, 18 rows for weeks 3, 4 and
                        // 5, six rows each, give base 3 and, from row 12, end 5.
                        val endSequence: Int = levelListData[levelListData.size - 6].weekNumber
                        homeScrollManage.setWeekRange(baseSequence, endSequence)

                        homeScrollManage.setCurrentSequence(currentSequence)
                    }

                    collegeHomeAdapter?.submitLevels(levelListData)
                }
                // 体验状态
                initShoppingMall(data.experienceType)
                // 奖券兑换成功
                if (data.remainingMagicNumber > 0 && !exchangeShow) {
                    WebActivity.launch(this, WebUrlLauncher.go_Exchange, true, showTitle = true,
                            webBg = R.color.white)
                    // exchangeShow limits the exchange page to once per activity instance. That
                    // matters because resetRefresh below causes a reload on the next onResume, and
                    // the reloaded data can carry a positive remainingMagicNumber again.
                    exchangeShow = true
                    // 重新加载一次数据,刷新当前位置的数据
                    resetRefresh(true, -1)
                }
                if (data.experienceType == 1) {
                    // 开通成功
                    showReceiveDialog()
                }
                // 换年级
                if (data.popupType == 1) {
                    showNextGrade(data.nextGrade, data.nextGradeId, data.finishedGrade)
                }
                // 换周
                if (data.popupType == 2) {
                    showNextWeek(data.newWeekName, data.newWeek, data.intro, data.introVideoUrl)
                }
            }
            // Runs for every emission, including null. Clearing loaderHomeLevel stops onResume
            // from reloading again until a level click or resetRefresh sets it, and -1 replaces
            // any refresh position stored by those paths.
            loaderHomeLevel = false
            homeScrollManage.setRefreshPosition(-1)
        }
        collegeHomeViewModel.loadHomeData(6)
        // A non-null value is treated as a row index. The success toast shows before the bounds
        // checks, so an out-of-range index still toasts but changes nothing. The row is copied
        // with setCopyData and given boxStatus 2 inside a new list, so the adapter receives a new
        // list and a new item instead of a mutated one.
        collegeHomeViewModel.bindResultData.observe(this) { index: Int? ->
            if (index != null) {
                ToastUtil.show("领取成功")
                val mLainqiIndex: Int = index
                if (levelListData.size == 0) return@observe
                if (mLainqiIndex >= levelListData.size) return@observe
                val newData: CollegeHomeLevelBean = setCopyData(levelListData[mLainqiIndex])
                newData.boxStatus = 2
                val list: MutableList<CollegeHomeLevelBean> = ArrayList()
                list.addAll(levelListData)
                list.set(mLainqiIndex, newData)
                collegeHomeAdapter?.submitLevels(list)
                levelListData.set(mLainqiIndex, newData)
            } else {
                ToastUtil.show("领取失败")
            }
        }
        collegeHomeViewModel.weekData.observe(this) { weekData: WeekDataEntity? ->
            if (weekData != null) {
                // The drawer and its labels are filled only by the first week data after weekData
                // was null, which happens at start and after a feedback reset. Later emissions
                // only replace the cached value, which the drawer click handlers render when the
                // drawer opens. loaderHomeWeek is cleared even for null.
                if (this.weekData == null) {
                    updateDrawerData(weekData.contentList, weekData.sortNumber)
                    if (!TextUtils.isEmpty(weekData.gradeName)) {
                        binding.B.setText(weekData.gradeName + "·阅读之旅")
                    }
                    showGradeButton(weekData.nextGradeId, weekData.preGradeId)
                }
                this.weekData = weekData
            }
            loaderHomeWeek = false
        }
        // 查询下一个年级的数据成功
        collegeHomeViewModel.gradeData.observe(this) { bean: DetectGradeEntity? ->
            if (bean != null && bean.changed == true) {
                // 当前年级有变化
                studyPlanDialog(bean.gradeName ?: "", bean.currentGid ?: "")
            }
        }
        // 提交年级反馈
        collegeHomeViewModel.feedbackResultData.observe(this) { result: Boolean ->
            if (result) {
                // A successful feedback may change the grade, so both grade dialogs close and the
                // list and weekData are reset before reloading. The null weekData makes the week
                // observer refill the drawer instead of only caching, and the empty list makes the
                // next home emission count as a first load, which jumps to currentSequence.
                if (studyPlanDialog?.isShowing == true) {
                    studyPlanDialog?.dismiss()
                }
                if (switchGradesDialog?.isShowing == true) {
                    switchGradesDialog?.dismiss()
                }
                clearListDef()
                weekData = null
                // 刷新当前页面
                collegeHomeViewModel.loadHomeData(0)
                collegeHomeViewModel.loadWeekData()
            }
        }
    }

    override fun initListener() {
        binding.K.setOnClickListener { finish() }
        binding.N.setOnClickListener { }
        // 打开“阅读之旅”图集布局
        binding.L.setOnClickListener {
            // Cached week data is rendered at once. Without it, loadWeekData is requested and the
            // week observer fills the drawer when the data arrives. The drawer opens in either
            // case.
            weekData?.let {
                updateDrawerData(it.contentList, it.sortNumber)
                if (!TextUtils.isEmpty(it.gradeName)) {
                    binding.B.setText(it.gradeName + "·阅读之旅")
                    binding.N.setText(it.gradeName + "·阅读之旅")
                }
                showGradeButton(it.nextGradeId, it.preGradeId)
            }
            if (weekData == null) {
                collegeHomeViewModel.loadWeekData()
            }
            openRightDrawer()
        }
        // Same drawer-opening behaviour as the binding.L handler above.
        binding.N.setOnClickListener {
            weekData?.let {
                updateDrawerData(it.contentList, it.sortNumber)
                if (!TextUtils.isEmpty(it.gradeName)) {
                    binding.B.setText(it.gradeName + "·阅读之旅")
                    binding.N.setText(it.gradeName + "·阅读之旅")
                }
                showGradeButton(it.nextGradeId, it.preGradeId)
            }
            if (weekData == null) {
                collegeHomeViewModel.loadWeekData()
            }
            openRightDrawer()
        }

        binding.A.setOnClickListener {
            // Passes an empty grade name when no week data has been cached yet.
            WeekGradeDetailsActivity.launch(this, weekData?.gradeName ?: "")
        }

        // 反馈年级延期
        binding.J.setOnClickListener {
            weekData?.let {
                // Returns on -1 before closing the drawer. Otherwise queued dialogs are cleared,
                // because a successful submitFeedback triggers the full reload in the
                // feedbackResultData observer.
                if (it.preGradeId.toInt() == -1) return@setOnClickListener
                closeRightDrawer()
                dialogManage.clearQueue()
                collegeHomeViewModel.submitFeedback("" + it.preGradeId)
            }
        }
        // 反馈年级提前
        binding.I.setOnClickListener {
            weekData?.let {
                if (it.nextGradeId.toInt() == -1) return@setOnClickListener
                closeRightDrawer()
                dialogManage.clearQueue()
                collegeHomeViewModel.submitFeedback("" + it.nextGradeId)
            }
        }
        // 打开购买页面
        binding.G.setOnClickListener {
            // After the purchase page opens, the list is emptied and a full reload is marked, so
            // onResume loads home data again when the user returns.
            PurchaseBenefitsDialog.Companion.goBookPurchase(this)
            clearListDef()
            resetRefresh(true, -1)
        }
        // 点击“联系老师”
        binding.H.setOnClickListener { showContactTeacher("android.resource://$packageName/${R.drawable.teacher_qr}") }
    }

    override fun initView() {
        wxApi = WeChatSendUtil.createApi(this)

        collegeHomeAdapter = CollegeHomeAdapter(this, LevelDiffCallback())
        collegeHomeAdapter!!.setListener(object : CollegeHomeLevelListener {
            override fun onClickLevel(position: Int, attentionBean: CollegeHomeLevelBean?) {
                // A blank levelId stops with a toast before any flag changes. Otherwise both
                // reload flags are set and the tapped sequence is stored through
                // setRefreshPosition, so onResume reloads home and week data when the user comes
                // back from the level screen.
                if (TextUtils.isEmpty(attentionBean?.levelId)) {
                    ToastUtil.show("当前id为空，请刷新后重试")
                    return
                }
                loaderHomeLevel = true
                homeScrollManage.setRefreshPosition(attentionBean?.sequence ?: 0)

                loaderHomeWeek = true
                CollegeLevelDetailsActivity.launch(this@CollegeHomeActivity,
                        attentionBean?.levelId ?: "", attentionBean?.levelName ?: "暂无标题",
                        attentionBean?.coverImg ?: "")
            }

            override fun onClickLevelChallenge(position: Int, attentionBean: CollegeHomeLevelBean?) {
                if (TextUtils.isEmpty(attentionBean?.levelId)) {
                    ToastUtil.show("当前id为空，请刷新后重试")
                    return
                }
                loaderHomeLevel = true
                homeScrollManage.setRefreshPosition(attentionBean?.sequence ?: 0)

                loaderHomeWeek = true

                // A level with at least one star opens ChallengeUncoverActivity, and zero or a
                // null bean opens PPTActivity. For example, levelStar 2 goes to the challenge
                // screen, while levelStar 0 goes to PPTActivity.
                val levelStar: Int = attentionBean?.levelStar ?: 0
                if (levelStar > 0) {
                    ChallengeUncoverActivity.launch(this@CollegeHomeActivity,
                            attentionBean?.levelId ?: "", (attentionBean?.sequence ?: "").toString())
                } else {
                    PPTActivity.launch(this@CollegeHomeActivity, attentionBean?.levelId,
                            (attentionBean?.sequence ?: "").toString())
                }
            }

            override fun onClickReceive(position: Int, data: CollegeHomeLevelBean?) {
                if (data != null) {
                    secretDialog(position, data.levelId ?: "", data.integralAmount)
                }
            }

            override fun onNotVip(position: Int, data: CollegeHomeLevelBean?) {
                // A new purchase dialog is built on each call and queued. Its go button repeats
                // the binding.G purchase flow, including emptying the list and marking a full
                // reload.
                val welcome: PurchaseBenefitsDialog = PurchaseBenefitsDialog(this@CollegeHomeActivity,
                        PurchaseBenefitsDialog.PurchaseViewType.College)
                welcome.setGoButtonListener(object : PurchaseBenefitsDialog.GoButtonListener {
                    override fun buttonClick(purchaseViewType: PurchaseBenefitsDialog.PurchaseViewType) {
                        PurchaseBenefitsDialog.Companion.goBookPurchase(this@CollegeHomeActivity)
                        clearListDef()
                        resetRefresh(true, -1)
                    }

                    override fun close() {
                    }
                })
                welcome.setPurchaseImage("", R.mipmap.iv_purchase_lianqi2,
                        "查看详情")
                dialogManage.enqueue(DialogQueueItem(1, welcome))
            }
        })

        homeScrollManage.setPageListener(object : HomeScrollManager.Listener {
            // Previous-page loads send 1 with getPageSequence(false), the value startPosition
            // treats as the page's first sequence. Next-page loads send 2 with
            // getPageSequence(true).
            override fun onPrevPage() {
                collegeHomeViewModel.loadCollegeHome(1,
                        homeScrollManage.getPageSequence(false))
            }

            override fun onNextPage() {
                collegeHomeViewModel.loadCollegeHome(2,
                        homeScrollManage.getPageSequence(true))
            }
        })

        binding.homeRecyclerView.setAdapter(collegeHomeAdapter)
    }

    override fun initViewModel() {
        // The AndroidViewModelFactory can hand the Application to a ViewModel whose constructor
        // takes one. Scoping to this activity keeps the same CollegeViewModel and its LiveData
        // across configuration changes.
        val viewModelFactory: ViewModelProvider.AndroidViewModelFactory = ViewModelProvider.AndroidViewModelFactory(application)
        collegeHomeViewModel = ViewModelProvider(this, viewModelFactory).get(CollegeViewModel::class.java)
    }

    /**
     * Together with getSizeInDp, this tells AutoSize to scale against a 960dp design width.
     */
    override fun isBaseOnWidth(): Boolean = true

    override fun getSizeInDp(): Float = 960f

    /**
     * Both branches set loaderHomeLevel. allRefresh stores -1 as the refresh position, and
     * otherwise refreshIndex is stored. Nothing loads here; onResume does the loading, so calling
     * this just after launching another screen causes a reload when the user returns.
     */
    fun resetRefresh(allRefresh: Boolean, refreshIndex: Int) {
        if (allRefresh) {
            loaderHomeLevel = true
            homeScrollManage.setRefreshPosition(-1)
        } else {
            loaderHomeLevel = true
            homeScrollManage.setRefreshPosition(refreshIndex)
        }
    }

    override fun onResume() {
        super.onResume()
        // A saved position of -1 reloads from the start with loadHomeData(0). Any other value
        // reloads around that sequence, using the 1 that previous-page loads also use. On the very
        // first resume both flags are still false, so only the loads started in initData run.
        if (loaderHomeLevel) {
            val mPosition: Int = homeScrollManage.getSavedPosition()
            if (mPosition == -1) {
                collegeHomeViewModel.loadHomeData(0)
            } else {
                collegeHomeViewModel.loadCollegeHome(1, mPosition)
            }
        }
        if (loaderHomeWeek) {
            collegeHomeViewModel.loadWeekData()
        }
    }

    private fun initShoppingMall(experienceType: Int) {
        // experienceType 1 passes false to setReceiveVip, and every other value passes true.
        if (experienceType == 1) {
            // 体验中
            binding.G.setReceiveVip(false)
        } else {
            binding.G.setReceiveVip(true)
        }
    }

    /// 显示恭喜你开通会员,等级已解锁
    private fun showReceiveDialog() {
        // When DrawerVisibilityGate blocks, this returns before isReceiveVipShow is set, so a
        // later emission with experienceType 1 can still show the dialog. After that the flag
        // allows it once per instance. The AdDialog is reused, its listener is replaced on each
        // call, and adType 1 empties the list and marks a full reload.
        if (DrawerVisibilityGate.isBlocked()) return
        // 已经显示过，则无需再次展示
        if (isReceiveVipShow) {
            return
        }
        isReceiveVipShow = true
        if (adDialog == null) {
            adDialog = AdDialog(this)
        }
        adDialog?.setAdParams("", R.mipmap.iv_receive_people, "收下", 1)
        adDialog?.setGoButtonListener(object : AdDialog.GoAdListener {
            override fun close() {
            }

            override fun buttonClick(adType: Int) {
                if (adType == 1) {
                    // 重新加载一次首页数据
                    clearListDef()
                    resetRefresh(true, -1)
                }
            }
        })
        if (adDialog?.isShowing != true) {
            dialogManage.enqueue(DialogQueueItem(1, adDialog))
        }
    }

    // 学习计划弹窗
    private fun studyPlanDialog(secret: String, currentGid: String) {
        // The dialog is created once and reused, and its text and listener are refreshed on each
        // call so the listener submits the latest currentGid. It is queued only while not showing,
        // which avoids duplicate queue entries. A successful feedback dismisses it.
        if (studyPlanDialog == null) {
            studyPlanDialog = StudyPlanDialog(this, secret)
        }
        studyPlanDialog?.setUpdateUI(secret)
        studyPlanDialog?.setDialogClickListener(object : StudyPlanDialog.DialogClickListener {
            override fun onClick() {
                dialogManage.clearQueue()
                collegeHomeViewModel.submitFeedback(currentGid)
            }
        })
        if (studyPlanDialog?.isShowing != true) {
            dialogManage.enqueue(DialogQueueItem(1, studyPlanDialog))
        }
    }

    /**
     * Set when home data arrives into an empty list, and read once by the adapter change listener
     * for the first-load jump.
     */
    private var updateDataIsFastScroll: Boolean = false
    private var exchangeShow: Boolean = false
    /**
     * While true, onResume reloads home data. Level clicks and resetRefresh set it, and the
     * home-data observer clears it.
     */
    private var loaderHomeLevel: Boolean = false
    /**
     * While true, onResume reloads week data. Level clicks set it, and the week-data observer
     * clears it.
     */
    private var loaderHomeWeek: Boolean = false
    private var isReceiveVipShow: Boolean = false
    private var wxApi: IWXAPI? = null
    private var collegeHomeAdapter: CollegeHomeAdapter? = null

    /**
     * The dialogs below are created on first use and reused afterwards. Their show methods queue
     * them only when they are not already showing.
     */
    private var adDialog: AdDialog? = null
    private var passSecretDialog: PassSecretDialog? = null
    private var studyPlanDialog: StudyPlanDialog? = null
    private var contactTeacherDialog: ContactTeacherDialog? = null
    private var switchGradesDialog: SwitchGradesDialog? = null
    private var openWeekDialog: OpenWeekDialog? = null

    /**
     * The level's integralAmount arrives as passwordCode and reaches the dialog as text.
     * Confirming calls bindPhone with the row position and levelId. The bindResultData observer
     * treats the value it later receives as a row index and sets that row's boxStatus to 2.
     */
    private fun secretDialog(position: Int, secret: String, passwordCode: Int) {
        if (passSecretDialog == null) {
            passSecretDialog = PassSecretDialog(this, passwordCode.toString() + "")
        }
        passSecretDialog?.setUpdateData(passwordCode.toString() + "")
        passSecretDialog?.setDialogClickListener(object : PassSecretDialog.DialogClickListener {
            override fun onReadAgainClicked() {
            }

            override fun onFindAnswerClicked() {
                collegeHomeViewModel.bindPhone(position, secret)
            }
        })
        if (passSecretDialog?.isShowing != true) {
            dialogManage.enqueue(DialogQueueItem(1, passSecretDialog))
        }
    }

    private fun showContactTeacher(fromWidth: String) {
        // The first image URI fixes the dialog at creation. Later calls reuse the same instance
        // and only pass fromWidth again to showContactTeacherDialog.
        if (contactTeacherDialog == null) {
            contactTeacherDialog = ContactTeacherDialog(this, fromWidth)
        }
        contactTeacherDialog?.callBack = (object : ContactTeacherDialog.DialogDismiss {
            override fun addTeacher() {
                WeChatSendUtil.goMiniSchemeTeacher(this@CollegeHomeActivity)
            }
        })
        showContactTeacherDialog(contactTeacherDialog, fromWidth)
    }

    private fun showNextWeek(newWeekName: String?, newWeek: Int, intro: String?, introVideoUrl: String?) {
        if (openWeekDialog == null) {
            openWeekDialog = OpenWeekDialog(this)
        }
        // Null strings become empty. Starting from the dialog smooth-scrolls to the id it returns,
        // which startPosition treats as a sequence. releasePlayer runs every time the dialog is
        // shown.
        openWeekDialog?.setWeekData(newWeek, newWeekName ?: "", intro ?: "", introVideoUrl ?: "")
        openWeekDialog?.setStartListener { teachId: Int ->
            startPosition(teachId, true)
            openWeekDialog?.dismiss()
        }
        openWeekDialog?.setOnShowListener { openWeekDialog?.releasePlayer() }
        if (openWeekDialog?.isShowing != true) {
            dialogManage.enqueue(DialogQueueItem(2, openWeekDialog))
        }
    }

    /**
     * Turns a sequence into an adapter position at six rows per sequence, counted from the page's
     * first sequence. For example, base 3 and position 5 give (5 - 3) * 6 = 12. It returns when
     * the base is 0, the sequence is before the base, or the target is past the list end.
     */
    private fun startPosition(position: Int, animal: Boolean) {
        // 在这里开始获取当前第一个 sequence
        val baseSequence: Int = homeScrollManage.getPageSequence(false)
        if (baseSequence == 0) return
        val SPAN_GROUP_8: Int = 6
        val mHomeSequence: Int = position
        val mPosition: Int = (mHomeSequence - baseSequence)
        if (mPosition < 0) return
        val targetPosition: Int = mPosition * SPAN_GROUP_8
        if (targetPosition >= levelListData.size) {
            return
        }
        if (animal) {
            smoothScroller.setTargetPosition(targetPosition)
            layoutManager.startSmoothScroll(smoothScroller)
        } else {
            // A jump without animation uses offset 60 for sequences above 1 and offset 0 for
            // sequence 1 or lower.
            if (mHomeSequence > 1) {
                layoutManager.scrollToPositionWithOffset(targetPosition, 60)
            } else {
                layoutManager.scrollToPositionWithOffset(targetPosition, 0)
            }
        }
    }

    private fun showNextGrade(nextGrade: String?, nextGradeId: Int, finishedGrade: String?) {
        if (switchGradesDialog == null) {
            switchGradesDialog = SwitchGradesDialog(this, nextGrade ?: "", nextGradeId, finishedGrade ?: "")
        }
        switchGradesDialog?.setData(nextGrade ?: "", nextGradeId, finishedGrade ?: "")
        // close and complete only dismiss. nextGrades clears queued dialogs and submits the chosen
        // id, and a successful result then dismisses this dialog too and reloads the page.
        switchGradesDialog?.setListener(object : SwitchGradesDialog.Listener {
            override fun close() {
                switchGradesDialog?.dismiss()
            }

            override fun complete() {
                switchGradesDialog?.dismiss()
            }

            // 提交feedback
            override fun nextGrades(sureGradeId: Int) {
                dialogManage.clearQueue()
                collegeHomeViewModel.submitFeedback(sureGradeId.toString())
            }
        })
        if (switchGradesDialog?.isShowing != true) {
            dialogManage.enqueue(DialogQueueItem(2, switchGradesDialog))
        }
    }

    /**
     * 更新应用
     * @param updateBean
     */
    private fun showUpdateDialog(updateBean: UpdateBean) {
        UpdateDialogHelper.show(this, updateBean)
    }

    protected fun clearListDef() {
        // The emptied list is submitted so the screen clears at once, and the next home emission
        // is then treated as a first load, which jumps to currentSequence.
        levelListData.clear()
        collegeHomeAdapter?.submitLevels(levelListData)
    }
}
