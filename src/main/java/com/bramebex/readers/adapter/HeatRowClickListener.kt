/*
 * Opens a book tapped inside a heat row. Unlike the other row listeners, it reads the position
 * from a HomeHeatViewHolder, so any other holder type passed in fails the cast.
 */
package com.bramebex.readers.adapter

import androidx.recyclerview.widget.RecyclerView
import com.bramebex.readers.entity.HomeChannelEntity
import com.bramebex.readers.entity.HomeItemBookEntity
import com.bramebex.readers.ui.details.BookDetailsActivity
import com.bramebex.readers.ui.video.VideoActivity
import unnamed.OnManageClickListener

class HeatRowClickListener(viewHolder: RecyclerView.ViewHolder, adapter: HomeAdapter) : OnManageClickListener {

    private var viewHolder = viewHolder
    private var adapter = adapter

    override fun onClickItem(item: Any?, subPosition: Int) {
        // 获取当前点击的ViewHolder的position
        val clickPosition = (viewHolder as HomeAdapter.HomeHeatViewHolder).layoutPosition
        // 获取点击的位置
        val channelEntity = adapter.mDiffer.currentList.getOrNull(clickPosition) as HomeChannelEntity?
        val entity  = channelEntity?.bookList?.getOrNull(subPosition) as HomeItemBookEntity?
        if (entity != null) {
            if (entity.bookType == 2) {
                VideoActivity.launchBook(adapter.context, entity.id, entity.bookName?:"")
            } else {
                BookDetailsActivity.launch(adapter.context, entity.id)
            }
        }
    }

    override fun onClickMore() {
    }
}
