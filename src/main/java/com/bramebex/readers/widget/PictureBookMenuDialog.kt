/*
 * Shows a popup grid of chapter page thumbnails so the reader can jump to a page. The constructor
 * runs once and, from the orientation at that moment, fixes the popup size, the item layout and
 * the column count. `show()` refills the same chapter list the adapter was built with and stores
 * the click callback. It then dims the host activity's window and opens the popup at the
 * bottom-right. `dismiss()` restores the window's brightness. `MenuAdapter` loads the Chinese or
 * English image for each chapter and highlights the cell matching `BookManager.indexPage`.
 */
package com.bramebex.readers.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.card.MaterialCardView
import com.bramebex.readers.R
import com.bramebex.readers.base.DataManager
import com.bramebex.readers.entity.Chapter
import com.bramebex.readers.ui.books.BookManager
import unnamed.DensityUtils
import unnamed.ScreenUtils

class PictureBookMenuDialog @SuppressLint("InflateParams")
constructor(activity: FragmentActivity?) : PopupWindow() {
    private var mActivity: Activity? = null
    /**
     * This is the same list instance passed to `MenuAdapter`, so `show()` clears and refills it in
     * place instead of reassigning it.
     */
    private val chapters = mutableListOf<Chapter>()
    private var mPopWindowLayout: View? = null
    private var menuRv: RecyclerView? = null
    var adapter: MenuAdapter? = null
    /**
     * The default is a no-op, so taps before any `show()` do nothing; each `show()` replaces it.
     */
    private var itemClick: ((Int) -> Unit) = {}

    init {
        mActivity = activity
        // A non-null activity is required: with null, the cast to the non-null `LayoutInflater`
        // type throws here.
        val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mPopWindowLayout = inflater.inflate(R.layout.dialog_picture_book_menu, null)
        contentView = mPopWindowLayout

        // Orientation is read only once, so rotating while this instance lives does not change the
        // size or the columns.
        val orientation = activity!!.resources.configuration.orientation//横竖屏
        menuRv = mPopWindowLayout?.findViewById(R.id.menuRv)
        // Landscape gives a 620dp-wide, full-height panel with 3 columns; portrait gives full
        // width and 70% of the screen height with 4 columns (a 2000px-tall screen gives 1400px).
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = DensityUtils.dp2px(activity, 620f)
            height = WindowManager.LayoutParams.MATCH_PARENT
            adapter = MenuAdapter(R.layout.item_picture_book_menu_land, chapters)
            menuRv?.layoutManager = GridLayoutManager(activity, 3)
        } else {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = (ScreenUtils.getScreenHeight(activity) * 0.7f).toInt()
            adapter = MenuAdapter(R.layout.item_picture_book_menu_portrait, chapters)
            menuRv?.layoutManager = GridLayoutManager(activity, 4)
        }
        isFocusable = true
        // With a non-null background plus the focusable and outside-touchable flags, taps outside
        // the popup close it.
        setBackgroundDrawable(BitmapDrawable())
        isOutsideTouchable = true
        isTouchable = true
        mPopWindowLayout?.findViewById<ImageView>(R.id.closeIv)?.setOnClickListener { dismiss() }

        menuRv?.adapter = adapter
        // The lambda reads `itemClick` at tap time, so it always calls the callback stored by the
        // latest `show()`.
        adapter?.setOnItemClickListener { _, _, position -> itemClick.invoke(position) }
    }

    /**
     * Undoes the 0.5 dim applied in `show()`; the close icon also comes through here.
     */
    override fun dismiss() {
        val params = mActivity?.window?.attributes
        params?.apply {
            alpha = 1f
            mActivity?.window?.attributes = this
        }
        super.dismiss()
    }

    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    fun show(chapters: List<Chapter>, isLandscape: Int, isReadChinese: Boolean, bookId: Int, callback: (Int) -> Unit) {
        this.chapters.clear()
        this.chapters.addAll(chapters)
        this.itemClick = callback
        adapter?.bookId = bookId
        adapter?.isReadChinese = isReadChinese
        // A full refresh is needed because the list was replaced in place, and `bookId` and
        // `isReadChinese` affect every cell.
        adapter?.notifyDataSetChanged()

        val params = mActivity?.window?.attributes
        params?.apply {
            // Dims the activity behind the popup; `dismiss()` resets it to 1.
            alpha = 0.5f
            mActivity?.window?.attributes = this
        }

        animationStyle = if (isLandscape == 1) R.style.MenuAnimationFromLeft else R.style.MenuAnimationFromRight
        // With clipping off, the popup may extend past the screen bounds, for example over the
        // system bars.
        isClippingEnabled = false
        // Zero offsets with bottom-right gravity pin the panel to the bottom-right corner of the
        // window.
        showAtLocation(mPopWindowLayout, Gravity.BOTTOM or Gravity.RIGHT, 0, 0)
        // Applied after showing so the popup's own view hides the navigation bar in sticky
        // immersive mode.
        contentView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    class MenuAdapter(res: Int, lists: MutableList<Chapter>?) :
        BaseQuickAdapter<Chapter, BaseViewHolder>(res, lists) {

        /**
         * Prefixed to local image paths; it stays 0 until `show()` sets it.
         */
        var bookId: Int = 0
        var isReadChinese: Boolean = true

        /**
         * Only a path starting with "/" counts as local; null or any other string is treated as
         * remote.
         */
        private fun isLocalFile(url: String?): Boolean {
            return url?.startsWith("/") == true
        }

        override fun convert(helper: BaseViewHolder, item: Chapter) {
            // Chinese mode requires a non-null `chContentUrl`, since `!!` throws otherwise.
            val contentUrl: String? = if (isReadChinese) item.chContentUrl!! else item.enContentUrl
            // Local paths are appended to the book directory (for example "/p1.png" after
            // `getBookDir(bookId)`). Remote URLs get an image-processing resize query so that a
            // scaled-down thumbnail is fetched.
            Glide.with(mContext)
                .load(
                    if (isLocalFile(contentUrl)) {
                        DataManager.getBookDir(bookId) + contentUrl
                    } else {
                        "${contentUrl}?x-oss-process=image/resize,l_200,m_mfit"
                    }
                )
                .into(helper.getView(R.id.menuIv) as ImageView)

            // The label is 1-based: position 0 shows "1".
            helper.setText(R.id.numberTv, "${helper.position + 1}")
            val contentCardView = helper.getView<MaterialCardView>(R.id.contentCardView)
            // `indexPage` is compared with the 1-based number, so page 1 highlights position 0.
            // Both branches set the stroke and the badge, because recycled holders would otherwise
            // keep the previous cell's state.
            if (BookManager.indexPage == helper.position + 1) {
                contentCardView.strokeColor = Color.parseColor("#FF960B")//选中
                helper.setBackgroundRes(R.id.numberTv, R.drawable.ic_picture_book_menu_selected)
            } else {
                contentCardView.strokeColor = Color.TRANSPARENT
                helper.setBackgroundRes(R.id.numberTv, R.drawable.ic_picture_book_menu_unselected)
            }
        }
    }
}
