/*
 * Shows a paginated, filterable grid of books with pull-to-refresh and load-more. Startup first
 * fetches the filter options. Once they arrive, the tab view is filled and page 1 is requested.
 * Every filter change or pull reloads from page 1 with the three filter ids. Paging state lives in
 * pageIndex and isRefresh: loadMoreData and onRefreshData set it before each request, and the
 * books observer reads it when the reply lands to decide whether to replace, append, roll back or
 * stop paging.
 */
package com.bramebex.readers.ui.allbooks

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.ui.allbooks.bean.AllBooksVo
import com.bramebex.readers.ui.details.BookDetailsActivity
import com.bramebex.readers.ui.search.SearchActivity
import com.bramebex.readers.ui.video.VideoActivity
import com.bramebex.readers.widget.BookTabView
import unnamed.ContentViewBinder
import unnamed.DeviceUtils
import unnamed.ListUtils
import unnamed.SpacingItemDecoration
import unnamed.ActivityAllBooksBinding

class AllBooksActivity : BaseActivity() {

    lateinit var bookViewModel: AllBookViewModel

    lateinit var binding: ActivityAllBooksBinding

    lateinit var adapter: AllBooksAdapter

    /**
     * True while the pending request reloads from page 1 and false for a load-more; the books
     * observer branches on it.
     */
    var isRefresh = false

    var pageIndex = 1

    var pageSize = 20

    private var gradeId = ""

    private var bookType = ""

    private var tagId = ""

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, AllBooksActivity::class.java))
        }
    }

    private val booksList: MutableList<AllBooksVo> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentBinding: ViewDataBinding = ContentViewBinder.setContentView(this, R.layout.activity_all_books)
        binding = contentBinding as ActivityAllBooksBinding
        bookViewModel = ViewModelProvider(
            this, ViewModelProvider.AndroidViewModelFactory(
                application
            )
        )[AllBookViewModel::class.java]
        // initView must run before initListener, because it creates the adapter that initListener
        // attaches its item click listener to.
        initView()
        initObserve()
        initData()
        initListener()
    }

    private fun initData() {
        showLoading()
        bookViewModel.querySearchList()
    }

    private fun initListener() {
        binding.backView.setOnClickListener {
            finish()
        }

        binding.searchView.setOnClickListener {
            SearchActivity.launch(this)
        }

        binding.refreshLayout.setOnRefreshListener {
            onRefreshData()
        }

        binding.refreshLayout.setOnLoadMoreListener {
            loadMoreData()
        }

        binding.bookTabView.setClickListener(object : BookTabView.CustomViewClickListener {
            override fun onAgeViewClick(id: String) {
                gradeId = id
                showLoading()
                onRefreshData()
            }

            override fun onTypeViewClick(id: String) {
                bookType = id
                showLoading()
                onRefreshData()
            }

            override fun onThemeViewClick(id: String) {
                tagId = id
                showLoading()
                onRefreshData()
            }

            // Stores the age id without reloading, so it takes effect on the next request, such as
            // the one the query observer makes right after setTabData.
            override fun initAgeId(id: Int) {
                gradeId = "" + id
            }
        })

        adapter.setOnItemClickListener { adapter1, view, position ->
            val item = adapter.getItem(position)
            item?.let {
                // bookType 1 opens the book details screen; any other value opens the video screen
                // with the book name, or with an empty name when it is null.
                if (it.bookType==1){
                    BookDetailsActivity.launch(this, it.id)
                }else{
                    VideoActivity.launchBook(this, it.id,it.bookName?:"")
                }
            }
        }
    }


    private fun initObserve() {
        bookViewModel.getQueryLiveData().observe(this) {
            // A null payload carries no tabs, so no page is requested.
            if (it != null) {
                binding.bookTabView.setTabData(this, it)
                onRefreshData()
            }
        }

        bookViewModel.getAllBooksLiveData().observe(this) {
            hideLoading()
            if (binding.refreshLayout.isRefreshing) {
                binding.refreshLayout.finishRefresh()
            }
            if (binding.refreshLayout.isLoading) {
                binding.refreshLayout.finishLoadMore()
            }
            // An empty first page shows the empty-state view; an empty load-more page is handled
            // in the branches below instead.
            if (ListUtils.isEmpty(it) && isRefresh) {
                showSpaceView()
            }else{
                showSuccess()
                if (isRefresh) {
                    booksList.addAll(it)
                    adapter.setNewData(it)
                } else {
                    if (!ListUtils.isEmpty(it)) {
                        booksList.addAll(it)
                        adapter.addData(it)
                    } else if (it == null) {
                        // A null page means the request failed, so the counter steps back and the
                        // next load-more asks for the same page again: 2, then failure gives 1,
                        // then load-more requests 2.
                        pageIndex--
                    } else {
                        // An empty but non-null page means the end of the list, so load-more stays
                        // disabled until a refresh.
                        binding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                }
            }
        }
    }


    private fun initView() {
        adapter = AllBooksAdapter(R.layout.layout_all_books_item, booksList)
        var column = 1
        var decoration: SpacingItemDecoration
        // Phones get 3 columns and a decoration with zero values; other devices get 4 columns and
        // a decoration given 40 and R.color.color_background.
        if (DeviceUtils.isPhone()) {
            decoration = SpacingItemDecoration(this, column, 0, 0)
            column = 3
        }else{
            decoration = SpacingItemDecoration(this, column, 0, 40, R.color.color_background)
            column = 4
        }
        val layoutManager = GridLayoutManager(this, column)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(decoration)
        binding.recyclerView.adapter = adapter
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        setLoadSir(binding.refreshLayout)
    }

    private fun loadMoreData() {
        pageIndex++
        isRefresh = false
        bookViewModel.allBooksList(bookType, gradeId, tagId, pageIndex, pageSize)
    }

    private fun onRefreshData() {
        pageIndex = 1
        isRefresh = true
        // Clears any no-more-data state left by an earlier final page, so load-more works again.
        binding.refreshLayout.setNoMoreData(false)
        bookViewModel.allBooksList(bookType, gradeId, tagId, pageIndex, pageSize)
        // The reply comes back through the enqueued callback, so clearing here still happens
        // before the new page is shown.
        booksList.clear()
        adapter.setNewData(null)
    }
}
