/*
 * Binds a bookshelf history list in which each entry's shelfType picks one of four registered row
 * layouts: header, divider, footer or book. convert fills in only header and book rows. On book
 * rows the selection and download indicators are always hidden, while the badges, cover and title
 * come from the entry. Clicks on the header's more button and on item_run are routed through the
 * base adapter's child-click mechanism.
 */
package com.bramebex.readers.ui.bookshelf.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.bramebex.readers.R
import com.bramebex.readers.ui.bookshelf.bean.ShelfType
import com.bramebex.readers.ui.bookshelf.bean.YdgBookBriefVo
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.DensityUtils

class BookHistoryAdapter(data: MutableList<YdgBookBriefVo>) :
    BaseQuickAdapter<YdgBookBriefVo, BaseViewHolder>(data) {

    init {
        // The delegate returns shelfType as the view type, so an entry's shelfType value decides
        // which registered layout it is inflated with.
        multiTypeDelegate = object : MultiTypeDelegate<YdgBookBriefVo>() {
            override fun getItemType(entity: YdgBookBriefVo): Int {
                return entity.shelfType
            }
        }
        multiTypeDelegate.registerItemType(ShelfType.ITEM, R.layout.shelf_item)
            .registerItemType(ShelfType.HEADER, R.layout.shelf_header).registerItemType(ShelfType.DIVIDER, R.layout.shelf_divider)
            .registerItemType(ShelfType.FOOTER, R.layout.shelf_footer)
    }

    /**
     * True only for book rows, which separates them from header, divider and footer entries in the
     * same list.
     */
    fun isItem(item: YdgBookBriefVo): Boolean {
        return item.shelfType == ShelfType.ITEM
    }

    fun isUnShelf(item: YdgBookBriefVo): Boolean {
        // Depends only on releaseType: either of the two listed values marks the book as unshelved
        // and shows the item_un_shelf badge.
        return item.releaseType == 2 || item.releaseType == 0
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: YdgBookBriefVo) {
        // itemViewType is the shelfType that the delegate reported, so each branch matches one
        // registered layout. Divider and footer rows need nothing beyond their layouts.
        when (helper.itemViewType) {
            ShelfType.HEADER -> {
                helper.setImageResource(R.id.shelf_header_image, R.drawable.shelf_header_history)
                helper.setVisible(R.id.shelf_header_more, true)
                helper.addOnClickListener(R.id.shelf_header_more)
            }
            ShelfType.DIVIDER -> {
            }
            ShelfType.FOOTER -> {
            }
            ShelfType.ITEM -> {
                // These views are set on every bind because holders are reused across rows, so a
                // recycled holder never keeps another row's state.
                helper.setVisible(R.id.item_run, false)
                helper.setVisible(R.id.item_download_progress, false)
                helper.getView<ImageView>(R.id.shelf_item_play).visibility = View.INVISIBLE
                helper.setVisible(R.id.item_un_shelf, isUnShelf(item))
                // The pay badge stays visible for any value other than exactly "1", and that
                // includes null.
                helper.setVisible(R.id.shelf_item_pay, item.payTypeShow != "1")
                helper.setImageResource(
                    R.id.item_run,
                    if (item.isSelect) R.drawable.ic_shelf_select else R.drawable.ic_shelf_unselect,
                )
                helper.setVisible(R.id.item_english, (item.englishType == 1))
                helper.addOnClickListener(R.id.item_run)

                // Center-crops first and then rounds the corners with a 5dp radius, converted to
                // pixels, and a zero margin.
                val transformation =
                    MultiTransformation(CenterCrop(), RoundedCornersTransformation(DensityUtils.dp2px(5f), 0))
                val request = Glide.with(mContext)
                    .load(item.coverUrl + "?x-oss-process=image/resize,l_328,m_mfit")
                    .transform(transformation) as RequestBuilder<Drawable>
                request.into(helper.getView<View>(R.id.shelf_item_cover) as ImageView)

                helper.setText(R.id.item_title_tv, item.bookName)
            }
        }
    }
}
