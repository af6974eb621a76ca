/*
 * Binds each Book to a list row showing its name, English and paid badges and a rounded,
 * Glide-loaded cover, with an optional selection icon. Selection state lives in each Book's
 * isSelect flag rather than in the adapter, so convert reads it while toggleSelect, cancelSelect
 * and the two getters change or collect it. openSelect gates both the icon's visibility and
 * whether toggling works.
 */
package com.bramebex.readers.ui.compilation.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bramebex.readers.R
import com.bramebex.readers.ui.compilation.bean.Book
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.DensityUtils

class CompilationDetailsAdapter(layoutResId: Int, data: List<Book>) :
    BaseQuickAdapter<Book, BaseViewHolder>(layoutResId, data) {
    /**
     * 是否打开选择功能
     */
    var openSelect = false

    public override fun convert(helper: BaseViewHolder, item: Book) {

        // Visibility follows openSelect only when a row is bound, so changing openSelect needs a
        // notify call before visible rows update.
        helper.setVisible(R.id.ivSelectState,openSelect)
        helper.setText(R.id.tvBookName,item.bookName)

        //是否显示英文版
        helper.setVisible(R.id.tvEnglish,item.englishType == 1)
        //是否是付费类型
        helper.setVisible(R.id.tvReChange, item.payTypeShow != "1")
        // 封面播放icon
        helper.getView<ImageView>(R.id.ivCoverPlayIcon).visibility =
           View.INVISIBLE

        // The cover is center-cropped first and then rounded with a 6dp radius, so the corners are
        // cut from the cropped bitmap.
        val transformation = MultiTransformation(
            CenterCrop(),
            RoundedCornersTransformation(DensityUtils.dp2px(6f), 0)
        )
        // Appends a resize query parameter to the cover URL.
        Glide.with(mContext)
            .load("${item.coverUrl}?x-oss-process=image/resize,l_328,m_mfit")
            .transform(transformation)
            .into(helper.getView<ImageView>(R.id.ivCover))
        // ic_logo marks a selected book; ic_logo_unset marks an unselected one.
        helper.setImageResource(
            R.id.ivSelectState,
            if (item.isSelect) R.drawable.ic_logo else R.drawable.ic_logo_unset
        )
        // ivSelectState 是内部id 如果需要在外部触发item的其他点击事件 必须手动添加
        helper.addOnClickListener(R.id.ivSelectState)
    }

    /**
     * 切换选中/反选状态
     */
    fun toggleSelect(position: Int) {
        // The lookup runs before the openSelect check, so an out-of-range position throws even
        // when selection is off.
        val book = data[position]
        if (openSelect) {
            book.isSelect = !book.isSelect
            notifyItemChanged(position)
        }
    }

    /**
     * Returns the ids of the flagged books in list order, or an empty list when none are flagged.
     */
    fun getSelectItem(): List<Int> {
        val result = mutableListOf<Int>()
        for (element in data) {
            if (element.isSelect) {
                result.add(element.id)
            }
        }
        return result
    }

    fun getUnSelectItem(): List<Int> {
        val result = mutableListOf<Int>()
        for (element in data) {
            if (!element.isSelect) {
                result.add(element.id)
            }
        }
        return result
    }

    /**
     * Only the rows that were flagged are refreshed, and openSelect is left unchanged.
     */
    fun cancelSelect() {
        data.forEachIndexed { index, book ->
            if (book.isSelect) {
                book.isSelect = false
                notifyItemChanged(index)
            }
        }
    }
}
