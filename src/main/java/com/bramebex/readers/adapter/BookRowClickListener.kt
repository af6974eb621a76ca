/*
 * Handles taps inside a home row of books. The tapped row's layout position and the child's
 * subPosition pick a book from the adapter's current list, and the book's type decides which
 * screen opens.
 */
package com.bramebex.readers.adapter

import androidx.recyclerview.widget.RecyclerView
import com.bramebex.readers.entity.HomeChannelEntity
import com.bramebex.readers.entity.HomeItemBookEntity
import com.bramebex.readers.ui.details.BookDetailsActivity
import com.bramebex.readers.ui.video.VideoActivity
import unnamed.OnManageClickListener

class BookRowClickListener(viewHolder: RecyclerView.ViewHolder, adapter: HomeAdapter) : OnManageClickListener {

    private var viewHolder = viewHolder
    private var adapter = adapter

    /**
     * A layoutPosition of -1, or any index past the end of a list, makes getOrNull return null, so
     * the tap opens nothing. A row entry of another type fails the cast.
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
