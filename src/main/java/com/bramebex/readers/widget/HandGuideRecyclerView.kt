/*
 * Shows a paged, five-column grid of WorkListVos inside a pull-to-refresh layout, and swaps to an
 * empty view when a refresh brings back nothing. Pull-to-refresh and load-more fetch nothing
 * themselves. They ask the hosting context, through DataRequester, for a page, and the host must
 * hand the result back through updateData with the matching isRefresh flag. Item taps go to the
 * context too, when it implements ItemClickListener. The load-more request and updateData share
 * currentPage, which only updateData changes.
 */
package com.bramebex.readers.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.bramebex.readers.R
import com.bramebex.readers.adapter.HandGuideAdapter
import com.bramebex.readers.ui.peas.bean.WorkListVos
import unnamed.ListUtils
import unnamed.SpacingItemDecoration

class HandGuideRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var recyclerView: RecyclerView
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var emptyFrameLayout: FrameLayout
    private lateinit var adapter: HandGuideAdapter

    /**
     * Last page that loaded successfully. It starts at 1, a refresh resets it to 1, and it rises
     * only when a load-more returns rows.
     */
    private var currentPage = 1

    interface ItemClickListener {
        fun onItemClick(pos: Int, item: WorkListVos)
    }

    interface DataRequester {
        fun requestData(currentPage: Int, isRefresh: Boolean)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_peas_recycler, this, true)
        recyclerView = findViewById(R.id.recyclerView)
        refreshLayout = findViewById(R.id.refreshLayout)
        recyclerView = findViewById(R.id.recyclerView)
        emptyFrameLayout = findViewById(R.id.emptyFrameLayout)
        setupRecyclerView()
        setupRefreshLayout()
    }

    private fun setupRecyclerView() {
        val decoration = SpacingItemDecoration(context, 1, 0, 10, R.color.transparent)
        recyclerView.addItemDecoration(decoration)
        recyclerView.layoutManager = GridLayoutManager(context, 5)
        // Taps are dropped when the view's context does not implement ItemClickListener.
        adapter = HandGuideAdapter(context, mutableListOf()) { position, item ->
            if (context is ItemClickListener) {
                (context as ItemClickListener).onItemClick(position, item)
            }
        }
        recyclerView.adapter = adapter
    }

    private fun setupRefreshLayout() {
        refreshLayout.setOnRefreshListener {
            if (context is DataRequester) {
                (context as DataRequester).requestData(1, true)
            }
        }
        // The page number is not advanced here. With currentPage 3, this requests page 4, and only
        // a non-empty updateData moves currentPage to 4, so a load that returns nothing leaves the
        // next request at page 4 again.
        refreshLayout.setOnLoadMoreListener {
            if (context is DataRequester) {
                (context as DataRequester).requestData(currentPage + 1, false)
            }
        }
    }

    fun refreshPositionData(pos: Int, updateFinishStatus: Int) {
        adapter.updateItem(pos, updateFinishStatus)
    }

    fun setNoMoreData(noMoreData: Boolean) {
        refreshLayout.setNoMoreData(noMoreData)
    }

    fun updateData(data: List<WorkListVos>, isRefresh: Boolean) {
        // Stops whichever spinner is running before the content changes, so it stops even when the
        // result is empty.
        if (refreshLayout.isRefreshing) refreshLayout.finishRefresh()
        if (refreshLayout.isLoading) refreshLayout.finishLoadMore()
        // Only an empty refresh shows the empty view. An empty load-more keeps the existing rows
        // and marks the end of the data instead.
        if (ListUtils.isEmpty(data) && isRefresh) {
            emptyFrameLayout.visibility = View.VISIBLE
            refreshLayout.visibility = View.GONE
        } else {
            refreshLayout.visibility = View.VISIBLE
            emptyFrameLayout.visibility = View.GONE
            if (isRefresh) {
                adapter.setData(data)
                recyclerView.scrollToPosition(0)
                // A refresh always restarts paging, so the next load-more asks for page 2.
                currentPage = 1
            } else {
                if (ListUtils.isEmpty(data)) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    adapter.appendData(data)
                    currentPage++
                }
            }
        }
    }
}
