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

/**
 * Shows reading history as a multi-type list where each entry's shelfType picks its row layout.
 * Unlike the shelf adapter it also registers a footer type and never shows the run toggle or
 * download progress.
 */
class BookHistoryAdapter(data: MutableList<YdgBookBriefVo>) :
    BaseQuickAdapter<YdgBookBriefVo, BaseViewHolder>(data) {

    init {
        multiTypeDelegate = object : MultiTypeDelegate<YdgBookBriefVo>() {
            override fun getItemType(entity: YdgBookBriefVo): Int {
                return entity.shelfType
            }
        }
        // Every shelfType that can appear in data needs a layout registered here, or the delegate
        // has nothing to inflate for it.
        multiTypeDelegate.registerItemType(ShelfType.ITEM, 2131558614)
            .registerItemType(ShelfType.HEADER, 2131558609).registerItemType(ShelfType.DIVIDER, 2131558606)
            .registerItemType(ShelfType.FOOTER, 2131558608)
    }

    fun isItem(item: YdgBookBriefVo): Boolean {
        return item.shelfType == ShelfType.ITEM
    }

    fun isUnShelf(item: YdgBookBriefVo): Boolean {
        // releaseType 2 and 0 both count as unshelved; every other value counts as on shelf.
        return item.releaseType == 2 || item.releaseType == 0
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: YdgBookBriefVo) {
        when (helper.itemViewType) {
            ShelfType.HEADER -> {
                helper.setImageResource(2131363143, 2131231745)
                helper.setVisible(2131363137, true)
                // Taps on the header reach the adapter's child-click listener.
                helper.addOnClickListener(2131363137)
            }
            ShelfType.DIVIDER -> {
            }
            ShelfType.FOOTER -> {
            }
            ShelfType.ITEM -> {
                // Rows are recycled, so every visibility is set on each bind instead of being left
                // over from the previous item.
                helper.setVisible(R.id.item_run, false)
                helper.setVisible(R.id.item_download_progress, false)
                helper.getView<ImageView>(2131363147).visibility = View.INVISIBLE
                helper.setVisible(R.id.item_un_shelf, isUnShelf(item))
                helper.setVisible(2131363136, item.payTypeShow != "1")
                helper.setImageResource(
                    R.id.item_run,
                    if (item.isSelect) 2131231338 else 2131231339,
                )
                helper.setVisible(R.id.item_english, (item.englishType == 1))
                helper.addOnClickListener(R.id.item_run)

                val transformation =
                    MultiTransformation(CenterCrop(), RoundedCornersTransformation(DensityUtils.dp2px(5f), 0))
                val request = Glide.with(mContext)
                    .load(item.coverUrl + "?x-oss-process=image/resize,l_328,m_mfit")
                    .transform(transformation) as RequestBuilder<Drawable>
                request.into(helper.getView<View>(2131363144) as ImageView)

                helper.setText(R.id.item_title_tv, item.bookName)
            }
        }
    }
}
