/*
 * Each time a home row's view is attached to the window, this starts or stops the refresh icon
 * animation according to that row's itemRefresh flag.
 */
package com.bramebex.readers.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bramebex.readers.entity.HomeChannelEntity

class RefreshIconAttachListener(viewHolder: RecyclerView.ViewHolder, adapter: HomeAdapter, holder: HomeAdapter.HomeEightViewHolder) : View.OnAttachStateChangeListener {

    private var viewHolder = viewHolder
    private var adapter = adapter
    private var holder = holder

    override fun onViewAttachedToWindow(v: View) {
        val clickPosition = (viewHolder as HomeAdapter.HomeEightViewHolder).layoutPosition
        // Returns early for a position at or beyond the list size. Otherwise the row entry is cast
        // to HomeChannelEntity, and stopping the animation also passes the position.
        if (clickPosition >= adapter.mDiffer.currentList.size) return
        // 当前正在刷新
        if ((adapter.mDiffer.currentList[clickPosition] as HomeChannelEntity).itemRefresh) {
            // 开始动画
            adapter.startAnimationRefresh(holder.homeItemRightRefreshImage)
        } else {
            adapter.stopAnimationRefresh(holder.homeItemRightRefreshImage, clickPosition)
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
    }
}
