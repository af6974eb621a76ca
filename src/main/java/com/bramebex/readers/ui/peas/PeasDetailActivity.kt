/*
 * Shows a paged history of bean records under two tabs, the user's current total, and a dialog of
 * earning rules. Tab selection, pull-to-refresh and returning from the purchase flow all go
 * through autoRefresh, which restarts at page 1, while load-more advances pageNum. Both paths send
 * the request through the view model, whose observer either replaces or appends to peasDetailList.
 * The adapter and the rules dialog hold references to peasDetailList and rulesList, so those lists
 * are only ever changed in place. Observers are registered before the first request is sent.
 */
package com.bramebex.readers.ui.peas

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.entity.PeasDetailEntity
import com.bramebex.readers.entity.PeasDetailItem
import com.bramebex.readers.entity.PeasDetailRulesEntity
import com.bramebex.readers.widget.PeasDetailRulesDialog
import com.bramebex.readers.widget.PurchaseBenefitsDialog

import unnamed.ActivityPeasDetailBinding
import unnamed.ContentViewBinder
import unnamed.DrawableUtils

/**
 * 豆子明细
 */
class PeasDetailActivity : BaseActivity() {

    private lateinit var peasViewModel: PeasDetailViewModel
    /**
     * Created in initView over peasDetailList, so notifying it redraws whatever the observer has
     * put into that list.
     */
    private var peasAdapter: PeasDetailAdapter? = null
    private var peasRulesDialog: PeasDetailRulesDialog? = null
    /**
     * Set when the user leaves for the purchase flow, and consumed once by onRestart.
     */
    private var updateCurrentRefresh = false

    // 类型 1=新增明细 2=扣减明细
    var tabSel = NewPos

    lateinit var binding: ActivityPeasDetailBinding
    /**
     * Shared by reference with peasRulesDialog; it is cleared and refilled, never reassigned.
     */
    private val rulesList = mutableListOf<PeasDetailRulesEntity>()
    /**
     * Page of the most recent request; 1 means the next response replaces the list instead of
     * extending it.
     */
    private var pageNum = 1
    private val peasDetailList = mutableListOf<PeasDetailItem>()

    companion object {
        private const val NewPos = 1
        private const val DeductionPos = 2

        @JvmStatic
        fun launch(context: Context) {
            // When detectLogin returns true the activity is not started.
            if (detectLogin(context)) return
            context.startActivity(Intent(context, PeasDetailActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentViewBinder.setContentView(this, R.layout.activity_peas_detail)
        val viewModelProvider = ViewModelProvider.AndroidViewModelFactory(application)
        peasViewModel = ViewModelProvider(this, viewModelProvider).get(PeasDetailViewModel::class.java)
        // Tabs, views and listeners are set up before initData, because initData sends the first
        // request and its observer touches the adapter and the refresh layout.
        initTab()
        initView()
        initListener()
        initData()
    }

    private fun autoRefresh(){
        // Re-enables load-more, which finishLoadMoreWithNoMoreData turns off once an empty page
        // arrives.
        binding.peasDetailRefresh.setNoMoreData(false)
        var type = 0
        when(tabSel){
            NewPos ->{
                type = 1
            }
            DeductionPos -> {
                type = 2
            }
        }
        pageNum = 1
        peasViewModel.peasDetailData(type, pageNum)
    }

    /**
     * Tab position 0 maps to NewPos and 1 to DeductionPos; any other position leaves tabSel
     * unchanged.
     */
    private fun bindTabSel(sel:Int) {
        when(sel){
            0 ->{
                tabSel = NewPos
            }
            1 ->{
                tabSel = DeductionPos
            }
        }
    }

    private fun hidePeasEmpty(){
        binding.peasDetailEmpty.visibility = View.GONE
    }

    private fun initData() {
        //豆子明细
        peasViewModel.peasDetailLiveData.observe(this) {
            // Refresh and load-more responses both land here, so both indicators are stopped
            // whichever one started the request.
            binding.peasDetailRefresh.finishRefresh()
            binding.peasDetailRefresh.finishLoadMore()
            if (it != null) {
                refreshUi(it)
                // For example, page 1 returns 10 rows and page 2 returns 10 more, leaving 20 rows;
                // a later refresh starts again from page 1.
                if (pageNum == 1){
                    peasDetailList.clear()
                }
                peasDetailList.addAll(it.ydgRewardsLogVos ?: listOf())
                val list = it.ydgRewardsLogVos
                // A null or empty page marks the end of the data until the next autoRefresh.
                if (list == null || list.isEmpty()){
                    binding.peasDetailRefresh.finishLoadMoreWithNoMoreData()
                }
                peasAdapter?.notifyDataSetChanged()
            } else {
                // A null response steps the page back, so the next load-more asks for the same
                // page again: with pageNum 3 it becomes 2, and loadMore then requests 3.
                if (pageNum > 1){
                    pageNum -= 1
                }
            }
            // Visibility depends on the accumulated list, so an empty later page keeps earlier
            // rows visible.
            if (peasDetailList.isEmpty()){
                showPeasEmpty()
            }else{
                hidePeasEmpty()
            }
        }
        //任务列表
        peasViewModel.peasDetailRulesLiveData.observe(this) {
            // A null or empty result keeps the previous rules.
            if (!it.isNullOrEmpty()){
                rulesList.clear()
                rulesList.addAll(it)
                peasRulesDialog?.updateChange()
            }
        }
        peasViewModel.peasDetailRulesData()

        autoRefresh()
    }

    private fun initListener(){
        binding.peasDetailBack.setOnClickListener {
            finish()
        }
        binding.peasDetailRules.setOnClickListener {
            if (rulesList.isEmpty()){
                // Fetches the rules again only when none have arrived yet.
                peasViewModel.peasDetailRulesData()
            }
            // The dialog opens even with an empty list and is updated through updateChange when
            // the rules arrive.
            peasRulesDialog?.show(this)
        }
        binding.peasDetailGet.setOnClickListener {
            PurchaseBenefitsDialog.goPeas(this)
            updateCurrentRefresh = true
        }
    }

    private fun initTab(){
        val newTab = binding.peasDetailTab.newTab().setText("新增明细")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            newTab.view.setTooltipText("")
        }
        newTab.view.background = DrawableUtils.getDrawable(this, R.drawable.peas_detail_tab_bg)
        binding.peasDetailTab.addTab(newTab)
        val deductionTab = binding.peasDetailTab.newTab().setText("扣减明细")
        deductionTab.view.isLongClickable = false
        deductionTab.view.background = DrawableUtils.getDrawable(this, R.drawable.peas_detail_tab_bg)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            deductionTab.view.setTooltipText("")
        }
        binding.peasDetailTab.addTab(deductionTab)
        // Selecting a tab reloads from page 1; reselecting the current tab does nothing.
        binding.peasDetailTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.run { bindTabSel(position) }
                autoRefresh()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
        binding.peasDetailTab.isLongClickable = false
    }

    private fun initView() {
        binding.peasDetailRv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        peasAdapter = PeasDetailAdapter(this, peasDetailList)
        binding.peasDetailRv.adapter = peasAdapter
        binding.peasDetailRefresh.setDragRate(1F)
        binding.peasDetailRefresh.setOnRefreshListener{
            autoRefresh()
        }
        binding.peasDetailRefresh.setOnLoadMoreListener{
            loadMore()
        }
        // The empty view stays visible until the first response holds rows.
        showPeasEmpty()
        peasRulesDialog = PeasDetailRulesDialog(this, rulesList)
    }


    /**
     * The page is advanced before the request, and the observer steps it back if the response is
     * null.
     */
    private fun loadMore(){
        var type = 0
        when(tabSel){
            NewPos ->{
                type = 1
            }
            DeductionPos -> {
                type = 2
            }
        }
        pageNum += 1
        peasViewModel.peasDetailData(type, pageNum)
    }

    private fun refreshUi(data:PeasDetailEntity){
        // Shows "-" when myRewards is null.
        binding.peasDetailNum.text = "${data.myRewards?:"-"}"
    }

    private fun showPeasEmpty(){
        binding.peasDetailEmpty.visibility = View.VISIBLE
    }

    override fun onRestart() {
        super.onRestart()
        // The flag is cleared before reloading, so each trip to the purchase flow causes one
        // reload.
        if (updateCurrentRefresh){
            updateCurrentRefresh = false
            autoRefresh()
        }
    }
}
