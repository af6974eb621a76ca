/*
 * Opens the screen for a book tapped in a home row, the same way the plain row listener does, but
 * it ignores any tap whose reported item is null.
 */
package com.bramebex.readers.adapter

import androidx.recyclerview.widget.RecyclerView
import com.bramebex.readers.entity.HomeChannelEntity
import com.bramebex.readers.entity.HomeItemBookEntity
import com.bramebex.readers.ui.details.BookDetailsActivity
import com.bramebex.readers.ui.video.VideoActivity
import unnamed.OnManageClickListener

class BookRowItemClickListener(viewHolder: RecyclerView.ViewHolder, adapter: HomeAdapter) : OnManageClickListener {

    private var viewHolder = viewHolder
    private var adapter = adapter

    /**
     * Only whether item is null matters here. The book itself is fetched again from the adapter
     * list by row position and subPosition, so both of these must still point at the same entry.
     */
    override fun onClickItem(item: Any?, subPosition: Int) {
        // 点击项不为空时才处理
        if (item != null) {
            // 获取当前点击的ViewHolder的position
            val clickPosition = (viewHolder as HomeAdapter.HomeEightViewHolder).layoutPosition
            // 获取点击的位置
            val channelEntity = adapter.mDiffer.currentList.getOrNull(clickPosition) as HomeChannelEntity?
            val entity  = channelEntity?.bookList?.getOrNull(subPosition) as HomeItemBookEntity?
            if (entity != null) {
                // Type 2 goes to the video player with the book name, or with an empty string when
                // the name is null. Any other type opens the details screen.
                if (entity.bookType == 2) {
                    VideoActivity.launchBook(adapter.context, entity.id, entity.bookName?:"")
                } else {
                    BookDetailsActivity.launch(adapter.context, entity.id)
                }
            }
        }
    }

    override fun onClickMore() {
    }
}
