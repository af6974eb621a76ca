/*
 * Handles taps in a home row that shows one compilation. The row comes from the adapter list at
 * the holder's layout position. A tap on a child opens one of the compilation's books, and the
 * more action opens the compilation.
 */
package com.bramebex.readers.adapter

import androidx.recyclerview.widget.RecyclerView
import com.bramebex.readers.entity.HomeChannelEntity
import com.bramebex.readers.entity.HomeItemCollectionEntity
import com.bramebex.readers.ui.compilation.CompilationDetailsActivity
import com.bramebex.readers.ui.details.BookDetailsActivity
import com.bramebex.readers.ui.video.VideoActivity
import unnamed.OnManageClickListener

class CompilationRowClickListener(viewHolder: RecyclerView.ViewHolder, adapter: HomeAdapter) : OnManageClickListener {

    private var viewHolder = viewHolder
    private var adapter = adapter

    override fun onClickItem(item: Any?, subPosition: Int) {
        // 获取当前点击的ViewHolder的position
        val clickPosition = (viewHolder as HomeAdapter.HomeEightViewHolder).layoutPosition
        // 获取点击的位置
        val channelEntity = adapter.mDiffer.currentList.getOrNull(clickPosition) as HomeChannelEntity?
        val entity = channelEntity?.singleCompilation?.bookBoList?.getOrNull(subPosition) as HomeItemCollectionEntity.CollectionItemBook?
        if (entity != null) {
            // Books of type 2 go to the video player, with an empty name when bookName is null.
            // Any other type opens the book details.
            if (entity.bookType == 2) {
                VideoActivity.launchBook(adapter.context, entity.id, entity.bookName?:"")
            } else {
                BookDetailsActivity.launch(adapter.context, entity.id)
            }
        }
    }

    override fun onClickMore() {
        // 获取当前点击的ViewHolder的position
        val clickPosition = (viewHolder as HomeAdapter.HomeEightViewHolder).layoutPosition
        // 获取点击的位置
        val channelEntity = adapter.mDiffer.currentList.getOrNull(clickPosition) as HomeChannelEntity?
        val entity = channelEntity?.singleCompilation
        if (entity != null) {
            CompilationDetailsActivity.launch(adapter.context, entity.compilationId)
        }
    }
}
