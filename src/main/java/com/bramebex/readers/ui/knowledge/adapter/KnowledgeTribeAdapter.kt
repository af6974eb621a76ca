/*
 * Binds each KnowledgeTribeEntity to a list row: its name fills the title, tryOut is registered
 * for child clicks, and Glide loads the cover with an OSS resize query appended to its URL.
 */
package com.bramebex.readers.ui.knowledge.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bramebex.readers.R
import com.bramebex.readers.entity.KnowledgeTribeEntity

class KnowledgeTribeAdapter : BaseQuickAdapter<KnowledgeTribeEntity, BaseViewHolder> {
    constructor(layoutResId: Int, data: List<KnowledgeTribeEntity>) : super(
        layoutResId,
        data
    )

    /**
     * addOnClickListener only registers the view id; taps are handled by whatever child-click
     * listener the owner sets on this adapter.
     */
    public override fun convert(helper: BaseViewHolder, item: KnowledgeTribeEntity) {
        //标题设置
        helper.setText(R.id.ktTitle, item.knowledgeName)
        //开始探索点击事件
        helper.addOnClickListener(R.id.tryOut)
        //加载封面 通过OSS参数缩放图片
        Glide.with(mContext).load(
            item.coverUrl + "?x-oss-process=image/resize,l_318,m_mfit"
        ).into(helper.getView<View>(R.id.blindboxImage) as ImageView)
    }
}
