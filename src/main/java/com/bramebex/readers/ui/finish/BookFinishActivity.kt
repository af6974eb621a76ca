/*
 * Shows an end-of-book screen: it reads the finished book's details from the launching Intent,
 * shows its cover and title, and asks BookFinishViewModel for recommendations by book id. onCreate
 * binds the layout and gets the view model, then calls initView, initObserve, initData and
 * initSvga in that order. The observer reads the scroll listeners that initView creates. When
 * haveCompilationLiveData emits a value, it picks between a collection layout and a layout where
 * the two lists scroll together, then refills both adapters from the view model's lists. Tapping
 * the cover or any recommended item opens that content and finishes this screen. After a delay, an
 * animation dialog plays, and its callback may then show a level-up dialog built from the passed
 * BookBrowseBean.
 */
package com.bramebex.readers.ui.finish

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.base.DataManager
import com.bramebex.readers.entity.BookBrowseBean
import com.bramebex.readers.ui.books.ReadActivity
import com.bramebex.readers.ui.details.BookDetailsActivity
import com.bramebex.readers.ui.finish.adapter.BookFinishAdapter
import com.bramebex.readers.ui.video.VideoActivity
import com.bramebex.readers.widget.ParentDialog
import unnamed.ActivityBookFinishBinding
import unnamed.ContentViewBinder
import unnamed.DeviceUtils
import unnamed.MagicalTitleDialog
import unnamed.SpaceItemDecoration

class BookFinishActivity : BaseActivity() {

    /**
     * Public because FinishSvgaCallback reads bookNameText through it to post the delayed level-up
     * dialog.
     */
    lateinit var binding: ActivityBookFinishBinding
    lateinit var bookFinishViewModel: BookFinishViewModel

    private var formatType = 0
    private var coverUrl = ""
    private var bookName = ""
    private var quertionList: ArrayList<String>? = null
    /**
     * Read by FinishSvgaCallback once the animation ends; when it is null, no level-up dialog
     * appears.
     */
    var bookBrowseBean: BookBrowseBean? = null
    private var id = 0
    lateinit var collectionAdapter: BookFinishAdapter
    lateinit var favouriteAdapter: BookFinishAdapter
    private var isText = false
    private var isBookDynamic = false
    /**
     * Index 0 is the collectionList listener and index 1 the favouriteList listener. Both stay
     * null until initView fills them, so every `!!` on them relies on initView having run first.
     */
    private val scrollListeners: Array<RecyclerView.OnScrollListener?> = arrayOfNulls(2)

    private fun initData() {
        id = intent.getIntExtra("ID", 0)
        // Stores page 1 and position 0 in DataManager for this book id before the screen is set
        // up.
        DataManager.getInstance().setBookPage(1, id)
        DataManager.getInstance().setBookPagePos(0f, id)
        formatType = intent.getIntExtra("formatType", 0)
        isText = intent.getBooleanExtra("isText", false)
        isBookDynamic = intent.getBooleanExtra("isBookDynamic", false)
        val hasEnglish = intent.getBooleanExtra("hasEnglish", false)
        // A missing extra falls back to an empty string, so coverUrl and bookName are never null.
        coverUrl = intent.getStringExtra(COVER_URL) ?: ""
        bookName = intent.getStringExtra(BOOK_NAME) ?: ""
        quertionList = intent.getStringArrayListExtra("quertionList")
        bookBrowseBean = intent.getSerializableExtra(EXPERIENCE_VOS) as? BookBrowseBean

        // The parent button is shown only when at least one question was passed. Without it the
        // parent layout gets a 10dp top margin; with it, no margin.
        if (quertionList.isNullOrEmpty()) {
            binding.parentDialogButton.visibility = View.GONE
            setParentMarginTop(true)
        } else {
            binding.parentDialogButton.visibility = View.VISIBLE
            setParentMarginTop(false)
        }
        binding.parentDialogButton.setOnClickListener { showParentChildDialog() }

        binding.bookNameText.text = bookName
        binding.coverView.setIsReadAgainBtn(true)
        // Appends a fixed image-processing query string to the cover URL.
        binding.coverView.setImageUrl(coverUrl + "?x-oss-process=image/resize,l_560,m_mfit")
        binding.coverView.showEnIcon(hasEnglish)

        // The loading view stays up until the observer calls showSuccess or showError.
        showLoadView()
        bookFinishViewModel.overReadRecommend(id)
    }

    private fun initObserve() {
        bookFinishViewModel.haveCompilationLiveData.observe(this) { haveCompilation ->
            if (haveCompilation == null) {
                showError()
            } else {
                if (haveCompilation) {
                    binding.sectionTitle.text = "所在合辑"
                    binding.collectionTag.visibility = View.VISIBLE
                    binding.contentLayout.setPadding(0, 0, 0, 0)
                    // In the collection layout the scroll-mirroring listeners are detached, so the
                    // two lists scroll independently.
                    binding.collectionList.removeOnScrollListener(scrollListeners[0]!!)
                    binding.favouriteList.removeOnScrollListener(scrollListeners[1]!!)
                } else {
                    binding.sectionTitle.text = "猜你喜欢"
                    binding.collectionTag.visibility = View.GONE
                    binding.contentLayout.setPadding(0, dp2px(30), 0, 0)
                    binding.collectionList.addOnScrollListener(scrollListeners[0]!!)
                    binding.favouriteList.addOnScrollListener(scrollListeners[1]!!)
                }
                showSuccess()
            }
            // Refills the adapters from the same view model lists they were constructed with in
            // initView.
            collectionAdapter.replaceData(bookFinishViewModel.collectionList)
            favouriteAdapter.replaceData(bookFinishViewModel.favouriteList)
        }
    }

    private fun initSvga(){
        // Posting with a 500 ms delay on coverView shows the animation dialog shortly after the
        // screen appears; the dialog's root gets a translucent black backdrop.
        binding.coverView.postDelayed( {
            CustomDialog.show(FinishSvgaDialog(this)).apply {
                dialogImpl.boxRoot.setBackgroundColor(Color.parseColor("#66000000"))
            }
        }, 500)
    }

    private fun initView() {
        setLoadSir(binding.loadSirTarget)

        collectionAdapter = BookFinishAdapter(R.layout.recommend_item, bookFinishViewModel.collectionList)
        binding.collectionList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.collectionList.addItemDecoration(SpaceItemDecoration(35, this))
        binding.collectionList.adapter = collectionAdapter

        favouriteAdapter = BookFinishAdapter(R.layout.recommend_item, bookFinishViewModel.favouriteList)
        binding.favouriteList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.favouriteList.addItemDecoration(SpaceItemDecoration(35, this))
        binding.favouriteList.adapter = favouriteAdapter

        binding.backButton.setOnClickListener { finish() }

        // These binding fields are nullable, so the safe calls do nothing when the inflated layout
        // lacks the arrows.
        if (DeviceUtils.isTablet()) {
            binding.leftArrow?.visibility = View.VISIBLE
            binding.rightArrow?.visibility = View.VISIBLE
        } else {
            binding.leftArrow?.visibility = View.GONE
            binding.rightArrow?.visibility = View.GONE
        }

        // Each list mirrors the other's scroll, detaching the other's listener meanwhile to avoid feedback
        scrollListeners[0] = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                binding.favouriteList.removeOnScrollListener(scrollListeners[1]!!)
                // Example: a 40px horizontal drag on collectionList calls
                // favouriteList.scrollBy(40, 0). Because listener 1 is detached during that call,
                // the scroll does not echo back to collectionList.
                binding.favouriteList.scrollBy(dx, dy)
                binding.favouriteList.addOnScrollListener(scrollListeners[1]!!)
            }
        }
        scrollListeners[1] = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                binding.collectionList.removeOnScrollListener(scrollListeners[0]!!)
                binding.collectionList.scrollBy(dx, dy)
                binding.collectionList.addOnScrollListener(scrollListeners[0]!!)
            }
        }

        binding.coverView.setOnClickListener {
            // Dynamic books reopen in VideoActivity; all other books reopen in ReadActivity.
            // Either way this screen finishes.
            if (isBookDynamic) {
                VideoActivity.launchBook(this, id, bookName)
                finish()
            } else {
                ReadActivity.launch(this, formatType, id, coverUrl, "", isText)
                finish()
            }
        }

        favouriteAdapter.setOnItemClickListener { _, _, position ->
            val b = favouriteAdapter.getItem(position)
            // getItem may return null, and a tap on such a position does nothing.
            if (b != null) {
                // Only bookType 1 opens the details page; every other value, including 0, opens
                // VideoActivity.
                if (b.bookType == 1) {
                    BookDetailsActivity.launch(this, b.id)
                    finish()
                } else {
                    VideoActivity.launchBook(this, b.id, b.bookName)
                    finish()
                }
            }
        }

        collectionAdapter.setOnItemClickListener { _, _, position ->
            val b = collectionAdapter.getItem(position)
            if (b != null) {
                if (b.bookType == 1) {
                    BookDetailsActivity.launch(this, b.id)
                    finish()
                } else {
                    VideoActivity.launchBook(this, b.id, b.bookName)
                    finish()
                }
            }
        }
    }

    private fun setParentMarginTop(isMargin: Boolean) {
        // Falls back to new zero-sized MarginLayoutParams when the view has no params yet.
        val layoutParams = (binding.parentLayout.layoutParams ?: ViewGroup.MarginLayoutParams(0, 0)) as ViewGroup.MarginLayoutParams
        if (isMargin) {
            layoutParams.topMargin = dp2px(10)
        } else {
            layoutParams.topMargin = dp2px(0)
        }
        // Assigning layoutParams back is what makes the view apply the new margin.
        binding.parentLayout.layoutParams = layoutParams
    }

    private fun showParentChildDialog() {
        // Does nothing when no question list was passed.
        quertionList?.let {
            ParentDialog.show(this, it, ParentChildCallback())
        }
    }

    fun showRaiseLevelDialog(item: BookBrowseBean) {
        // Only the first experience entry is used. If the list is null or empty, no dialog is
        // shown.
        item.addExperienceVos?.firstOrNull()?.let {
            MagicalTitleDialog(this, it.magicalTitleName,
                it.magicalStar, it.magicalStarSort.toInt(), it.magicalTitleIcon).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentViewBinder.bind(this, R.layout.activity_book_finish)

        bookFinishViewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(BookFinishViewModel::class.java)
        // initView must come before initObserve because the observer dereferences the scroll
        // listeners created there. initData comes after both because it starts the request whose
        // result the observer handles.
        initView()
        initObserve()
        initData()
        initSvga()
    }

    companion object {
        /**
         * The extra key differs from the constant's name, so both putExtra and
         * getSerializableExtra must go through this constant.
         */
        private const val EXPERIENCE_VOS = "TASKS_CONCLUDE"
        private const val COVER_URL = "COVER_URL"
        private const val BOOK_NAME = "BOOK_NAME"

        /**
         * Exposed as a static method so Java callers can use it without the Companion reference.
         */
        @JvmStatic
        fun launch(
            context: Context?,
            id: Int,
            coverUrl: String,
            bookName: String,
            formatType: Int,
            isText: Boolean,
            hasEnglish: Boolean,
            quertionList: ArrayList<String>?,
            isBookDynamic: Boolean,
            bookBrowseBean: BookBrowseBean?
        ) {
            val intent = Intent(context, BookFinishActivity::class.java)
            intent.putExtra("ID", id)
            intent.putExtra(COVER_URL, coverUrl)
            intent.putExtra(BOOK_NAME, bookName)
            intent.putExtra("formatType", formatType)
            intent.putExtra("isText", isText)
            intent.putExtra("hasEnglish", hasEnglish)
            intent.putExtra("quertionList", quertionList)
            intent.putExtra("isBookDynamic", isBookDynamic)
            intent.putExtra(EXPERIENCE_VOS, bookBrowseBean)
            // With a null context, nothing is started.
            context?.startActivity(intent)
        }
    }
}
