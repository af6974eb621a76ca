/*
 * Presents a book's chapter list in a bottom sheet sized to 85% of the screen height and
 * highlights the chapter BookManager marks as current. Callers use show, which copies the chapters
 * into the dialog's own list and stores the tap callback before the fragment appears. onCreateView
 * hands that same list to MenuAdapter, so the adapter reads the copied data. Tapping a row passes
 * its adapter position to the callback, and onResume redraws every row so the highlight follows
 * the current chapter index.
 */
package com.bramebex.readers.widget

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixrevel.bookcore.text.TextChapter
import com.bramebex.readers.R
import com.bramebex.readers.ui.books.BookManager
import unnamed.ScreenUtils2

class BookMenuDialog : BottomSheetDialogFragment() {
    private var menuRv: RecyclerView? = null
    private val chapters: MutableList<TextChapter> = mutableListOf()
    private var itemClick: (Int) -> Unit = {}

    fun getNavigationBarHeight(): Int {
        val resources = this.resources
        // Reads the platform's navigation_bar_height dimen by name, since it has no public R
        // constant.
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(resourceId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetStyerl)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_menu, container, false)
        menuRv = view.findViewById(R.id.item_rcl)
        // 找到关闭按钮并设置点击事件
        val closeButton = view.findViewById<ImageView>(R.id.close_button)

        closeButton.setOnClickListener {
            dismiss()
        }

        // 初始化RecyclerView和适配器
        val layoutManager = LinearLayoutManager(context)
        menuRv?.layoutManager = layoutManager
        adapter = MenuAdapter(R.layout.item_dialog_menu, chapters)

        // A footer holding a single space adds blank room below the last chapter without being
        // part of the chapter data.
        val footer = TextView(context)
        footer.text = " "

        adapter?.addFooterView(footer)
        menuRv?.adapter = adapter

        // No header is added, so the adapter position matches the index in chapters.
        adapter?.setOnItemClickListener { _, _, position ->
            itemClick.invoke(position)
        }
        //动态设置margin
        val params = menuRv?.layoutParams as LinearLayout.LayoutParams
        params.setMargins(0, 0, 0, getNavigationBarHeight() * 3)
        menuRv?.layoutParams = params


        return view
    }

    override fun onResume() {
        super.onResume()
        // 刷新适配器
        adapter?.notifyDataSetChanged()

    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // design_bottom_sheet is the Material container that holds the content; giving both its
        // height and the peek height 85% of the screen, e.g. 1700 px on a 2000 px screen, makes
        // the collapsed state show the whole sheet.
        val bottomSheet = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheet.layoutParams.height = (ScreenUtils2.getScreenHeight(context) * 0.85f).toInt()
        behavior.peekHeight = (ScreenUtils2.getScreenHeight(context) * 0.85f).toInt()
    }

    /**
     * Assigned in onCreateView and null before it, which is why every use goes through ?.
     */
    var adapter: MenuAdapter? = null

    class MenuAdapter(layout: Int, data: MutableList<TextChapter>?) :
        BaseQuickAdapter<TextChapter, BaseViewHolder>(layout, data) {


        override fun convert(helper: BaseViewHolder, item: TextChapter) {
            helper.setText(R.id.chapter_tile, item.title.toString())

            // startPage counts from zero, so one is added for display: a chapter starting at page
            // 0 shows "1".
            helper.setText(R.id.chapter_page, (item.startPage + 1).toString())
            //  是当前章节高亮显示

            if (BookManager.curTextChapterIndex == helper.position) {
                //选中色
                helper.setTextColor(R.id.chapter_tile, Color.parseColor("#FF960B"))
                helper.setTextColor(R.id.chapter_page, Color.parseColor("#FF960B"))
            } else {
                //未选中色
                helper.setTextColor(R.id.chapter_tile, Color.parseColor("#666666"))
                helper.setTextColor(R.id.chapter_page, Color.parseColor("#666666"))

            }
        }
    }

    fun show(
        manager: FragmentManager,
        tag: String?,
        chapters: List<TextChapter>,
        callback: (Int) -> Unit
    ) {
        // Clearing and refilling this list, rather than replacing it, means the adapter that holds
        // it sees the new chapters when the dialog is shown again.
        this.chapters.clear()
        this.chapters.addAll(chapters)
        itemClick = callback
        super.show(manager, tag)
    }

}
