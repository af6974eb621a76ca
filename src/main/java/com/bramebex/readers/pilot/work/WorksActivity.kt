/*
 * Shows a horizontally scrolling, paged list of works and a total-likes count, and opens a detail
 * screen when an item is tapped. onCreate sets up the adapter first, then observes worksLiveData
 * and requests page 1. Scrolling to the end calls loadMore, which asks for the next page. Each
 * result either replaces the list (page 1), appends to it, ends load-more, or rolls the page
 * counter back on failure. Returning from a detail screen reloads page 1 if an item was tapped.
 */
package com.bramebex.readers.pilot.work

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bramebex.readers.R
import com.bramebex.readers.adapter.PilotWorkAdapter
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.pilot.entity.WorksEntity
import com.bramebex.readers.pilot.entity.WorksItemEntity
import unnamed.ActivityWorksBinding
import unnamed.ContentViewBinder
import unnamed.PilotLoadMoreView

class WorksActivity : BaseActivity() {
    companion object{
        @JvmStatic
        fun launch(context: Context){
            context.startActivity(Intent(context, WorksActivity::class.java))
        }
    }

    lateinit var binding: ActivityWorksBinding
    private lateinit var worksViewModel: WorksViewModel
    /**
     * Set only when a tapped item has a non-zero id; onResume consumes it and reloads page one.
     */
    private var worksRefreshNet = false //条目点击是否回调刷新数据
    /**
     * Shared with the adapter; the observer clears it for page 1 and appends later pages, so it
     * holds every page loaded so far.
     */
    private val worksList = arrayListOf<WorksItemEntity>()
    /**
     * 1-based index of the last requested page; loadMore raises it before the request and a failed
     * result lowers it again.
     */
    private var pageNum = 1
    private var workAdapter : PilotWorkAdapter? = null //作品布局适配器

    private fun initData() {
        worksViewModel.worksLiveData.observe(this, Observer {
            // A null result counts as a failed request. It is handled only when items are already
            // shown: the counter steps back so the next load-more asks for the same page, e.g. a
            // failure on page 3 leaves pageNum at 2 and the retry requests 3.
            if (it != null){
                if (pageNum == 1){
                    worksList.clear()
                }
                refreshUi(it)
                // For an empty page, the empty view appears only when nothing at all has been
                // loaded; otherwise load-more is simply marked finished.
                if (it.workList.isNullOrEmpty()){
                    //空数据
                    if (worksList.size <= 0) {
                        showPilotWorkEmpty()
                    }
                    workAdapter?.loadMoreEnd()
                }else{
                    workAdapter?.loadMoreComplete()
                    worksList.addAll(it.workList?.filterNotNull() ?: emptyList())
                    workAdapter?.setNewData(worksList)
                }
            }else if (worksList.size > 0) {
                if (pageNum > 1) {
                    pageNum--
                }
                workAdapter?.loadMoreFail()
            }
        })
        refresh()
    }

    //加载更多
    private fun loadMore(){
        pageNum += 1
        worksViewModel.worksListData(pageNum)
    }

    //刷新
    private fun refresh(){
        pageNum = 1
        worksViewModel.worksListData(pageNum)
    }

    //更新UI
    private fun refreshUi(it: WorksEntity) {
        binding.tvTotalLikes.text = "${it.totalLikes ?: 0}"
    }

    //请求刷新（回调）
    private fun requestClickRefresh() {
        worksRefreshNet = true
    }

    fun initListener() {
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    //初始化view
    fun initView() {
        showSuccess() //显示成功视图
        binding.rvWorks.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        workAdapter = PilotWorkAdapter(this, worksList)
        workAdapter?.onItemClickListener = object : PilotWorkAdapter.OnItemClickListener{
            override fun onItemVideoClick(position: Int) {
                val item = worksList[position]
                WorksDetailActivity.launch(this@WorksActivity, item.id)
                // WorksDetailActivity.launch ignores id 0, so the refresh is flagged only when a
                // detail screen actually opens.
                if (item.id != 0) requestClickRefresh() //表示点击布局子项的时候再回调刷新数据
            }
        }
        binding.rvWorks.adapter = workAdapter
        workAdapter?.setEnableLoadMore(true)
        val h = PilotLoadMoreView()
        workAdapter?.setLoadMoreView(h)
        workAdapter?.setOnLoadMoreListener({
            loadMore()
        }, binding.rvWorks)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentViewBinder.setContentView(this, R.layout.activity_works)
        worksViewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(WorksViewModel::class.java)
        setLoadSir(binding.rvWorks)
        // initView must run before initData so that workAdapter exists when the first observed
        // result arrives.
        initView()
        initListener()
        initData()
    }

    override fun onReloadClick() {

    }

    override fun onResume() {
        super.onResume()

        if (worksRefreshNet){
            worksRefreshNet = false
            refresh()
        }
    }
}
