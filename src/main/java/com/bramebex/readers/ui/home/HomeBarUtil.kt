/*
 * Scrolls a horizontal RecyclerView so the item at scrollPos comes into view with scrollPix extra
 * pixels. It compares scrollPos with the first and last visible positions. An item beyond either
 * end is jumped to with scrollToPosition. An item sitting exactly at the last or first edge is
 * nudged with smoothScrollBy. The delayed nudge after a jump runs only when openPostScroll is
 * true.
 */
package com.bramebex.readers.ui.home

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class HomeBarUtil{
    companion object{
        @JvmStatic
        private val openPostScroll = false

        @JvmStatic
        fun scrollToPosition(homeBar:RecyclerView, scrollPos:Int, showNext:Boolean, scrollPix:Int){
            // Throws if the layout manager is not a LinearLayoutManager.
            val layoutManager = homeBar.layoutManager as LinearLayoutManager
            val lastPosition = layoutManager.findLastVisibleItemPosition()
            val firstPosition = layoutManager.findFirstVisibleItemPosition()
            var view: View?
            if (lastPosition < scrollPos) {
                layoutManager.scrollToPosition(scrollPos)
                if (!openPostScroll) {
                    return
                }
                // Defers the lookup to a later main-thread message instead of running it in the
                // same call as the jump.
                Handler(Looper.getMainLooper()).postDelayed({
                    view = layoutManager.findViewByPosition(scrollPos)
                    if (view != null) {
                        homeBar.smoothScrollBy(scrollPix, 0)
                    }
                }, 0)
            } else if (lastPosition == scrollPos) {
                view = layoutManager.findViewByPosition(scrollPos)
                if (view != null) {
                    //判断是否完全显示
                    val rect = Rect()
                    view!!.getGlobalVisibleRect(rect)
                    // Example: width 100, visible width 60, scrollPix 20. Since 60 < 120, the bar
                    // scrolls right by 100 - 60 + 20 = 60. A fully visible last item still scrolls
                    // by scrollPix, because 100 < 120.
                    if (rect.width() < view!!.width +scrollPix) {
                        homeBar.smoothScrollBy(view!!.width - rect.width() +scrollPix, 0)
                    }
                }
            } else if (firstPosition > scrollPos) {
                layoutManager.scrollToPosition(scrollPos)
                if (!openPostScroll) return
                Handler(Looper.getMainLooper()).postDelayed({
                    // 再通过滑动方法将指定Item划出或者挤进屏幕
                    view = layoutManager.findViewByPosition(scrollPos)
                    if (view != null) {
                        homeBar.smoothScrollBy(-scrollPix, 0)
                    }
                }, 0)
            } else if (firstPosition == scrollPos) {
                view = layoutManager.findViewByPosition(scrollPos)
                if (view != null) {
                    val rect = Rect()
                    view!!.getGlobalVisibleRect(rect)
                    // Unlike the last-edge case, this check leaves out scrollPix, so only a partly
                    // hidden first item moves. Example: width 100, visible width 70, scrollPix 20
                    // gives td = 50, a scroll left by 50.
                    if (rect.width() < view!!.width) {
                        val td = view!!.width - rect.width() +scrollPix
                        homeBar.smoothScrollBy(-td, 0)
                    }
                }
            }


        }
    }
}
