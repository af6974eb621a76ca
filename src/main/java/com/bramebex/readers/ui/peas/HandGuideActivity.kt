/*
 * Shows guide cards, with a category tab list on the left and a paged card list on the right, all
 * fed by PeasViewModel. On create it requests the categories. When they arrive, an extra leading
 * tab is prepended and the first page is requested. Paging state (typeId, pageIndex, isRefresh)
 * lives here and is read when page results come back, so it must be set before each request. A
 * clicked card is remembered, and when the activity starts again its detail is reloaded and its
 * new finish status is written back into that row.
 */
package com.bramebex.readers.ui.peas

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.pilot.guide.GuideDialogActivity
import com.bramebex.readers.pilot.guide.PilotGuideDialogEntity
import com.bramebex.readers.ui.peas.bean.TypeListVos
import com.bramebex.readers.ui.peas.bean.WorkListVos
import com.bramebex.readers.widget.HandGuideRecyclerView
import unnamed.ContentViewBinder
import unnamed.HandGuideBinding
import unnamed.ToastUtil

class HandGuideActivity : BaseActivity(), HandGuideRecyclerView.ItemClickListener, HandGuideRecyclerView.DataRequester {

    companion object {
        /**
         * Lets Java callers call HandGuideActivity.launch(context) without going through
         * Companion.
         */
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, HandGuideActivity::class.java))
        }
    }

    private lateinit var binding: HandGuideBinding

    private lateinit var peasViewModel: PeasViewModel
    /**
     * Passed to updateData when a page result arrives: true replaces the rows, false appends them.
     */
    private var isRefresh = false
    private val tabList = ArrayList<TypeListVos>()
    /**
     * Starts empty, which matches the first value given to the prepended tab, so the first load
     * uses that tab's filter.
     */
    private var typeId = ""
    private var pageIndex = 1
    private var pageSize = 15
    /**
     * Set in onItemClick, then read in onStart and in the extractDetailLiveData observer.
     */
    private var refreshItem: WorkListVos? = null
    private var refreshPos = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ContentViewBinder.setContentView(this, R.layout.activity_hand_guide) as HandGuideBinding
        peasViewModel = ViewModelProvider(this).get(PeasViewModel::class.java)

        initView()
        initObservers()

        peasViewModel.pictorialType()
    }

    // 初始化 ViewModel 的观察者
    private fun initObservers() {
        peasViewModel.tabLiveData.observe(this) { vo ->
            updateTabList(vo?.typeList ?: emptyList())
        }
        // Loading is shown in initView and hidden only here, on a page result.
        peasViewModel.pictorialLiveData.observe(this) { vo ->
            hideLoading()
            binding.guideRecyclerView.updateData(vo?.workList ?: emptyList(), isRefresh)
        }
        // refreshItem is cleared even when entity is null, so a later onStart does not fetch the
        // same card again.
        peasViewModel.extractDetailLiveData.observe(this) { entity ->
            if (entity != null) {
                refreshItem?.finishStatus = entity.finishStatus
                // Falls back to status 0 if refreshItem is already null.
                binding.guideRecyclerView.refreshPositionData(refreshPos, refreshItem?.finishStatus ?: 0)
            }
            refreshItem = null
        }
    }

    private fun initView() {
        showLoading()
        binding.guideImage.setOnClickListener {
            finish()
        }
    }

    // 更新标签列表并触发首次数据加载
    private fun updateTabList(typeList: List<TypeListVos>) {
        tabList.clear()
        // With an empty category list the tab view is not set up and no page is requested, so the
        // loading indicator from initView stays visible.
        if (typeList.isNotEmpty()) {
            tabList.add(TypeListVos("", 0, "全部", true))
            tabList.addAll(typeList)
            binding.leftTabView.setupRecyclerView(tabList) { selectedCategory ->
                handleTabSelection(selectedCategory)
            }
            // On this first load isRefresh is still false and pageIndex is 1, so page 1 reaches
            // updateData as an append.
            pictorialData(typeId, pageIndex)
        }
    }

    // 处理标签选择
    private fun handleTabSelection(selectedCategory: String) {
        isRefresh = true
        pageIndex = 1
        typeId = selectedCategory
        pictorialData(selectedCategory, pageIndex)
    }

    // 执行具体的数据加载任务
    private fun pictorialData(typeId: String, num: Int) {
        // Clears any end-of-list state, so the newly chosen category can page again.
        binding.guideRecyclerView.setNoMoreData(false)
        peasViewModel.pictorialData(typeId, num, pageSize)
    }

    // 刷新数据
    private fun onRefreshData() {
        pageIndex = 1
        isRefresh = true
        binding.guideRecyclerView.setNoMoreData(false)
        peasViewModel.pictorialData(typeId, pageIndex, pageSize)
    }

    /**
     * currentPage is ignored, and the page number comes from pageIndex instead.
     */
    override fun requestData(currentPage: Int, refresh: Boolean) {
        if(refresh){
            onRefreshData()
        }else {
            loadMoreData()
        }
    }

    // 加载更多数据
    private fun loadMoreData() {
        // The page number advances before the request, for example from 1 to 2, whatever the
        // request's outcome.
        pageIndex += 1
        isRefresh = false
        peasViewModel.pictorialData(typeId, pageIndex, pageSize)
    }

    override fun onItemClick(position: Int, item: WorkListVos) {
        refreshPos = position
        refreshItem = item
        when (item.finishStatus) {
            // Status 4 opens the dialog with a Close button and passes two extra trailing
            // arguments; a cardQuality of 2 sets the eighth flag.
            4 -> {
                val guideDialog = PilotGuideDialogEntity(
                    item.id,
                    item.levelId,
                    item.cardQuality,
                    item.name,
                    item.cardImage,
                    item.typeName,
                    item.content,
                    item.contentAudio
                )
                GuideDialogActivity.launch(
                    this,
                    GuideDialogActivity.ButtonEnum.Close,
                    "关闭",
                    "我的卡片",
                    true,
                    false,
                    false,
                    item.cardQuality == 2,
                    guideDialog,
                    "",
                    true,
                    false
                )
            }

            // Statuses 2 and 3 open the same dialog with a GoRead button and use the shorter
            // launch overload.
            2, 3 -> {
                val guideDialog = PilotGuideDialogEntity(
                    item.id,
                    item.levelId,
                    item.cardQuality,
                    item.name,
                    item.cardImage,
                    item.typeName,
                    item.content,
                    item.contentAudio
                )
                GuideDialogActivity.launch(
                    this,
                    GuideDialogActivity.ButtonEnum.GoRead,
                    "挑战获取",
                    "我的卡片",
                    false,
                    false,
                    false,
                    item.cardQuality == 2,
                    guideDialog
                )
            }

            // Statuses 0 and 1 show only a toast, and any other status prints to standard output.
            0, 1 -> { //还未获取
                ToastUtil.show("还未获取哦")
            }

            else -> {
                println("去挑战")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // A non-null refreshItem means a card was clicked before this start, so its detail is
        // fetched and the result is handled by the extractDetailLiveData observer.
        if (refreshItem != null) {
            peasViewModel.levelDetailData(refreshItem?.id!!)
        }
    }
}
