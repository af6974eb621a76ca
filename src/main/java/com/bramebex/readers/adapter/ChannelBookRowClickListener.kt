/*
 * Sends a tap on a book inside a channel row to the matching screen. The view holder's layout
 * position finds the row, and subPosition finds the book.
 */
package com.bramebex.readers.adapter

import androidx.recyclerview.widget.RecyclerView
import com.bramebex.readers.entity.HomeChannelEntity
import com.bramebex.readers.entity.HomeItemBookEntity
import com.bramebex.readers.ui.details.BookDetailsActivity
import com.bramebex.readers.ui.video.VideoActivity
import unnamed.OnManageClickListener

class ChannelBookRowClickListener(viewHolder: RecyclerView.ViewHolder, adapter: HomeAdapter) : OnManageClickListener {

    private var viewHolder = viewHolder
    private var adapter = adapter

    /**
     * Every lookup goes through getOrNull and nullable casts. So a holder that is not yet laid out
     * (position -1), or a subPosition beyond bookList, leads to no navigation instead of an index
     * exception.
     */
    override fun onClickItem(item: Any?, subPosition: Int) {
        // 获取当前点击的ViewHolder的position
        val clickPosition = (viewHolder as HomeAdapter.HomeEightViewHolder).layoutPosition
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
