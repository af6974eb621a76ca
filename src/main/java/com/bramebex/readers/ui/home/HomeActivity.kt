/*
 * Runs the home screen: a horizontal channel bar on top and a vertical list of modules for the
 * selected channel, both fed from the view model's LiveData. initView builds the adapters, fills
 * them from the DataManager cache and wires the listeners. initData registers the observers and
 * then requests account, dialog and update info. Account info sets the channels, selects the first
 * one and loads its modules from page 1. Each page is appended with a head entry "-10030" and
 * sometimes a tail entry "-10032". The fields page, isLoadModule, isRefreshAdapter and
 * refreshPosition coordinate pull-to-load, channel switching and single-module refresh.
 */
package com.bramebex.readers.ui.home

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.bramebex.readers.R
import com.bumptech.glide.Glide
import com.bramebex.readers.adapter.HomeAdapter
import com.bramebex.readers.adapter.HomeTitleBarAdapter
import com.bramebex.readers.base.DataManager
import com.bramebex.readers.entity.AccountInfoBean
import com.bramebex.readers.entity.HomeChannelEntity
import com.bramebex.readers.entity.UpdateBean
import com.bramebex.readers.repository.WinDayStatusVo
import com.bramebex.readers.ui.allbooks.AllBooksActivity
import com.bramebex.readers.ui.bookshelf.BookShelfActivity
import com.bramebex.readers.ui.launch.InterestActivity
import com.bramebex.readers.ui.setting.AllSettingsActivity
import com.bramebex.readers.ui.video.def.PlayVideoActivity
import com.bramebex.readers.utils.magical.MagicalTexStringUtil
import com.bramebex.readers.widget.AdDialog
import com.bramebex.readers.widget.PurchaseBenefitsDialog
import com.bramebex.readers.widget.QrParentDialog
import com.bramebex.readers.widget.RefreshableView
import com.bramebex.readers.widget.RewardDialog
import com.bramebex.readers.widget.drawer.HomeLeftDrawer

import unnamed.DialogQueueItem
import unnamed.DialogManager
import unnamed.DrawerVisibilityGate
import unnamed.ConfigManager
import unnamed.ToastUtil
import unnamed.DailyTasksViewModel
import unnamed.UrlSigner
import unnamed.AppLogger
import unnamed.VipReceiveGuard
import unnamed.UpdateDialogHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.internal.CustomAdapt

/**
 * Implements CustomAdapt so the AutoSize library scales this screen against a 960dp width rather
 * than the global design size.
 */
class HomeActivity : BaseHomeActivity(), CustomAdapt {
    val TAG = "TAG=HomeActivity"
    var mHomeTitleBarAdapter: HomeTitleBarAdapter? = null
    var mHomeAdapter: HomeAdapter? = null
    /**
     * The same list instance is handed to HomeTitleBarAdapter in initTitleBarRec, so the bar is
     * updated by mutating this list and then notifying the adapter.
     */
    val mTitleBarListData: MutableList<AccountInfoBean.ChannelListDTO> = ArrayList()

    //标题下隐藏数据
    val mChannelModuleListData: MutableList<HomeChannelEntity> = ArrayList()

    /**
     * Set from the DialogManager singleton in initView; reward dialogs are enqueued with tag 1 and
     * the VIP ad dialog with tag 2.
     */
    var allDialogManage: DialogManager? = null

    /**
     * Time of the last back press that only showed the exit hint; onBackPressed compares against
     * it.
     */
    private var firstPressedTime: Long = 0
    var titleBarManager: LinearLayoutManager? = null
    /**
     * Holds the last update with issueStatus 1 so the bottom update button can reopen the dialog
     * later.
     */
    var updateEntity: UpdateBean? = null
    /**
     * Index in mChannelModuleListData of the module whose single refresh is pending; -1 means no
     * refresh is pending.
     */
    private var refreshPosition = -1
    /**
     * The observers are registered first and the three requests are fired at the end, so every
     * response reaches a handler.
     */
    override fun initData(savedInstanceState: Bundle?) {
        mHomeAdapter?.mDiffer?.addListListener { previousList, currentList -> AppLogger.log(TAG, "mDiffer：数据加载完成") }

        // Account info drives the channel bar and the first module load through setAccountInfo.
        bookViewModel.accountInfoLiveData.observe(this) { accountInfoBean ->
            hideLoading()
            setAccountInfo(accountInfoBean)
        }

        //用户信息
        showHomeHeadView()
        // Only updates the header; a null bean is ignored.
        bookViewModel.userInfoLiveData.observe(this) { accountInfoBean ->
            if (accountInfoBean != null) {
                setUserHeadInfo(accountInfoBean)
            }
        }

        // A non-null result counts as success and re-checks the VIP state; null shows a failure
        // toast.
        bookViewModel.receiveVipLiveData.observe(this) { o ->
            if (o != null) {
                checkUserReceiveVip()
                ToastUtil.show("领取成功")
            } else {
                ToastUtil.show("领取失败，请稍后重试")
            }
        }

        // Type 1 carries account flags for the shop button, drawer and pilot hint; type 2 carries
        // daily reward entries to queue as dialogs.
        bookViewModel.dialogLiveData.observe(this) { dialogNetEntity ->
            if (dialogNetEntity != null) {
                if (dialogNetEntity.type == 1) {
                    if (dialogNetEntity.accountInfoBean != null) {
                        //刷新试玩
                        initShoppingMall(
                            dialogNetEntity.accountInfoBean?.experienceType ?: 0
                        )
                        //試聽入口
                        binding.homeLeftDrawer.bindPilotClickEntity(
                            dialogNetEntity.accountInfoBean?.experienceTypeForPilot ?: 0,
                            dialogNetEntity.accountInfoBean?.vipStatus ?: -1,
                            dialogNetEntity.accountInfoBean?.goodsId ?: "",
                        )
                        //试看功能刷新
                        refreshPilotUi(dialogNetEntity.accountInfoBean?.pilotGuideStatus!!)
                        //试看
                        if (dialogNetEntity.accountInfoBean?.experienceType != null
                            && dialogNetEntity.accountInfoBean?.experienceType == 1
                        ) {
                            // Shown only when experienceType is exactly 1; showReceiveDialog may
                            // still refuse if the gate is blocked or a receive is already running.
                            showReceiveDialog(dialogNetEntity.accountInfoBean?.goodsId)
                        }
                    }
                } else if (dialogNetEntity.type == 2) {
                    // A type 2 payload without childrenAccount has nothing to show, so the
                    // observer stops here.
                    if (dialogNetEntity.childrenAccount == null) {
                        return@observe
                    }
                    handleWinDayStatusVo(dialogNetEntity.childrenAccount?.winDayStatusVos)
                }
            }
        }

        // The age-change response takes the same path as normal account info.
        bookViewModel.ageAccountInfoLiveData.observe(this) { accountInfoBean ->
            hideLoading()
            setAccountInfo(accountInfoBean)
        }

        //标题栏下的数据
        bookViewModel.channelModulesLiveData.observe(this) { homeChannelEntities ->
            hideLoading()
            // True when this page came back empty; it stops the unconditional re-enable of pulling
            // at the end of the observer.
            var refreshNull = false
            if (homeChannelEntities != null) {
                // Page 1 replaces the list. Only for the first channel is the page, with the head
                // entry, also written to the home cache on an IO thread.
                if (page == 1) {
                    mChannelModuleListData.clear()
                    val selectPos = mHomeTitleBarAdapter?.selectPos
                    if (selectPos == 0) {
                        // addHeadView inserts into homeChannelEntities itself, so the head entry
                        // is also carried into mChannelModuleListData by addAll below.
                        val homeChannelEntity = addHeadView(homeChannelEntities)

                        CoroutineScope(Dispatchers.Main).launch {
                            withContext(Dispatchers.IO) {
                                DataManager.getInstance()
                                    .saveHomeModeList(homeChannelEntity)
                            }
                        }

                    }
                }
                // An empty page during pull-to-load rolls page back. Example: page 3 returns
                // empty, page becomes 2, and the next pull asks for 3 again.
                if (homeChannelEntities.isEmpty()) {
                    refreshNull = true
                    binding.homeRefreshView.setAllowPull(false)
                    if (isLoadModule && page > 1) {
                        page -= 1
                    }
                }
                mChannelModuleListData.addAll(homeChannelEntities)
                // Ensures index 0 is the "-10030" head for any channel. On later pages, or when
                // the head was already inserted above, it changes nothing.
                addHeadView(mChannelModuleListData)
                if (homeChannelEntities.isEmpty()) {
                    // The tail entry "-10032" is added at most once. The check is skipped when the
                    // list already ends with it.
                    if (mChannelModuleListData.size > 0 && "-10032" != mChannelModuleListData[mChannelModuleListData.size - 1].id) {
                        AppLogger.log(TAG, "mDiffer：-10032: ")
                        isLoadModule = false
                        binding.homeRefreshView.setAllowPull(true)
                        if (!binding.homeRefreshView.isRefreshing()) {
                            // When nextTitleBar does not return true and the last channel is
                            // selected, the tail entry is appended and pulling is turned off.
                            if (mHomeTitleBarAdapter?.nextTitleBar(binding.homeTitleBarRec) != true
                                && mHomeTitleBarAdapter?.isSelectLast() == true
                            ) {
                                binding.homeRefreshView.setAllowPull(false)
                                val entity = HomeChannelEntity()
                                entity.id = "-10032"
                                mChannelModuleListData.add(entity)
                            }
                        }
                    }
                }
                mHomeAdapter?.setUpdateData(mChannelModuleListData)
            } else {
                // A null response rolls back a page increment from pull-to-load, the same way an
                // empty page does.
                if (isLoadModule && page > 1) {
                    page -= 1
                }
                AppLogger.log(TAG, "scrollPage: $page")
            }
            // Refreshing always ends here. Pulling is re-enabled only when the page was not empty.
            binding.homeRefreshView.finishRefreshing()
            if (!refreshNull) {
                binding.homeRefreshView.setAllowPull(true)
            }
            showSuccess()
            // Clearing this lets channel clicks through again; onTitleBarClick rejects them while
            // a load is running.
            isLoadModule = false
            // The error view appears only when the request failed and there is nothing already on
            // screen.
            if (homeChannelEntities == null && mChannelModuleListData.size <= 0) {
                showHomeError()
            }
        }

        //单独模块刷新
        bookViewModel.moduleRefreshLiveData.observe(this
        ) { entity: HomeChannelEntity? ->
            AppLogger.log(TAG, "mode刷新:mode加载")
            // A channel switch or list clear sets isRefreshAdapter, so a late single-module result
            // for the old list is dropped and the pending index is reset.
            if (isRefreshAdapter) {
                refreshPosition = -1
                isRefreshAdapter = false
                AppLogger.log(TAG, "mode刷新:mode拦截")
                return@observe
            }
            // The spinner on the pending module is stopped even when the result is null.
            if (refreshPosition != -1) {
                //停止动画
                mChannelModuleListData[refreshPosition].setItemRefresh(false)
                mHomeAdapter?.stopPositionAnimation(refreshPosition)
            }
            // A successful result replaces the module in place at the same index, then the whole
            // list is resubmitted to the adapter.
            if (entity != null && refreshPosition != -1) {
                mChannelModuleListData[refreshPosition] = entity
                mHomeAdapter?.setUpdateData(mChannelModuleListData)
                AppLogger.log(TAG, "mode刷新:mode刷新完成 ")
                refreshPosition = -1
            }
        }

        //最新版本ui
        bookViewModel.updateLiveData.observe(this) { updateBean ->
            if (updateBean == null) {
                return@observe
            }
            // Only issueStatus 1 is acted on. updateStatus 1 always opens the dialog. updateStatus
            // 2 opens it unless appVersion equals the ignored version. Both show the bottom update
            // button.
            if (updateBean.issueStatus == 1) {
                updateEntity = updateBean
                if (updateBean.updateStatus == 1) {
                    showUpdateDialog(updateBean)
                    showUpdateUi(true)
                }
                if (updateBean.updateStatus == 2) {
                    if (DataManager.getInstance().getIgnoreVersion() != updateBean.appVersion) {
                        showUpdateDialog(updateBean)
                    }
                    showUpdateUi(true)
                }
            }
        }
        bookViewModel.loadAccountInfo()
        bookViewModel.requestDialogInfo()
        bookViewModel.updateInfo()
    }

    /**
     * Creates one RewardDialog for each entry and queues them in list order; a null or empty list
     * does nothing.
     */
    private fun handleWinDayStatusVo(winDayStatusVoList: List<WinDayStatusVo>?) {
        if (winDayStatusVoList == null || winDayStatusVoList.isEmpty()) {
            return
        }
        val count = winDayStatusVoList.size
        for (i in 0 until count) {
            val winDayStatusVo = winDayStatusVoList[i]
            val taskName = winDayStatusVo.taskName
            val rewards = winDayStatusVo.rewards
            val rewardDialog = RewardDialog(this, taskName, rewards)
            allDialogManage?.enqueue(DialogQueueItem(1, rewardDialog))
        }
    }

    /**
     * Restores the last channels, age options and modules from DataManager so the screen has
     * content before the network answers. The first cached channel becomes the adapter selection,
     * but its selected flag is not set here.
     */
    private fun initCache() {
        //缓存栏目, 头模块(横向栏目), 尾模块（动态模块）数据
        val list = DataManager.getInstance().getHomeChannelList()
        if (list != null && list.isNotEmpty()) {
            mTitleBarListData.addAll(list)
            mHomeTitleBarAdapter?.notifyDataSetChanged()
            mHomeTitleBarAdapter?.selectPos = 0
            mHomeTitleBarAdapter?.select = mTitleBarListData[0]
        }
        val list1 = DataManager.getInstance().getHomeAgeList()
        val cacheAgeSettingEntity = DataManager.getInstance().getCacheAgeSetting()
        // Cached age options are used only when a cached age setting with a non-empty name exists.
        if (list1 != null && list1.isNotEmpty() && cacheAgeSettingEntity != null) {
            if (!TextUtils.isEmpty(cacheAgeSettingEntity.ageName)) {
                selectAgeDataList.addAll(list1)
                selectAgeAdapter.notifyDataSetChanged()
                binding.homeAgeText.setText(cacheAgeSettingEntity.ageName)
            }
        }
        val dataList = DataManager.getInstance().getHomeModeList()
        if (dataList != null && dataList.isNotEmpty()) {
            mChannelModuleListData.addAll(dataList)
            mHomeAdapter?.setUpdateData(mChannelModuleListData)
        }
    }

    //用户信息
    private fun setUserHeadInfo(accountInfoBean: AccountInfoBean?) {
        // The login layout is applied before the null check, so it is correct even when no bean
        // arrives.
        showHomeHeadView()
        if (accountInfoBean == null) {
            return
        }
        val isLoggedIn = ConfigManager.getInstance().isLoggedIn
        // Logged out always shows the logged-out text. When logged in, an empty name falls back to
        // a placeholder.
        val name: String = if (!isLoggedIn) {
            "未登录"
        } else if (TextUtils.isEmpty(accountInfoBean.name)) {
            "暂无信息"
        } else {
            accountInfoBean.name!!
        }
        binding.homeUserName.text = name
        val headRes: Int
        // childrenSex 1 picks the male avatar and 0 the female one; any other value or null uses
        // the default head.
        headRes = if (accountInfoBean.childrenSex == 1) {
            R.drawable.ic_avatar_man
        } else if (accountInfoBean.childrenSex == 0) {
            R.drawable.ic_avatar_woman
        } else {
            R.drawable.a_head_default_ic
        }
        binding.homeUserHead.setImageResource(headRes)

        // The icon URL is signed before loading. With an empty icon the view keeps whatever it
        // showed before.
        if (!TextUtils.isEmpty(accountInfoBean.magicalTitleIcon)) {
            Glide.with(this)
                .load(
                    UrlSigner.sign(accountInfoBean.magicalTitleIcon)
                )
                .into(binding.homeMagicalIcon)
        }

        // The placeholder stays unless magicalTitleName is non-empty; otherwise name and
        // magicalStar are merged.
        var magicalTitle = "暂无信息"
        val magicalNum = accountInfoBean.magicalTitleName
        if (!TextUtils.isEmpty(magicalNum)) {
            magicalTitle =
                MagicalTexStringUtil.mergeString(
                    magicalNum,
                    "",
                    accountInfoBean.magicalStar
                )
        }
        binding.homeMagicalTitle.text = magicalTitle
    }

    //礼品领取
    private fun showReceiveDialog(goodsId: String?): Boolean {
        // Returns false without showing anything when the gate is blocked or a receive is already
        // in progress. Otherwise it sets the receiving flag, which this class clears only in
        // onDestroy.
        if (DrawerVisibilityGate.isBlocked()) {
            return false
        }
        if (VipReceiveGuard.isReceiving()) {
            return false
        }
        VipReceiveGuard.setReceiving(true)
        showAdReceiveVip(goodsId ?: "")
        return true
    }

    /**
     * The dialog is queued rather than shown directly. Its button posts receiveVip, and the result
     * comes back through receiveVipLiveData. An empty goodsId only shows a toast.
     */
    private fun showAdReceiveVip(goodsId: String) {
        val adDialog = AdDialog(this)
        adDialog.setGoButtonListener(object : AdDialog.GoAdListener {
            override fun buttonClick(adType: Int) {
                if (TextUtils.isEmpty(goodsId)) {
                    ToastUtil.show("领取值有误")
                    return
                }
                bookViewModel.receiveVip(
                    goodsId,
                )
            }

            override fun close() {
            }
        })
        val drawableId = R.drawable.vip_book_new_receive_vip_default
        adDialog.setAdParams("", drawableId, "收下")
        allDialogManage?.enqueue(DialogQueueItem(2, adDialog))
    }

    /**
     * The bar, modules and scroll are cleared before changeAge. The new channels arrive through
     * ageAccountInfoLiveData and setAccountInfo.
     */
    override fun submitAgeRefresh(position: Int) {

        showLoading()
        val clickData = selectAgeDataList[position]

        //清空栏目
        setDefaultClearTitleBarData()
        //清空大类模块
        setDefaultClearModuleData()
        setScrollDefault()
        bookViewModel.changeAge(clickData.id)
    }

    /**
     * Reloads only when the channel list or the module list is empty; with both filled it keeps
     * the current content.
     */
    override fun onReloadClick() {
        super.onReloadClick()
        if (mTitleBarListData.size > 0 && mChannelModuleListData.size > 0) {
            return
        }
        showLoading()
        bookViewModel.loadAccountInfo()
    }

    /**
     * 设置年龄段
     */
    private fun setAccountInfo(accountInfoBean: AccountInfoBean?) {
        // The header is updated first. A logged-in user with interestType not equal to 2 is sent
        // to InterestActivity, and this activity finishes before anything else runs.
        setUserHeadInfo(accountInfoBean)
        showSuccess(false)
        if (accountInfoBean != null) {
            if (accountInfoBean.libraryGuide != null) {
                DataManager.getInstance().setLibraryGuide(accountInfoBean.libraryGuide!!)
            }

            if ((accountInfoBean.interestType == null || accountInfoBean.interestType != 2)
                && ConfigManager.getInstance().isLoggedIn
            ) {
                InterestActivity.launch(this, false)
                finish()
                return
            }
            // The intro video plays at most once, because the played mark is stored right after
            // launching it.
            if (!DataManager.getInstance().isVideoPlayed() && !TextUtils.isEmpty(accountInfoBean.videoUrl)) {
                PlayVideoActivity.launch(this, accountInfoBean.videoUrl!!, "", true)
                DataManager.getInstance().markVideoPlayed()
            }
            val gradeList = accountInfoBean.gradeList
            var isUpdateAge = false
            if (gradeList != null && gradeList.isNotEmpty()) {
                // When updateAgeData reports a change, the age picker opens and the module load
                // below is skipped; the later age choice triggers it through submitAgeRefresh.
                val isUpdate = UpdateAgeDialogUtil.updateAgeData(
                    selectAgeDataList, gradeList, false, binding.homeAgeText, selectAgeAdapter,
                    accountInfoBean.accountGradeId,
                )
                if (isUpdate) {
                    showAgePopDialog(false, false)
                    isUpdateAge = true
                }
            } else {
                ToastUtil.show("无数据")
            }
            val channelList = accountInfoBean.channelList
            if (channelList != null && channelList.isNotEmpty()) {
                mTitleBarListData.clear()
                mTitleBarListData.addAll(accountInfoBean.channelList!!)
                // The first channel is marked selected and the adapter is reset to position 0.
                // oldPosition -1 means the next click has no previous item to unselect.
                mTitleBarListData[0].setSelected(true)
                mHomeTitleBarAdapter?.select = mTitleBarListData[0]
                mHomeTitleBarAdapter?.selectPos = 0
                mHomeTitleBarAdapter?.oldPosition = -1
                mHomeTitleBarAdapter?.topScrollTitleBar(binding.homeTitleBarRec)
                page = 1
                DataManager.getInstance().saveHomeChannelList(accountInfoBean.channelList)
                if (!isUpdateAge) {
                    bookViewModel.loadChannelModules(mTitleBarListData[0].id, page)
                }
                mHomeTitleBarAdapter?.notifyDataSetChanged()
            } else {
                // No channels clears both caches and both lists, so a later cold start does not
                // restore stale data.
                DataManager.getInstance().saveHomeChannelList(ArrayList())
                DataManager.getInstance().saveHomeModeList(ArrayList())
                setDefaultClearTitleBarData()
                setDefaultClearModuleData()
                if (mTitleBarListData.size <= 0) {
                    showHomeError()
                }
                ToastUtil.show("获取频道无数据")
            }
        } else {
            // A null bean resets the age picker and shows the error view if either list is empty.
            selectAgeAdapter.setDefaultAge()
            if (mTitleBarListData.size <= 0 || mChannelModuleListData.size <= 0) {
                showHomeError()
            }
        }
    }

    /**
     * Full reset followed by a fresh account request; the results flow back through
     * setAccountInfo.
     */
    override fun requestUpdateData() {
        setDefaultClearTitleBarData()
        setDefaultClearModuleData()
        setScrollDefault()
        bookViewModel.loadAccountInfo()
    }

    /**
     * Setting isRefreshAdapter makes the module refresh observer drop any result still pending for
     * the old list.
     */
    private fun setDefaultClearModuleData() {
        isRefreshAdapter = true
        mChannelModuleListData.clear()
        mHomeAdapter?.setUpdateData(mChannelModuleListData)
        binding.homeLeftDrawer.firstOpenDrawer()
        binding.homeRefreshView.resetState()
    }

    /**
     * A null selectPos makes the channel page-1 handler skip writing the home cache until a
     * channel is selected again.
     */
    private fun setDefaultClearTitleBarData() {
        mTitleBarListData.clear()
        mHomeTitleBarAdapter?.select = null
        mHomeTitleBarAdapter?.selectPos = null
        mHomeTitleBarAdapter?.oldPosition = -1
        mHomeTitleBarAdapter?.notifyDataSetChanged()
    }

    /**
     * Logged out hides the title row and centers the name. Logged in shows the row and drops
     * centering.
     */
    private fun showHomeHeadView() {
        if (!ConfigManager.getInstance().isLoggedIn) {
            binding.homeUserName.text = "未登录"
            binding.homeUserTitleLayout.visibility = View.GONE
            binding.homeUserName.gravity = Gravity.CENTER
        } else {
            binding.homeUserTitleLayout.visibility = View.VISIBLE
            binding.homeUserName.gravity = Gravity.NO_GRAVITY
        }
    }

    /**
     * The title bar adapter is built before initCache, so cached channels reach it. Listeners are
     * attached last, after both adapters exist.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mHomeAdapter = HomeAdapter(this, binding.homeRec)
        binding.homeRec.setHasFixedSize(true)
        mHomeAdapter?.setHasStableIds(true)
        binding.homeRec.setRecycledViewPool(mHomeAdapter!!.getRecyclerViewPool())
        binding.homeRec.setAdapter(mHomeAdapter)
        HomeViewType.createRVViewHolder(binding.homeRec, mHomeAdapter!!)

        // The gate picks between the blocked and default layouts. addHeadView and
        // showReceiveDialog also check the same gate.
        if (DrawerVisibilityGate.isBlocked()) {
            binding.homeBlockedLayout.visibility = View.VISIBLE
            binding.homeDefaultLayout.visibility = View.GONE
        } else {
            binding.homeBlockedLayout.visibility = View.GONE
            binding.homeDefaultLayout.visibility = View.VISIBLE
        }
        allDialogManage = DialogManager.getInstance()
        initTitleBarRec()
        initCache()
        initListener()
    }

    private fun initTitleBarRec() {
        mHomeTitleBarAdapter = HomeTitleBarAdapter(this, mTitleBarListData)
        mHomeTitleBarAdapter!!.homeTitleBarOnClick = object : HomeTitleBarAdapter.HomeTitleBarOnClick {
            // Rejects the click and returns false while a pull-load runs or when the same channel
            // is tapped. Otherwise it swaps the selected flags, resets page to 1, clears modules
            // and loads the new channel.
            override fun onTitleBarClick(position: Int, oldPosition: Int): Boolean {
                if (isLoadModule) {
                    return false
                }
                if (oldPosition == position) {
                    return false
                }
                isRefreshAdapter = true
                val entity = mTitleBarListData[position]
                entity.setSelected(true)
                mTitleBarListData[position] = entity
                run {
                    if (oldPosition != -1) {
                        val tempOldEntity = mTitleBarListData[oldPosition]
                        tempOldEntity.setSelected(false)
                        mTitleBarListData[oldPosition] = tempOldEntity
                        mHomeTitleBarAdapter?.notifyItemChanged(oldPosition)
                    }
                }
                mHomeTitleBarAdapter?.notifyItemChanged(position)
                mHomeTitleBarAdapter?.select = entity
                mHomeTitleBarAdapter?.selectPos = position
                showLoading()
                page = 1
                setScrollDefault()
                setDefaultClearModuleData()
                bookViewModel.loadChannelModules(mTitleBarListData[position].id, page)
                return true
            }
        }
        titleBarManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.homeTitleBarRec.setLayoutManager(titleBarManager)
        binding.homeTitleBarRec.setAdapter(mHomeTitleBarAdapter)
    }

    //列表首位插入头部模块(-10030)
    private fun addHeadView(list: MutableList<HomeChannelEntity>): MutableList<HomeChannelEntity> {
        // Changes the given list in place and returns it. Example: ["a","b"] becomes
        // ["-10030","a","b"], and a second call leaves it unchanged. Blocked gate or an empty list
        // means no insertion.
        if (DrawerVisibilityGate.isBlocked()) {
            return list
        }
        if (list.size <= 0) {
            return list
        }
        if ("-10030" != list[0].id) {
            val homeChannelEntity = HomeChannelEntity()
            homeChannelEntity.id = "-10030"
            list.add(0, homeChannelEntity)
        }
        return list
    }

    /**
     * bookViewModel is typed by the base class but is created here as a DailyTasksViewModel.
     */
    override fun initViewModel() {
        bookViewModel = ViewModelProvider(
            this, ViewModelProvider.AndroidViewModelFactory(application)
        )[DailyTasksViewModel::class.java]
    }

    private fun initListener() {
        // The age picker opens only once age options exist, from cache or from account info.
        binding.homeAgeSelect.setOnClickListener { v: View? ->
            if (selectAgeDataList.size <= 0) {
                ToastUtil.show("未获取到数据")
                return@setOnClickListener
            }
            showAgePopDialog(true, true)
        }
        binding.homeParent.setOnClickListener(View.OnClickListener {
            QrParentDialog.showQrParentDialog(
                this@HomeActivity
            )
        })

        binding.homeBottomAllBooks.setOnClickListener(View.OnClickListener { view: View? ->
            AllBooksActivity.launch(
                this@HomeActivity
            )
        })
        binding.homeBottomBookshelf.setOnClickListener(View.OnClickListener { v: View? ->
            BookShelfActivity.launch(
                this@HomeActivity
            )
        })
        binding.homeBack.setOnClickListener(View.OnClickListener { v: View? -> finish() })
        //更新
        binding.homeBottomUpdate.setOnClickListener(View.OnClickListener { v: View? ->
            if (updateEntity != null) {
                showUpdateDialog(updateEntity!!)
            }
        })
        // Scrolls the module list back to position 0 using the base class's smooth scroller and
        // layout manager.
        binding.homeBackTop.setOnClickListener { view ->
            smoothScroller.setTargetPosition(0)
            layoutManager.startSmoothScroll(smoothScroller)
        }
        binding.homeBottomPlaceholder.setOnClickListener {
        }
        binding.homeBottomSetting.setOnClickListener { view: View? -> AllSettingsActivity.launch(this@HomeActivity) }
        binding.homeShoppingMall.setOnClickListener { v: View? ->
            PurchaseBenefitsDialog.goPurchase(
                this@HomeActivity
            )
        }
        // The drawer path shows the VIP dialog directly, without the VipReceiveGuard check used by
        // showReceiveDialog.
        binding.homeLeftDrawer.setReceiveVipListener(object : HomeLeftDrawer.ReceiveVipListener {
            override fun receiveVip(goodId: String) {
                showAdReceiveVip(goodId)
            }
        })

        binding.homeRefreshView.setOnRefreshListener(object : RefreshableView.RefreshListener {
            override fun onPre() {
                // A pull toward the previous end asks the bar to move to the previous channel; if
                // that fails or there is no adapter, the refresh indicator is closed at once.
                if (!(mHomeTitleBarAdapter != null && mHomeTitleBarAdapter!!.preTitleBar(binding.homeTitleBarRec))) {
                    binding.homeRefreshView.finishRefreshing()
                }
            }

            // Loads the next page of the selected channel, for example page 1 to 2, and blocks
            // further pulls until the module observer responds. With no selection it cancels and
            // clears isLoadModule.
            override fun onRefresh() {
                isLoadModule = true
                val select = mHomeTitleBarAdapter?.select
                val id = select?.id
                if (id != null) {
                    page++
                    AppLogger.log(TAG, "刷新：onRefresh: $page")
                    bookViewModel.loadChannelModules(id, page)
                    binding.homeRefreshView.setAllowPull(false)
                } else {
                    binding.homeRefreshView.finishRefreshing()
                    isLoadModule = false
                }
            }
        }, 0)
        mHomeAdapter?.homeRefreshModelData = object : HomeAdapter.HomeRefreshModelData {
            // Stores the index and flags the item as refreshing. Clearing isRefreshAdapter makes
            // the module refresh observer accept the result. The module id must parse as an Int,
            // or toInt throws NumberFormatException.
            override fun refresh(position: Int) {
                //show item 模块刷新
                refreshPosition = position
                isRefreshAdapter = false
                mChannelModuleListData[position].setItemRefresh(true)
                val entity = mChannelModuleListData[position]
                bookViewModel.refreshModule(entity.id.toInt())
            }
        }
    }

    private fun showUpdateDialog(updateBean: UpdateBean) {
        UpdateDialogHelper.show(this, updateBean)
    }

    /**
     * Hiding uses INVISIBLE, which keeps the layout space; this class only ever calls it with
     * true.
     */
    private fun showUpdateUi(isUpdata: Boolean) {
        if (isUpdata) {
            if (binding.homeBottomUpdate.visibility != View.VISIBLE) {
                binding.homeBottomUpdate.visibility = View.VISIBLE
            }
        } else {
            if (binding.homeBottomUpdate.visibility == View.VISIBLE) {
                binding.homeBottomUpdate.visibility = View.INVISIBLE
            }
        }
    }

    override fun onBackPressed() {
        // Exits only when two presses fall within 2000 ms. Example: presses at t and t+1500 exit,
        // while t+2500 shows the hint again and restarts the window.
        if (System.currentTimeMillis() - firstPressedTime < 2000) {
            super.onBackPressed()
        } else {
            ToastUtil.show("再按一次退出")
            firstPressedTime = System.currentTimeMillis()
        }
    }

    override fun isBaseOnWidth(): Boolean {
        return true
    }

    override fun getSizeInDp(): Float {
        return 960f
    }

    /**
     * Density is converted on every resource lookup with the same 960dp width, so dialogs and
     * views created from this context share the scaling.
     */
    override fun getResources(): Resources {
        AutoSizeCompat.autoConvertDensity(
            super.getResources(),
            960f,
            true
        )
        return super.getResources()
    }

    /**
     * A re-delivered intent resets age, channels and modules, then reloads account info as on a
     * first start.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        showLoading()
        selectAgeAdapter.setDefaultAge()
        //清理标题栏
        setDefaultClearTitleBarData()
        //清理模块
        setDefaultClearModuleData()
        bookViewModel.loadAccountInfo()
    }

    override fun onResume() {
        super.onResume()
        bookViewModel.pilotGuide()
    }

    /**
     * Returning from another screen refreshes the header and dialog info, but not the channel
     * content.
     */
    override fun onRestart() {
        super.onRestart()
        bookViewModel.requestUserInfo()
        bookViewModel.requestDialogInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the receiving flag lets a later instance show the VIP receive dialog again.
        VipReceiveGuard.setReceiving(false)
    }

    private fun initShoppingMall(experienceType: Int) {
        // experienceType 1 passes false to setReceiveVip, and any other value passes true.
        if (experienceType == 1) {
            binding.homeShoppingMall.setReceiveVip(false)
        } else {
            binding.homeShoppingMall.setReceiveVip(true)
        }
    }

    private fun checkUserReceiveVip() {
        bookViewModel.checkReceiveVip(false)
    }

    private fun refreshPilotUi(pilotGuideStatus: Int) {
        // Status 1 and 2 show a hint at the top of the drawer; any other value clears the text.
        when (pilotGuideStatus) {
            1 -> binding.homeLeftDrawer.setDrawerTopInit("快来查看阅读规划吧", true)
            2 -> binding.homeLeftDrawer.setDrawerTopInit("快来抽取今日卡片吧!", true)
            else -> binding.homeLeftDrawer.setDrawerTopInit("", false)
        }
    }

    companion object {
        /**
         * With clearTask the new instance becomes the only activity in a fresh task; otherwise a
         * normal start is used.
         */
        @JvmStatic
        fun launch(context: Context, clearTask: Boolean = false) {
            val intent = Intent(context, HomeActivity::class.java)
            if (clearTask) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            context.startActivity(intent)
        }
    }
}
