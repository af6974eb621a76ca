/*
 * Shows the user's reading history in a grid backed by BookShelfViewModel and opens the matching
 * screen when an entry is tapped. onCreate binds the layout and gets the ViewModel. It then builds
 * the adapter over the ViewModel's hislist with a span lookup, starts observing
 * historyListMutableLiveData and adds click handling. Every onResume shows the loading state and
 * requests the list again. The observer then swaps the adapter data, shows the empty or success
 * state and hides loading.
 */
package com.bramebex.readers.ui.bookshelf

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.lifecycle.ViewModelProvider

import com.chad.library.adapter.base.BaseQuickAdapter
import com.kongzue.dialogx.dialogs.PopTip
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.ui.bookshelf.adapter.BookHistoryAdapter
import com.bramebex.readers.ui.bookshelf.bean.ShelfType
import com.bramebex.readers.ui.bookshelf.bean.YdgBookBriefVo
import com.bramebex.readers.ui.details.BookDetailsActivity
import com.bramebex.readers.ui.video.VideoActivity
import com.bramebex.readers.widget.empty.EmptyShelfCallback

import unnamed.ActivityBookHistoryBinding
import unnamed.ContentViewBinder

class BookHistoryActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, BookHistoryActivity::class.java))
        }
    }

    lateinit var bookShelfViewModel: BookShelfViewModel
    lateinit var binding: ActivityBookHistoryBinding
    lateinit var hisAdapter: BookHistoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentViewBinder.setContentView(this, R.layout.activity_book_history)
        bookShelfViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application)
        )[BookShelfViewModel::class.java]
        // initView must run first because it creates hisAdapter, which initObserve and
        // initListener use; calling them earlier throws UninitializedPropertyAccessException.
        initView()
        initObserve()
        initListener()

    }

    private fun initData() {
        showLoading()
        // This runs from onResume, so the history reloads whenever the screen returns to the
        // foreground.
        bookShelfViewModel.getHistoryList(100, false)
    }


    private fun initListener() {
        hisAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
            }
        }

        hisAdapter.setOnItemClickListener { _, _, position ->
            val item = hisAdapter.getItem(position)
            // Only entries for which isItem is true lead anywhere; a null item passes this check,
            // but the apply block below is skipped.
            if (item == null || hisAdapter.isItem(item)) {
                hisAdapter.getItem(position)?.apply {
                    // A book that isUnShelf reports as removed only shows a tip, and no screen is
                    // opened.
                    if (hisAdapter.isUnShelf(this)) {
                        PopTip.show("该书已下架，看看别的书吧~")
                    } else {
                        // bookType 1 opens the book details screen; any other type opens
                        // VideoActivity with the book name, or an empty string when the name is
                        // null.
                        if (bookType == 1) {
                            BookDetailsActivity.launch(
                                this@BookHistoryActivity,
                                id
                            )
                        } else {
                            VideoActivity.launchBook(
                                this@BookHistoryActivity,
                                id,
                                this.bookName ?: ""
                            )
                        }
                    }
                }
            }
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun initObserve() {

        // An empty list still replaces the adapter data, so entries from the previous load are
        // cleared behind the empty view.
        bookShelfViewModel.historyListMutableLiveData.observe(this) { list ->
            if (list.isEmpty()) {
                showEmpty()
                hisAdapter.replaceData(list)


            } else {
                showSuccess()
                hisAdapter.replaceData(list)
            }
            // Both branches end the loading state that initData started.
            hideLoading()
        }
    }

    private fun initView() {
        // The adapter starts on the ViewModel's hislist; each later load swaps its contents
        // through replaceData.
        hisAdapter = BookHistoryAdapter(bookShelfViewModel.hislist).apply {
            setSpanSizeLookup(object : BaseQuickAdapter.SpanSizeLookup {
                override fun getSpanSize(gridLayoutManager: GridLayoutManager?, position: Int): Int {
                    val item = getItem(position)
                    // Header, divider and footer rows take the full span count, so each fills a
                    // whole row; with a span count of 3, a header is 3 cells wide and a book is 1.
                    if (item != null && item.shelfType == ShelfType.HEADER) {
                        return bookShelfViewModel.getSpanCount()
                    }
                    if (item != null && item.shelfType == ShelfType.DIVIDER) {
                        return bookShelfViewModel.getSpanCount()
                    }
                    if (item != null && item.shelfType == ShelfType.FOOTER) {
                        return bookShelfViewModel.getSpanCount()
                    }
                    return 1
                }
            })

        }
        binding.recyclerView.layoutManager =
            GridLayoutManager(this@BookHistoryActivity, bookShelfViewModel.getSpanCount())
        binding.recyclerView.adapter = hisAdapter
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        setLoadSir(binding.stateLayout)
    }

    override fun onResume() {
        super.onResume()
        initData()
    }


    override fun showEmpty() {
        // When mLoadService is null, no empty callback is shown and only hideLoading runs.
        mLoadService?.let {

            // The load layout is made visible before it switches to EmptyShelfCallback, so the
            // empty view can be seen.
            it.loadLayout.visibility = View.VISIBLE
            it.showCallback(EmptyShelfCallback::class.java)
        }
        hideLoading()
    }

}
