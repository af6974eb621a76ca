package com.bramebex.readers.ui.finish.adapter

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bramebex.readers.R
import com.bramebex.readers.ui.finish.bean.CompilationBook

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import unnamed.DensityUtils

class BookFinishAdapter(layoutResId: Int, data: MutableList<CompilationBook>) : BaseQuickAdapter<CompilationBook, BaseViewHolder>(layoutResId, data) {


    override fun convert(helper: BaseViewHolder, item: CompilationBook) {
        helper.setText(R.id.titleTv, item.bookName)
        helper.setVisible(R.id.englishIv,item.englishType == 1)

        // The 10 dp corner radius is converted to pixels and combined with a center crop into one
        // transformation.
        val multi = MultiTransformation(CenterCrop(), RoundedCornersTransformation(DensityUtils.dp2px(10f), 0))
        // The OSS image-processing query asks the server for a resized cover whose long side is at
        // most 264 px.
        Glide.with(mContext).load(item.coverUrl + "?x-oss-process=image/resize,l_264,m_mfit").transform(multi).into(helper.getView<View>(R.id.coverIv) as ImageView)

        // INVISIBLE keeps the play icon's layout space, unlike GONE.
        helper.getView<ImageView>(R.id.playIv).visibility = View.INVISIBLE
        // payTypeShow is a string; "1" is a free book, which gets no pay badge.
        helper.setVisible(R.id.payTypeIv,item.payTypeShow != "1")
    }
}
