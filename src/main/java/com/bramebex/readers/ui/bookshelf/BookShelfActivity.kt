/*
 * Shows a shelf of books in a grid and lets the user switch into a management mode to clear,
 * download or play selected books. onCreate builds the adapter on the view model's list, registers
 * LiveData observers, then click listeners, and onResume reloads the shelf each time. The activity
 * and adapter share bookShelfViewModel.list. The observers apply the view model's results: the
 * manager type toggles B, C and D and the adapter mode, the shelf list replaces the data or shows
 * the empty state, and clear, download and play results end selection.
 */
package com.bramebex.readers.ui.bookshelf

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kongzue.dialogx.dialogs.PopTip
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.ui.bookshelf.adapter.BookShelfAdapter
import com.bramebex.readers.ui.bookshelf.bean.ManagerType
import com.bramebex.readers.ui.bookshelf.bean.ShelfType
import com.bramebex.readers.ui.bookshelf.bean.YdgBookBriefVo
import com.bramebex.readers.ui.details.BookDetailsActivity
import com.bramebex.readers.ui.video.VideoActivity
import com.bramebex.readers.widget.empty.EmptyShelfCallback
import unnamed.ActivityBookShelfBinding
import unnamed.ConfirmDialog
import unnamed.ContentViewBinder
import unnamed.DensityUtils
import unnamed.DrawerVisibilityGate

class BookShelfActivity : BaseActivity() {
    lateinit var adapter: BookShelfAdapter
    lateinit var binding: ActivityBookShelfBinding
    lateinit var bookShelfViewModel: BookShelfViewModel
    /**
     * Recreated on every showManger call; its click lambdas use !! because they can only run after
     * the window has been assigned.
     */
    private var mPopWindow: PopupWindow? = null

    /**
     * Leaves selection mode by restoring B, hiding C and D, and clearing selection state in both
     * the view model and the adapter, so the next management action starts from an empty
     * selection.
     */
    private fun cancelSelect() {
        binding.B.visibility = View.VISIBLE
        binding.D.visibility = View.GONE
        binding.C.visibility = View.GONE
        bookShelfViewModel.cancel()
        adapter.cancelSelect()
    }

    /**
     * Runs after each toggle so D's background tracks the selection: the red drawable with at
     * least one selected book, gray with none.
     */
    private fun compilationConfirm() {
        if (adapter.getSelectItem().isNotEmpty()) {
            binding.D.setBackgroundResource(R.drawable.shape_r2_red)
        } else {
            binding.D.setBackgroundResource(R.drawable.shape_gray_r2)
        }
    }

    /**
     * Called from onResume, so the list is fetched again whenever the screen returns to the
     * foreground; the shelfListMutableLiveData observer hides the loading indicator once the list
     * arrives.
     */
    private fun initData() {
        showLoading()
        bookShelfViewModel.getShelfList()
    }

    private fun initListener() {
        binding.D.visibility = View.GONE
        binding.C.visibility = View.GONE
        binding.C.setOnClickListener { v: View? -> cancelSelect() }
        // With no selection this only shows a tip; otherwise the view model supplies a dialog
        // title, and an empty title means no dialog is shown at all.
        binding.D.setOnClickListener { v: View? ->
            if (adapter.getSelectItem().isEmpty()) {
                PopTip.show("最少选择一本书")
                return@setOnClickListener
            }
            val dialogTitle: String = bookShelfViewModel.getDialogTitle()
            if (dialogTitle.isNotEmpty()) {
                ConfirmDialog.show(this@BookShelfActivity, dialogTitle, object : ConfirmDialog.ConfirmCallback() {
                    override fun ok() {
                        // Loading stays visible until the bookShelf, downloadMutableLiveData or
                        // playMutableLiveData observer calls hideLoading.
                        showLoading()
                        val selectItem: ArrayList<YdgBookBriefVo> = adapter.getSelectItem()
                        bookShelfViewModel.managerConfirm(selectItem)
                    }

                    override fun cancel() {
                        bookShelfViewModel.managerCancel()
                    }
                })
            }
        }

        adapter.setOnItemChildClickListener { _: BaseQuickAdapter<*, *>?, view: View, position: Int ->
            if (view.id == R.id.item_run) {
                adapter.toggleSelect(position)
                compilationConfirm()
            }
        }

        adapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            val item: YdgBookBriefVo? = adapter.getItem(position)
            // Rows for which adapter.isItem returns false are ignored; a null item still falls
            // through to the mode checks.
            if (item != null && !adapter.isItem(item)) return@setOnItemClickListener

            // In play mode a tap only warns when the book has bookType 1; selection itself happens
            // through the item_run child click.
            if (adapter.managerType == ManagerType.play) {
                //只能选动态绘本
                if ((bookShelfViewModel.list[position] as YdgBookBriefVo).bookType == 1) {
                    PopTip.show("仅限选择动态绘本哦~")
                }
            } else if (adapter.managerType == ManagerType.close) {
                //不在管理按钮状态进行跳转
                val item: YdgBookBriefVo? = adapter.getItem(position)
                if (item != null) {
                    if (adapter.isUnShelf(item)) {
                        //下架图书
                        PopTip.show("该书已下架，看看别的书吧~")
                        return@setOnItemClickListener
                    }

                    //跳转到详情
                    if (item.bookType == 1) {
                        // bookType 1 opens the details screen; any other type goes straight to
                        // VideoActivity with the book name, or an empty string when the name is
                        // null.
                        BookDetailsActivity.launch(this, item.id)
                    } else {
                        VideoActivity.launchBook(
                            this,
                            item.id,
                            if (item.bookName == null) "" else item.bookName
                        )
                    }
                }
            }
        }

        binding.B.setOnClickListener { v: View? -> showManger() }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initObserve() {
        // Any mode other than close hides B and shows C and D, with the mode's value as D's text;
        // close reverses this. The whole adapter is redrawn because the new managerType applies to
        // every row.
        bookShelfViewModel.managerTypeMutableLiveData.observe(
            this
        ) { type: ManagerType ->
            if (type != ManagerType.close) {
                binding.B.visibility = View.GONE
                binding.D.visibility = View.VISIBLE
                binding.C.visibility = View.VISIBLE
                binding.D.text = type.value
            } else {
                binding.B.visibility = View.VISIBLE
                binding.D.visibility = View.GONE
                binding.C.visibility = View.GONE
            }
            adapter.managerType = type
            adapter.notifyDataSetChanged()
        }

        bookShelfViewModel.shelfListMutableLiveData.observe(
            this
        ) { list: List<YdgBookBriefVo?> ->
            if (list.isEmpty()) {
                // The empty path still calls replaceData so stale rows are removed, and it makes B
                // INVISIBLE rather than GONE, which keeps its layout space.
                showEmpty()
                adapter.replaceData(list)
                binding.B.visibility = View.INVISIBLE
            } else {
                showSuccess()
                binding.B.visibility = View.VISIBLE
                adapter.replaceData(list)
            }
            hideLoading()
        }

        bookShelfViewModel.bookShelf.observe(
            this
        ) { success: Boolean? ->
            if (success == false) {
                // Only an explicit false ends selection and reloads the list; true or null just
                // hides the loading indicator.
                cancelSelect()
                bookShelfViewModel.getShelfList()
            }
            hideLoading()
        }

        bookShelfViewModel.downloadMutableLiveData.observe(
            this
        ) { success: Boolean ->
            hideLoading()
            // A failed download keeps the current selection; only success leaves selection mode.
            if (success) {
                cancelSelect()
            }
        }

        bookShelfViewModel.playMutableLiveData.observe(
            this
        ) { books: ArrayList<YdgBookBriefVo> ->
            hideLoading()
            // An empty result leaves selection mode active and launches nothing.
            if (books.isNotEmpty()) {
                cancelSelect()
                VideoActivity.launch(this@BookShelfActivity, books)
            }
        }

        // Redraws one row by index; with change animations disabled in initView the row updates
        // without a crossfade.
        bookShelfViewModel.itemMutableLiveData.observe(
            this
        ) { index: Int ->
            adapter.notifyItemChanged(index)
        }
    }

    private fun initView() {
        adapter = BookShelfAdapter(bookShelfViewModel.list)
        // The column count comes from the view model; HEADER and DIVIDER rows span every column
        // and all other rows take one. With a span count of 3, a header fills its own row and the
        // next three books share the row below it.
        val manager: GridLayoutManager = GridLayoutManager(this, bookShelfViewModel.getSpanCount())
        //设置每一行能展示多少列
        val lookup: BaseQuickAdapter.SpanSizeLookup = object : BaseQuickAdapter.SpanSizeLookup {
            override fun getSpanSize(gridLayoutManager: GridLayoutManager?, position: Int): Int {
                val itemData: YdgBookBriefVo? = adapter.getItem(position)
                if (itemData != null) {
                    if (itemData.shelfType == ShelfType.HEADER) {
                        //对应的item占据一整行
                        return bookShelfViewModel.getSpanCount()
                    }
                }
                if (adapter.getItem(position)?.shelfType == ShelfType.DIVIDER) {
                    return bookShelfViewModel.getSpanCount()
                }
                return 1
            }
        }
        adapter.setSpanSizeLookup(lookup)
        binding.z.layoutManager = manager
        binding.z.adapter = adapter
        (binding.z.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        setLoadSir(binding.A)
    }

    private fun showManger() {
        val root: View = LayoutInflater.from(this).inflate(R.layout.popup_window_manger, null)
        mPopWindow = PopupWindow(root)
        val clearView: View = root.findViewById(R.id.vtvClear)
        val downloadView: View = root.findViewById(R.id.vtvDownload)
        val extraView: View = root.findViewById(R.id.vExtra)
        val playView: View = root.findViewById(R.id.vtvPlay)
        // The popup is 154dp wide; when DrawerVisibilityGate reports not visible, the download
        // view and vExtra are hidden and the height drops from 190dp to 150dp.
        val width: Int = DensityUtils.dpToPx(this, 154f)
        val height: Int
        if (!DrawerVisibilityGate.isVisible()) {
            //隐藏分下载及分割线
            downloadView.visibility = View.GONE
            extraView.visibility = View.GONE
            height = DensityUtils.dpToPx(this, 150f)
        } else {
            height = DensityUtils.dpToPx(this, 190f)
        }

        clearView.setOnClickListener { v: View? ->
            mPopWindow!!.dismiss()
            bookShelfViewModel.clearShelf()
        }

        downloadView.setOnClickListener { v: View? ->
            mPopWindow!!.dismiss()
            bookShelfViewModel.download()
        }

        // Unlike clear and download, play calls the view model before dismissing the popup.
        playView.setOnClickListener { v: View? ->
            bookShelfViewModel.play()
            mPopWindow!!.dismiss()
        }
        mPopWindow!!.setWidth(width) //设置宽度
        mPopWindow!!.setHeight(height) //设置高度
        mPopWindow!!.isFocusable = true //设置焦点
        // Centers the popup horizontally under B: with B 300px wide and the popup 400px, dx = (300
        // - 400) / 2 = -50, and dy = -30 moves it 30px up.
        val dx: Int = (binding.B.width - width) / 2
        val dy: Int = -30
        mPopWindow!!.showAsDropDown(binding.B, dx, dy)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentViewBinder.setContentView(
            this,
            R.layout.activity_book_shelf
        ) as ActivityBookShelfBinding
        // AndroidViewModelFactory creates the view model with the application. The view model
        // outlives configuration changes, so its list persists while initView builds a new adapter
        // on it.
        bookShelfViewModel = ViewModelProvider(
            this, ViewModelProvider.AndroidViewModelFactory(
                application
            )
        )
            .get(BookShelfViewModel::class.java)
        // Order matters: initView creates the adapter that initObserve and initListener use, and
        // reading the lateinit adapter before that would throw.
        initView()
        initObserve()
        initListener()
    }

    /**
     * Uses the shelf-specific empty callback only when mLoadService exists; loading is hidden in
     * either case.
     */
    override fun showEmpty() {
        if (mLoadService != null) {
            mLoadService!!.loadLayout.visibility = View.VISIBLE
            mLoadService!!.showCallback(EmptyShelfCallback::class.java)
        }
        hideLoading()
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    companion object {
        /**
         * 页面入口
         */
        @JvmStatic
        fun launch(context: Context) {
            // When detectLogin returns true the activity is not started.
            if (detectLogin(context)) return
            val intent: Intent = Intent(context, BookShelfActivity::class.java)
            context.startActivity(intent)
        }
    }
}
