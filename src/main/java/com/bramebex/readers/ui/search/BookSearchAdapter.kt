/*
 * Binds each search result to its row: the name, the intro, an English badge, and a cover that
 * Glide loads, crops and rounds.
 */
package com.bramebex.readers.ui.search

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bramebex.readers.R
import com.bramebex.readers.entity.YdgBookEsSearchVos
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.DensityUtils

/**
 * Search results; the whole row is registered as a child view, since the screen opens a result
 * through its child-click listener.
 */
class BookSearchAdapter(layoutResId: Int, data: MutableList<YdgBookEsSearchVos>) :
    BaseQuickAdapter<YdgBookEsSearchVos, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: YdgBookEsSearchVos) {
        helper.setText(R.id.shelf_search_name, item.bookName)
        helper.setText(R.id.shelf_search_intro, item.intro)
        // The badge is visible only when englishType is 1; otherwise it is gone and takes no
        // space.
        helper.setGone(R.id.shelf_search_english, item.englishType == 1)
        // CenterCrop runs first, so the 5 dp corners are cut from the cropped image; DensityUtils
        // turns 5 dp into pixels, and the last argument is the corner margin.
        val transformation = MultiTransformation(CenterCrop(), RoundedCornersTransformation(DensityUtils.dp2px(5f), 0))
        Glide.with(mContext)
            .load(item.coverUrl + "?x-oss-process=image/resize,l_328,m_mfit")
            .transform(transformation)
            .into(helper.getView<ImageView>(R.id.shelf_search_cover))
        helper.addOnClickListener(R.id.shelf_search_book)
    }
}
