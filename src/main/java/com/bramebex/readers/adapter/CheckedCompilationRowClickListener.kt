/*
 * Handles taps in a home row built around one compilation. A tap on a book opens that book's video
 * or details screen, and the more action opens the compilation itself. Both paths find the row
 * through the view holder's layout position in the adapter's current list and then read its
 * singleCompilation.
 */
package com.bramebex.readers.adapter

import androidx.recyclerview.widget.RecyclerView
import com.bramebex.readers.entity.HomeChannelEntity
import com.bramebex.readers.ui.compilation.CompilationDetailsActivity
import com.bramebex.readers.ui.details.BookDetailsActivity
import com.bramebex.readers.ui.video.VideoActivity
import unnamed.OnManageClickListener

class CheckedCompilationRowClickListener(viewHolder: RecyclerView.ViewHolder, adapter: HomeAdapter) : OnManageClickListener {

    private var viewHolder = viewHolder
    private var adapter = adapter

    override fun onClickItem(item: Any?, subPosition: Int) {
        // 获取当前点击的ViewHolder的position
        val clickPosition = (viewHolder as HomeAdapter.HomeEightViewHolder).layoutPosition
        // Positions at or past the list size stop here. With 5 rows, position 5 returns and
        // position 4 goes on.
        if (clickPosition < adapter.mDiffer.currentList.size) {
            // 获取点击的位置
            val singleCompilation = (adapter.mDiffer.currentList[clickPosition] as HomeChannelEntity?)?.singleCompilation
            // 判断是否为null
            if (singleCompilation != null) {
                // 获取合集中的图书列表
                val item = (adapter.mDiffer.currentList[clickPosition] as HomeChannelEntity?)?.singleCompilation?.bookBoList
                // 判断是否为null
                if (item != null) {
                    // 判断是否超过边界
                    if (subPosition < (adapter.mDiffer.currentList[clickPosition] as HomeChannelEntity?)?.singleCompilation?.bookBoList?.size!!) {
                        // 判断当前是否为空
                        val entity = (adapter.mDiffer.currentList[clickPosition] as HomeChannelEntity?)?.singleCompilation?.bookBoList?.get(subPosition)
                        if (entity != null) {
                            // Type 2 opens the video player with the book name, or with an empty
                            // string when the name is absent. Other types open the details screen.
                            if (entity.bookType == 2) {
                                // 一张图书视频播放界面
                                VideoActivity.launchBook(adapter.context, entity.id, entity.bookName?:"")
                            } else {
                                // 一张图书详情
                                BookDetailsActivity.launch(adapter.context, entity.id)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the compilation's details by its compilationId when the row at this position has a
     * singleCompilation. Otherwise nothing happens.
     */
    override fun onClickMore() {
        // 获取当前点击的ViewHolder的position
        val clickPosition = (viewHolder as HomeAdapter.HomeEightViewHolder).layoutPosition
        if (clickPosition < adapter.mDiffer.currentList.size) {
            // 获取点击的位置
            val entity = (adapter.mDiffer.currentList[clickPosition] as HomeChannelEntity?)?.singleCompilation
            if (entity != null) {
                CompilationDetailsActivity.launch(adapter.context, entity.compilationId)
            }
        }
    }
}
