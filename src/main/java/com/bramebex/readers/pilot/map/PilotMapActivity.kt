/*
 * Shows a horizontal map of levels and loads them from MapViewModel in ranges around a starting
 * level, fetching more as the user scrolls either way. Every range result arrives through
 * mapDataLiveData, and its request kind decides whether allList is replaced, prepended to,
 * appended to, or has one entry swapped. After that, bindScroll passes the sort-number range to
 * PagingScrollManager and the adapter diffs the list. Clicking a level records its position and
 * opens another screen; on return, onResume requests that level's detail, and
 * extractDetailLiveData updates its finishStatus. initView must run before initData, because
 * firstLoadMap uses the lateinit scrollManage.
 */
package com.bramebex.readers.pilot.map

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bramebex.readers.adapter.MapAdapter2
import com.bramebex.readers.pilot.entity.MapEntity
import com.bramebex.readers.pilot.entity.MapNetState
import com.bramebex.readers.pilot.extract.ExtractActivity
import com.bramebex.readers.pilot.select.MapCompleteDetailActivity
import com.bramebex.readers.ui.books.ReadActivity
import unnamed.PagingScrollManager
import unnamed.ScrollHelper
import unnamed.ToastUtil

/**
 * 闯关地图
 */
class PilotMapActivity : BaseMapActivity() {

    /**
     * Starting level read from the intent, 0 when absent; it centres the first load and is also
     * passed to ExtractActivity and restoreLevel.
     */
    private var currentLevelSort = 0

    private lateinit var mapManager: LinearLayoutManager
    private var mapAdapter: MapAdapter2? = null

    /**
     * The one list shared with MapAdapter2 and bindScrollTitle; it may begin with a header entry
     * whose sortNumber is MapAdapter2.mapAdapterHeader.
     */
    private val allList = mutableListOf<MapEntity>()

    private lateinit var scrollManage: PagingScrollManager

    /**
     * Reports the loaded sortNumber range, skipping the header entry; for example, a header
     * followed by levels 1 to 11 gives updateRange(1, 11).
     */
    private fun bindScroll() {
        if (allList.size <= 0) return
        var first = allList[0].sortNumber
        if (allList[0].sortNumber == MapAdapter2.mapAdapterHeader) {
            first = allList[1].sortNumber
        }
        val last = allList[allList.size - 1]
        scrollManage.updateRange(first, last.sortNumber)
    }

    /**
     * Ends the manager's loading state for the given request kind; DefaultLoadNet matches none of
     * these checks.
     */
    private fun finishScrollRefresh(isNext: Int) {
        if (isNext == MapNetState.PrevLoadNet) scrollManage.finishLoading(false)
        if (isNext == MapNetState.NextLoadNet) scrollManage.finishLoading(true)
        if (isNext == MapNetState.RefreshOneNet) scrollManage.finishRefresh()
    }

    /**
     * Requests a window from 10 below to 10 above the starting level, with the lower bound clamped
     * to 1: level 30 asks for 20 to 40, and level 5 asks for 1 to 15.
     */
    private fun firstLoadMap() {
        val newPage = currentLevelSort + 10
        var prePage = currentLevelSort - 10
        if (prePage < 1) prePage = 1
        // 重置响应分页状态
        scrollManage.isLoading = false
        allList.clear()
        scrollManage.resetToLevel(currentLevelSort)
        mapViewModel.pilotMapData(prePage, newPage, MapNetState.DefaultLoadNet)
    }

    // 请求分页数据
    private fun requestPrePage(next: Boolean) {
        // Next asks for 15 levels after the manager's upper page number: 40 gives 41 to 55.
        // Previous asks for 15 levels ending just below the lower one: 20 gives 5 to 19, and 10
        // gives 1 to 9 after clamping.
        if (next) {
            val nextPage = scrollManage.getPageNumber(true) + 1
            val newPage = nextPage + 14
            mapViewModel.pilotMapData(nextPage, newPage, MapNetState.NextLoadNet)
        } else {
            val prePage = scrollManage.getPageNumber(false)
            // When the lower value is 1 or less, no earlier range is requested.
            if (prePage <= 1) return
            val newPage = prePage - 1
            var nextPage = newPage - 14
            if (nextPage < 1) nextPage = 1
            mapViewModel.pilotMapData(nextPage, newPage, MapNetState.PrevLoadNet)
        }
    }

    /**
     * Puts a header entry at index 0 of allList, but only when the first loaded level has
     * sortNumber 1.
     */
    private fun showMapHeadView(list: MutableList<MapEntity>?) {
        if (list.isNullOrEmpty()) return
        if (list[0].sortNumber == 1) {
            val mapEntity = MapEntity(
                "",
                "",
                "",
                "",
                0,
                MapAdapter2.mapAdapterHeader,
                ""
            )
            allList.add(0, mapEntity)
        }
    }

    /**
     * Reads the level stored by launch under IntentCurrentLevelString.
     */
    override fun getIntentValue() {
        currentLevelSort = intent.getIntExtra(IntentCurrentLevelString, 0)
    }

    override fun initData() {
        // Error toasts follow errorStatus, while the list change follows isNextRequest, so one
        // result can do both.
        mapViewModel.mapDataLiveData.observe(this) { result ->
            result?.let {
                finishScrollRefresh(it.isNextRequest)
                if (it.errorStatus == MapNetState.DefaultLoadNet) {
                    ToastUtil.show("加载异常，请稍后重试")
                }
                if (it.errorStatus == MapNetState.RefreshOneNet) {
                    ToastUtil.show("刷新失败，请稍后重试")
                }
                // A single-item refresh replaces the entry at refreshPos with the first returned
                // item. The clicked position is then cleared even if nothing came back.
                if (it.isNextRequest == MapNetState.RefreshOneNet) {
                    if (!it.mapList.isNullOrEmpty()) {
                        val clickIndex = refreshPos
                        if (clickIndex < allList.size) {
                            val entity = it.mapList[0]
                            allList[clickIndex] = entity
                            mapAdapter?.diffUpdateData(allList)
                        }
                    }
                    updateRefreshClickPos(-1, -1)
                }
                // A default load replaces the whole list. Fewer than 6 returned levels tells the
                // manager there is nothing more to load.
                if (it.isNextRequest == MapNetState.DefaultLoadNet) {
                    allList.clear()
                    it.mapList?.let { list ->
                        allList.addAll(list)
                        showMapHeadView(allList)
                        bindScroll()
                        if (it.mapList.size < 6) {
                            scrollManage.onNoMoreData()
                        }
                        mapAdapter?.diffUpdateData(allList)
                    }
                }
                // Earlier levels go in front of the current entries. The header check is repeated
                // because the new first level may now be 1.
                if (it.isNextRequest == MapNetState.PrevLoadNet) {
                    if (!it.mapList.isNullOrEmpty()) {
                        val allListTemp = mutableListOf<MapEntity>()
                        allListTemp.addAll(it.mapList)
                        allListTemp.addAll(allList)
                        allList.clear()
                        allList.addAll(allListTemp)
                        showMapHeadView(allList)
                        bindScroll()
                        mapAdapter?.diffUpdateData(allList)
                    }
                }
                // An empty next page ends forward paging; otherwise the page is appended at the
                // end.
                if (it.isNextRequest == MapNetState.NextLoadNet) {
                    it.mapList?.let { list ->
                        if (list.isEmpty()) {
                            scrollManage.onNoMoreData()
                        } else {
                            allList.addAll(it.mapList)
                            bindScroll()
                            mapAdapter?.diffUpdateData(allList)
                        }
                    }
                }
                // Runs after every result, including failed ones, so the manager's range always
                // matches allList.
                bindScroll()
            }
        }
        // 刷新 level加载状态
        mapViewModel.extractDetailLiveData.observe(this) { result ->
            result?.let { // 更新数据
                val clickIndex = refreshPos
                if (clickIndex < allList.size) {
                    val item = allList[clickIndex]
                    val newItem = copyMapEntity(item)
                    newItem.finishStatus = it.finishStatus
                    allList[clickIndex] = newItem
                    mapAdapter?.diffUpdateData(allList)
                }
            }
            scrollManage.finishRefresh()
            updateRefreshClickPos(-1, -1)
        }
        // Loading starts only after both observers are attached.
        firstLoadMap()
    }

    override fun initListener() {
        binding.backButton.setOnClickListener {
            finish()
        }
        binding.locateButton.setOnClickListener {
            // Takes the current level's offset from the lower page number: current 25 with lower
            // 15 gives 10. isHead is passed as 1 when a header shifts the entries.
            val currentPos = scrollManage.getCurrentPos()
            if (currentPos != -1) {
                val page = scrollManage.getPageNumber(false)
                val dis = scrollManage.getCurrentPos() - (page)
                val isHead = if (allList[0].sortNumber == MapAdapter2.mapAdapterHeader) 1 else 0
                moveCurrentPos(mapManager, dis, allList.size, isHead)
            }
        }
    }

    override fun initView() {
        mapManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.mapRecycler.layoutManager = mapManager
        mapAdapter = MapAdapter2(this, allList)
        mapAdapter?.mapItemClickListener = object : MapAdapter2.MapItemClickListener {
            override fun itemClick(pos: Int, item: MapEntity, finishStatus: Int) {
                // Only cases 1 to 3 record the clicked position, so onResume refreshes only after
                // those screens; case 4 opens the detail page without a later refresh.
                when (finishStatus) {
                    1 -> { // 秘法抽取
                        if (TextUtils.isEmpty(item.id)) {
                            ToastUtil.show("未获取到id")
                            return
                        }
                        updateRefreshClickPos(pos, item.sortNumber)
                        ExtractActivity.launch(
                            this@PilotMapActivity, item.id ?: "", currentLevelSort
                        )
                    }

                    2, 3 -> { // 阅读页
                        if (TextUtils.isEmpty(item.levelId)) {
                            ToastUtil.show("未获取到id")
                            return
                        }
                        updateRefreshClickPos(pos, item.sortNumber)
                        ReadActivity.launch(
                            this@PilotMapActivity, item.levelId?.toInt() ?: 0, 1
                        )
                    }

                    4 -> { // 通关后的详情页
                        MapCompleteDetailActivity.launch(this@PilotMapActivity, item.id)
                    }
                }
            }
        }
        binding.mapRecycler.adapter = mapAdapter
        scrollManage = PagingScrollManager()
        scrollManage.attachTo(binding.mapRecycler)
        scrollManage.setup()
        // When the manager reports that loading is finished and the list is not empty,
        // openOneHundred runs on allList, then the range and adapter are rebound.
        scrollManage.setOnLoadFinished {
            if (allList.size > 0) {
                openOneHundred(allList)
                bindScroll()
                mapAdapter?.diffUpdateData(allList)
            }
        }
        bindScrollTitle(binding.mapRecycler, allList, binding.titleView)
        // Runs after every list diff is committed. The isLoading flag makes the scroll to the
        // current level happen once, until firstLoadMap resets the flag for the next full load.
        // restoreLevel is retried until the manager reports isRestored.
        mapAdapter?.mDiffer?.addListListener { _, _ ->
            if (allList.size <= 0) return@addListListener
            if (!scrollManage.isLoading) {
                scrollManage.isLoading = true
                val currentPos = scrollManage.getCurrentPos()
                if (currentPos != -1) {
                    val page = scrollManage.getPageNumber(false)
                    val dis = scrollManage.getCurrentPos() - (page)
                    val isHead = if (allList[0].sortNumber == MapAdapter2.mapAdapterHeader) 1 else 0
                    ScrollHelper.scrollToOffset(mapManager, dis, allList.size, isHead)
                }
            }
            if (!scrollManage.isRestored) {
                scrollManage.restoreLevel(currentLevelSort)
            }
        }
        // Scroll edges trigger requestPrePage: onNextPage requests forward and onPrevPage requests
        // backward.
        scrollManage.setPageListener(object : PagingScrollManager.PageListener {
            override fun onNextPage() {
                requestPrePage(true)
            }

            override fun onPrevPage() {
                requestPrePage(false)
            }
        })
    }

    override fun initViewModel() {
        // The ViewModel is scoped to this activity and built with AndroidViewModelFactory.
        mapViewModel = ViewModelProvider(
            this, ViewModelProvider.AndroidViewModelFactory(application)
        )[MapViewModel::class.java]
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the manager with level -1 when the screen is destroyed.
        scrollManage.resetToLevel(-1)
    }

    override fun onResume() {
        super.onResume()
        // A refreshItemSort other than -1 means a clicked level is waiting to be refreshed. Both
        // observers later call updateRefreshClickPos(-1, -1) to clear it.
        if (refreshItemSort != -1) { // 刷新加载状态
            scrollManage.clearPending()
            val clickIndex = refreshPos
            if (clickIndex < allList.size) {
                val item = allList[clickIndex]
                if (TextUtils.isEmpty(item.id)) {
                    ToastUtil.show("刷新失败")
                    scrollManage.finishRefresh()
                    return
                }
                // The answer arrives through extractDetailLiveData, which updates the entry's
                // finishStatus.
                mapViewModel.levelDetailData(item.id ?: "")
            }
        }
    }

    /**
     * launch stores the level under the key that getIntentValue reads back.
     */
    companion object {
        @JvmStatic
        val IntentCurrentLevelString = "currentLevelPos"

        @JvmStatic
        fun launch(context: Context, currentLevelPos: Int) {
            val intent = Intent(context, PilotMapActivity::class.java)
            intent.putExtra(IntentCurrentLevelString, currentLevelPos)
            context.startActivity(intent)
        }

    }

}
