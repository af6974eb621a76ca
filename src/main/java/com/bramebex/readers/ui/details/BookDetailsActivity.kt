/*
 * Opened through launch with a book id, the screen builds its binding and view model, wires the
 * views, attaches the observers and only then sends requests. initData asks the view model for the
 * local copy and the backend intro of that id; each non-null result goes through setData, which
 * fills the views and keeps the book for read(). The shelf button works with the view model both
 * ways: its taps send add or delete requests, and the bookShelf results set its state.
 */
package com.bramebex.readers.ui.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.ui.books.ReadActivity
import com.bramebex.readers.ui.details.bean.YdgBookIntroVo
import com.bramebex.readers.widget.BookShelfView
import unnamed.BaseBookDetailBinding
import unnamed.ContentViewBinder

/**
 * A book's details: cover, title, the info line and tags that BookDetailsViewModel builds, read
 * count, award and intro. Reading opens the reader the book's format asks for; the shelf button
 * adds the book to the shelf or removes it.
 */
class BookDetailsActivity : BaseActivity() {

    lateinit var binding: BaseBookDetailBinding
    lateinit var detailsViewModel: BookDetailsViewModel

    /**
     * Book id from the intent; it is 0 until initData reads it, and stays 0 when the extra is
     * missing.
     */
    private var id = 0
    /**
     * Last book shown; it stays null until the first non-null result, so until then read() does
     * nothing and a null result shows the error page.
     */
    private var book: YdgBookIntroVo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentViewBinder.setContentView(this, R.layout.activity_book_details) as BaseBookDetailBinding
        // The view model has to exist before initView, because the tags adapter is built on its
        // list.
        detailsViewModel = ViewModelProvider(
            this, ViewModelProvider.AndroidViewModelFactory(application)
        )[BookDetailsViewModel::class.java]
        initView()
        initObserve()
        initData()
    }

    private fun initView() {
        binding.detailsBack.setOnClickListener { finish() }
        binding.detailsTags.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The adapter's items are detailsViewModel.tags; setData calls notifyDataSetChanged so
        // they are redrawn once a book arrives.
        binding.detailsTags.adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.detail_type_item, detailsViewModel.tags) {
            override fun convert(helper: BaseViewHolder, item: String) {
                helper.setText(R.id.type, item)
            }
        }
        binding.detailsAddShelf.setBookShelfListener(object : BookShelfView.BookShelfListener {
            override fun requestAdd() {
                detailsViewModel.addBookShelfRequest(id)
            }

            override fun requestRemove() {
                detailsViewModel.deleteBookShelfRequest(id)
            }
        })
        binding.detailsReadLayout.setOnClickListener { read() }
        binding.bookCover.setOnClickListener { read() }
        setLoadSir(binding.root)
    }

    private fun initObserve() {
        // The local copy (a downloaded book) and then the backend's intro both arrive here.
        detailsViewModel.detailsLiveData.observe(this) { vo ->
            hideLoading()
            if (vo != null) {
                setData(vo)
            } else if (book == null) {
                // Only when nothing is on screen yet: a null result after a book was shown, such
                // as a failed backend reply after the local copy, keeps that book on screen.
                showError()
            }
        }
        // true: on the shelf, false: removed, null: the request failed and the button stays.
        detailsViewModel.bookShelf.observe(this) { added ->
            binding.detailsAddShelf.setAddStatus(added)
        }
    }

    private fun initData() {
        id = intent.getIntExtra(ID, 0)
        showLoading()
        detailsViewModel.bookContent(id)
        detailsViewModel.queryBookIntro(id)
    }

    /**
     * A retry repeats only the backend query, not the local lookup.
     */
    override fun onReloadClick() {
        showLoading()
        detailsViewModel.queryBookIntro(id)
    }

    private fun setData(vo: YdgBookIntroVo) {
        book = vo
        binding.detailsTitle.text = vo.bookName
        binding.detailsAuthor.text = vo.bookInfo
        binding.detailsReadCount.text = getString(R.string.shelf_read_count, vo.readNumber.toString())
        binding.detailsAward.text = vo.winPrize
        // TextUtils.isEmpty is also true for null, so a book without an award hides the line.
        binding.detailsAward.visibility = if (TextUtils.isEmpty(vo.winPrize)) View.GONE else View.VISIBLE
        binding.detailsIntro.text = vo.intro
        binding.bookCover.setImageUrl(vo.coverUrl + "?x-oss-process=image/resize,l_560,m_mfit")
        binding.bookCover.showEnIcon(vo.englishType == 1)
        // A bookshelfType of 1 shows the book as on the shelf; any other value shows it as not on
        // the shelf.
        binding.detailsAddShelf.setAddStatus(vo.bookshelfType == 1)
        binding.detailsTags.adapter?.notifyDataSetChanged()
        showSuccess()
    }

    /**
     * formatType is the book's plate type (1 landscape, else portrait); relationType 2 is a text
     * book, as StandardVideoController.startBook and CompleteView.launchBook open it.
     */
    private fun read() {
        // Taps that come before the first book arrives are ignored.
        val vo = book ?: return
        ReadActivity.launch(this, vo.formatType, vo.id, vo.coverUrl, "", vo.relationType == 2)
    }

    companion object {
        private const val ID = "ID"

        /**
         * Lets Java callers write BookDetailsActivity.launch(context, id) without going through
         * Companion.
         */
        @JvmStatic
        fun launch(context: Context, id: Int) {
            val intent = Intent(context, BookDetailsActivity::class.java)
            intent.putExtra(ID, id)
            context.startActivity(intent)
        }
    }
}
