/*
 * Runs a search screen that sends a query to SearchViewModel, shows paged book results and keeps
 * past queries in a local SQLite table named records. A query can come from the search button, the
 * keyboard search action or a history tag. Each goes through initiateRequest, which saves the term
 * and calls onRefreshData to fetch page 1, while load-more asks for the next page. The observer in
 * initObserve reads isRefresh to decide whether a response replaces or extends the results.
 * searchVisible switches between the history, empty and result panels, and the list field mirrors
 * the adapter rows so click positions can be looked up.
 */
package com.bramebex.readers.ui.search

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.bramebex.readers.R
import com.google.android.flexbox.FlexboxLayoutManager
import com.kongzue.dialogx.dialogs.PopTip
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.entity.YdgBookEsSearchVos
import com.bramebex.readers.ui.details.BookDetailsActivity
import com.bramebex.readers.ui.video.VideoActivity

import unnamed.ActivitySearchBinding
import unnamed.ConfirmDialog
import unnamed.ContentViewBinder
import unnamed.ListUtils
import unnamed.AppLogger
import unnamed.SearchHistoryHelper

/**
 * Search screen: book search results plus a local search history.
 */
class SearchActivity : BaseActivity(), TextView.OnEditorActionListener {
    /**
     * Created in onCreate with AndroidViewModelFactory; search results arrive through its
     * LiveData.
     */
    lateinit var searchViewModel: SearchViewModel

    lateinit var binding: ActivitySearchBinding
    lateinit var historyAdapter: HistoryAdapter
    lateinit var adapter: BookSearchAdapter
    /**
     * Rows behind the result clicks; cleared on each refresh and filled alongside the adapter, so
     * a tapped position indexes the same book here.
     */
    val list: MutableList<YdgBookEsSearchVos> = ArrayList()
    /**
     * Terms read from the records table, newest first.
     */
    private val historyList: MutableList<String> = ArrayList()
    private var helper: SearchHistoryHelper? = null
    /**
     * Holds the most recently opened writable database; each writer opens and closes it within the
     * same call.
     */
    private var db: SQLiteDatabase? = null
    /**
     * One-based page sent to the view model: reset to 1 by onRefreshData, raised by loadMoreData,
     * and lowered when a load-more response is null, so the next attempt asks for that page again
     * (page 3 fails: 3 becomes 2, the next load-more requests 3).
     */
    var pageIndex = 1
    var pageSize = 20
    /**
     * Last submitted query, reused by refresh and load-more so later pages belong to the same
     * search.
     */
    var searchStr = ""
    /**
     * True while the pending request is a first-page search; the observer uses it to choose
     * between replacing and appending.
     */
    var isRefresh = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // R.layout.activity_search
        binding = ContentViewBinder.setContentView(this, R.layout.activity_search) as ActivitySearchBinding
        searchViewModel =
            ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(
                SearchViewModel::class.java
            )
        // Order matters: initView creates the adapters that initObserve and initListener attach
        // to.
        initView()
        initObserve()
        initListener()
    }

    private fun initView() {
        // Created before queryHistoryData below, which dereferences it.
        helper = SearchHistoryHelper(this)
        val layoutManager = FlexboxLayoutManager(this)
        layoutManager.setFlexWrap(1)
        layoutManager.setFlexDirection(0)
        layoutManager.setAlignItems(4)
        layoutManager.setJustifyContent(0)
        binding.historyRecyclerView.layoutManager = layoutManager
        historyAdapter = HistoryAdapter(R.layout.shelf_search_history, historyList)
        binding.historyRecyclerView.adapter = historyAdapter
        adapter = BookSearchAdapter(R.layout.shelf_search_item, list)

        binding.searchRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.searchRecyclerView.adapter = adapter
        binding.searchEditText.setOnEditorActionListener(this)
        // With an empty filter the pattern is only two wildcards, so every stored term matches and
        // the ten newest show.
        queryHistoryData("")
        initEditBug()
        // Focuses the field and asks for the keyboard as soon as the screen opens.
        showInputTips(binding.searchEditText)
    }

    // Re-applies the navigation bar state whenever the layout changes (e.g. the keyboard shows or hides)
    private fun initEditBug() {
        val ll_zz = binding.searchEditText
        // Runs on every global layout pass of the field's view tree, so it fires on each keyboard
        // open or close as well as on other relayouts.
        ll_zz.viewTreeObserver.addOnGlobalLayoutListener {
            if (getGlobalIsShow()) {
                showPwdHideNavigation()
            } else {
                setPwdHideNavigation()
            }
        }
    }

    private fun initObserve() {
        // Receives null when the request failed and a list, possibly empty, when it succeeded.
        searchViewModel.searchEntityMutableLiveData.observe(this) { data ->
            hideLoading()
            // Both refresh and load-more indicators are stopped, whichever one started the
            // request.
            if (binding.refreshLayout.isRefreshing()) {
                binding.refreshLayout.finishRefresh()
            }
            if (binding.refreshLayout.isLoading()) {
                binding.refreshLayout.finishLoadMore()
            }
            showSuccess()
            // First page: an empty result shows the empty panel (3), otherwise the result panel
            // (4) with the rows.
            if (isRefresh) {
                if (ListUtils.isListEmpty(data)) {
                    searchVisible(3)
                } else {
                    searchVisible(4)
                    list.addAll(data)
                    adapter.setNewData(data)
                }
            } else {
                if (data == null) {
                    // A null on load-more means the request failed, so the page counter steps
                    // back.
                    pageIndex--
                } else if (ListUtils.isListEmpty(data)) {
                    // An empty page ends paging, and the layout stops offering load-more.
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    list.addAll(data)
                    adapter.addData(data)
                }
            }
        }
    }

    private fun initListener() {
        binding.backButton.setOnClickListener { finish() }
        binding.searchButton.setOnClickListener {
            // trim only strips the ends; the keyboard path in onEditorAction also removes inner
            // whitespace.
            initiateRequest(binding.searchEditText.text.toString().trim())
        }
        binding.refreshLayout.setOnRefreshListener { onRefreshData() }
        binding.refreshLayout.setOnLoadMoreListener { loadMoreData() }
        binding.deleteHistoryButton.setOnClickListener {
            // History is cleared only after the user confirms in the dialog.
            ConfirmDialog.show(this@SearchActivity, "\u786e\u5b9a\u5220\u9664\u5168\u90e8\u5386\u53f2\u8bb0\u5f55\u5417\uff1f",
                object : ConfirmDialog.ConfirmCallback() {
                    override fun ok() {
                        deleteData()
                    }
                })
        }
        // Search result click: type 1 opens the book details, anything else the audio/video player
        adapter.setOnItemChildClickListener { _, _, position ->
            val searchBook = list[position]
            if (searchBook.bookType == 1) {
                BookDetailsActivity.launch(this, searchBook.id)
            } else {
                VideoActivity.launchBook(
                    this,
                    searchBook.id,
                    searchBook.bookName ?: ""
                )
            }
        }
        // History tag click searches that term again
        historyAdapter.setOnItemChildClickListener { adapter1, view, position ->
            if (view.id == R.id.shelf_history_tag) {
                // The tag text comes from the history adapter's own data at the tapped position.
                val tempName = adapter1.data[position].toString()
                initiateRequest(tempName)
            }
        }
    }

    /**
     * Writes the term back into the field so that a history-tag search shows what was searched. An
     * empty term only shows a tip and leaves results, history and keyboard as they were.
     */
    private fun initiateRequest(search: String) {
        searchStr = search
        binding.searchEditText.setText(searchStr)
        if (ListUtils.isTextEmpty(search)) {
            PopTip.show("\u641c\u7d22\u4e3a\u7a7a,\u8bf7\u91cd\u8bd5")
            return
        }

        val imm = getSystemService(
            INPUT_METHOD_SERVICE
        ) as InputMethodManager
        // The keyboard is hidden before the term is saved and the request starts.
        imm.hideSoftInputFromWindow(binding.searchEditText.windowToken, 0)
        // Every non-empty search adds a row, so repeating a term stores it again.
        insertHistoryData(searchStr)
        onRefreshData()
    }

    /**
     * Stores a search term in the history table.
     */
    private fun insertHistoryData(tempName: String?) {
        if (ListUtils.isTextEmpty(tempName)) return
        db = helper!!.writableDatabase
        // The term goes in as a bound argument rather than being spliced into the SQL text.
        db?.execSQL("insert into records(name) values(?)", arrayOf(tempName))
        db?.close()
    }


    /**
     * Resets paging and empties both the backing list and the adapter before requesting page 1, so
     * the observer fills them from scratch.
     */
    private fun onRefreshData() {
        showLoading()
        pageIndex = 1
        isRefresh = true
        list.clear()
        adapter.setNewData(null)
        searchViewModel.searchBookData(searchStr, pageIndex, pageSize)
    }

    /**
     * Uses the same searchStr as page 1; the counter is raised before the call, and the observer
     * lowers it again if the response is null.
     */
    private fun loadMoreData() {
        pageIndex++
        isRefresh = false
        searchViewModel.searchBookData(searchStr, pageIndex, pageSize)
    }

    /**
     * Deletes every history row and hides all three panels.
     */
    fun deleteData() {
        db = helper?.writableDatabase
        db?.execSQL("delete from records")
        db?.close()
        searchVisible(1)
    }

    /**
     * Loads the latest ten history entries matching [tempName].
     */
    private fun queryHistoryData(tempName: String?) {
        val reader = helper!!.readableDatabase
        val sql = ("SELECT id AS _id, name FROM records"
                + " WHERE name LIKE ?"
                + " ORDER BY id DESC LIMIT 10")
        // The term is wrapped in wildcards, so any entry containing it matches.
        val cursor = reader.rawQuery(sql, arrayOf("%" + tempName + "%"))
        // No rows: all panels are hidden and historyList is left unchanged.
        if (cursor.count == 0) {
            cursor.close()
            searchVisible(1)
            return
        }
        searchVisible(2)
        if (cursor.moveToFirst()) {
            do {
                val index = cursor.getColumnIndex("name")
                val name = cursor.getString(index)
                // Rows arrive in descending id order, so the newest term is added first.
                historyList.add(name)
            } while (cursor.moveToNext())
        }
        cursor.close()
        historyAdapter.setNewData(historyList)
    }

    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the search action is handled; returning false for other actions leaves them to
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            var tempName = textView?.text.toString().trim()
            // Strip all whitespace
            tempName = Regex("\\s").replace(tempName, "")
            initiateRequest(tempName)
            return true
        }
        return false
    }

    /**
     * 1: nothing shown, 2: history, 3: empty result, 4: result list.
     */
    private fun searchVisible(pos: Int) {
        // Any value other than 1 to 4 leaves visibility unchanged.
        when (pos) {
            1 -> {
                binding.historyLayout.setVisibility(View.GONE)
                binding.emptyLayout.setVisibility(View.GONE)
                binding.refreshLayout.setVisibility(View.GONE)
            }

            2 -> {
                binding.historyLayout.setVisibility(View.VISIBLE)
                binding.emptyLayout.setVisibility(View.GONE)
                binding.refreshLayout.setVisibility(View.GONE)
            }

            3 -> {
                binding.historyLayout.setVisibility(View.GONE)
                binding.emptyLayout.setVisibility(View.VISIBLE)
                binding.refreshLayout.setVisibility(View.GONE)
            }

            4 -> {
                binding.historyLayout.setVisibility(View.GONE)
                binding.emptyLayout.setVisibility(View.GONE)
                binding.refreshLayout.setVisibility(View.VISIBLE)
            }
        }
    }

    private fun hideInput() {
        if (null != currentFocus) {
            if (currentFocus!!.windowToken != null) {
                val inputMethodManager =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 2)
            }
        }
    }

    private fun showInputTips(et_text: EditText) {
        try {
            et_text.isFocusable = true
            et_text.isFocusableInTouchMode = true
            // Focus is requested before showSoftInput, which acts on the focused view.
            et_text.requestFocus()
            val context = et_text.context
            val imm = context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(et_text, 0)
        } catch (e: Exception) {
            // A failure is only logged, and the screen stays usable without the keyboard.
            AppLogger.log(TAG, "showInputTips: " + e.stackTrace)
        }
    }

    companion object {
        /**
         * Opens the search screen.
         */
        @JvmStatic
        fun launch(context: Activity) {
            // Starts with no extras, so the screen opens with only the history list.
            context.startActivity(Intent(context, SearchActivity::class.java))
        }
    }
}
