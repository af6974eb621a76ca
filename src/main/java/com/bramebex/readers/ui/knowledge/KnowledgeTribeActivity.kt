/*
 * Shows one model's knowledge entries as a paged four-column grid, with pull-to-refresh and
 * load-more, and opens VideoActivity when an item is tapped. Refresh and load-more each set
 * pageIndex and isRefresh before asking the view model for a page. The single LiveData observer
 * then reads isRefresh to decide whether to replace the grid or append to it, so that flag must be
 * set before each request. The list field holds the same rows as the adapter, so click positions
 * can index into it.
 */
package com.bramebex.readers.ui.knowledge

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.entity.KnowledgeTribeEntity
import com.bramebex.readers.ui.knowledge.adapter.KnowledgeTribeAdapter
import com.bramebex.readers.ui.video.VideoActivity
import unnamed.ActivityKnowledgeTribeBinding
import unnamed.ContentViewBinder
import unnamed.DensityUtils
import unnamed.ListUtils
import unnamed.SpacingItemDecoration

class KnowledgeTribeActivity : BaseActivity() {
    lateinit var adapter: KnowledgeTribeAdapter
    lateinit var binding: ActivityKnowledgeTribeBinding
    lateinit var knowledgeViewModel: KnowledgeTribeViewModel
    lateinit var knowledgeData: KnowledgeTribeEntity
    /**
     * Holds the same rows the adapter shows, so a clicked position can look up its entity here.
     */
    val list: MutableList<KnowledgeTribeEntity> = mutableListOf()

    private var modelId: String? = ""
    private var pageIndex: Int = 1
    private var pageSize: Int = 20
    /**
     * Read by the observer when a page arrives: true means the page replaces the grid, false means
     * it is appended.
     */
    private var isRefresh: Boolean = false

    companion object {
        private const val MODELID = "modelId"


        @JvmStatic
        fun launch(context: Context, modelId: String, clearTask: Boolean = false) {
            val intent = Intent(context, KnowledgeTribeActivity::class.java).apply {
                putExtra(MODELID, modelId)
                if (clearTask) {
                    this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
            }
            context.startActivity(intent)
        }
    }

    private fun initData() {
        // The first page is requested only when a non-empty modelId came with the launch intent.
        if (modelId!!.isNotEmpty()) {
            showLoading()
            onRefreshData()
        }
    }

    private fun initListener() {
        binding.back.setOnClickListener {
            finish()
        }
        binding.refreshLayout.setOnRefreshListener {
            onRefreshData()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            loadMoreData()

        }
        adapter.setOnItemChildClickListener { adapter, view, i ->
            VideoActivity.launch(this, list[i].id.toInt(), true)
        }

    }

    private fun initObserve() {
        val knowledgeLiveData = knowledgeViewModel.knowledgeLiveData
        // Ends whichever refresh or load-more animation is running, then handles the page
        // according to isRefresh.
        knowledgeLiveData.observe(this) { it ->
            hideLoading()
            if (binding.refreshLayout.isRefreshing) {
                binding.refreshLayout.finishRefresh()
            }

            if (binding.refreshLayout.isLoading) {
                binding.refreshLayout.finishLoadMore()
            }
            // An empty result on refresh switches to the empty state instead of showing an empty
            // grid.
            if (ListUtils.isEmpty(it) && isRefresh) {
                showEmpty()
            } else {
                showSuccess()
                if (isRefresh) {
                    //刷新数据
                    list.addAll(it)
                    adapter.setNewData(it)
                } else {
                    //加载更多数据
                    if (!ListUtils.isEmpty(it)) {
                        list.addAll(it)
                        adapter.addData(it)
                    } else if (it == null) {
                        // The view model posts null on failure, so this undoes the increment from
                        // loadMoreData. For example, page 3 fails and pageIndex goes back to 2, so
                        // the next load-more asks for page 3 again.
                        pageIndex--
                    } else {
                        // An empty but non-null page means there are no more pages, so load-more
                        // is turned off.
                        binding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun initView() {
        this.modelId = intent.getStringExtra(MODELID)
        adapter = KnowledgeTribeAdapter(R.layout.item_grid_all_knowledge, this.list)
        // Four columns per row.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 4)
        val bf = SpacingItemDecoration(
            this,
            GridLayoutManager.VERTICAL,
            DensityUtils.dp2px(this, -5f),
            0
        )
        binding.recyclerView.addItemDecoration(bf)
        binding.recyclerView.adapter = adapter
        // Turning off change animations keeps updated items from flashing.
        val itemAnimator = binding.recyclerView.itemAnimator as SimpleItemAnimator
        itemAnimator.supportsChangeAnimations = false
        setLoadSir(binding.refreshLayout)
    }

    private fun loadMoreData() {
        pageIndex++
        isRefresh = false
        knowledgeViewModel.knowledgeData(modelId!!, pageIndex, pageSize)

    }

    private fun onRefreshData() {
        pageIndex = 1
        isRefresh = true
        // Both the mirror list and the adapter are cleared before page 1 is requested, so the
        // refreshed rows do not stack on top of the old ones.
        list.clear()
        adapter.setNewData(null)
        knowledgeViewModel.knowledgeData(modelId!!, pageIndex, pageSize)
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentViewBinder.bind(this, R.layout.activity_knowledge_tribe)
        knowledgeViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application)
        ).get(KnowledgeTribeViewModel::class.java)
        // initView must run before initListener and initData, because both use the adapter that
        // initView creates.
        initView()
        initObserve()
        initListener()
        initData()

    }
}
