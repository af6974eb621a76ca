/*
 * Binds each channel entry in listData to a title item and styles it as selected or not from the
 * entry's own isSelected flag. Item clicks and next/previous moves all go through the
 * HomeTitleBarOnClick callback, which decides whether a switch happens. Only when the callback
 * returns true does oldPosition move to the new position; next/previous also then ask HomeBarUtil
 * to scroll the given RecyclerView. selectPos is read here but never written, so the owner must
 * keep it and the isSelected flags current and rebind items.
 */
package com.bramebex.readers.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixrevel.widget.TextWeightView
import com.bramebex.readers.R
import com.bramebex.readers.entity.AccountInfoBean
import com.bramebex.readers.ui.home.HomeBarUtil
import unnamed.DensityUtils
import unnamed.DeviceUtils
import unnamed.DrawableUtils

class HomeTitleBarAdapter(
    val context: Context,
    val listData: MutableList<AccountInfoBean.ChannelListDTO>,
    ) : RecyclerView.Adapter<HomeTitleBarAdapter.HomeTitleBarViewHolder>() {
    /**点击回调*/
    var homeTitleBarOnClick: HomeTitleBarOnClick? = null
    /**选择*/
    var select: AccountInfoBean.ChannelListDTO? = null
    /**选择位置*/
    var selectPos: Int? = null

    /**
     * Last accepted position, passed to the callback as the prior one; -1 until a selected item is
     * first bound or a switch is accepted.
     */
    var oldPosition: Int = -1
    
    class HomeTitleBarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val homeBarItemTex: TextWeightView
        val homeBarItemTexBg: ImageView

        init {
            homeBarItemTex = itemView.findViewById(R.id.home_bar_item_tex)
            homeBarItemTexBg = itemView.findViewById(R.id.home_bar_item_tex_bg)
        }
    }

    /**初始化选择*/
    private fun initSelected(select: Boolean, holder: HomeTitleBarViewHolder, position: Int) {
        if (select) {
            // Only the first selected item bound sets it; later binds never overwrite it, so after
            // that only accepted switches move it.
            if (oldPosition == -1) oldPosition = position
            // Selected text is 24 on large screens and 20 otherwise, against 18 and 15 when
            // unselected.
            val textSize = if (DeviceUtils.isLargeScreen()) 24f
            else 20f
            holder.homeBarItemTex.textSize = textSize
            holder.homeBarItemTex.setTextColor(DrawableUtils.getColor(context, R.color.color_0972FF))
            holder.homeBarItemTexBg.visibility = View.VISIBLE
        } else {
            val textSize = if (DeviceUtils.isLargeScreen()) 18f
            else 15f
            holder.homeBarItemTex.textSize = textSize
            holder.homeBarItemTex.setTextColor(DrawableUtils.getColor(context, R.color.color_2A2A2A))
            holder.homeBarItemTexBg.visibility = View.GONE
        }
    }

    /**选择点击*/
    private fun selectOnClick(position: Int): Boolean {
        // With no callback set the result is false, so oldPosition stays unchanged.
        val scroll = homeTitleBarOnClick?.onTitleBarClick(position, oldPosition) ?: false
        if (scroll) oldPosition = position
        return scroll
    }

    /**滑动位置*/
    private fun showSelectScroll(
        titleBarManager: RecyclerView?,
        position: Int,
        next: Boolean,
        space: Int) {
        if (titleBarManager != null) HomeBarUtil.scrollToPosition(titleBarManager,
            position, next, space)
    }

    /**
     * A null selectPos gives false; with 5 items, selectPos 4 gives 4 >= 4, so true.
     */
    fun isSelectLast(): Boolean = selectPos != null && selectPos!! >= listData.size - 1

    /**通道切换下一个*/
    fun nextTitleBar(titleBarManager: RecyclerView?): Boolean {
        if (selectPos != null) {
            // With 3 items and selectPos 2, nextPos is 3, which is not below 3, so false is
            // returned without calling the callback.
            val nextPos = selectPos!! + 1
            if (nextPos < listData.size) {
                val scroll = selectOnClick(nextPos)
                // Scrolls only after the callback accepts the switch, with next set to true and a
                // space of 0.
                if (scroll) showSelectScroll(titleBarManager,
                    nextPos, true, 0)
                return scroll
            }
        }
        return false
    }

    /**通道切换上一个*/
    fun preTitleBar(titleBarManager: RecyclerView?): Boolean {
        if (selectPos != null) {
            // At the first item prePos is -1, so this returns false without calling the callback.
            val prePos = selectPos!! - 1
            if (prePos >= 0) {
                val scroll = selectOnClick(prePos)
                if (scroll) showSelectScroll(titleBarManager,
                    prePos, false, 0)
                return scroll
            }
        }
        return false
    }

    /**通道滑动到顶部*/
    fun topScrollTitleBar(titleBarManager: RecyclerView?) = showSelectScroll(titleBarManager,
        0, true, 0)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeTitleBarViewHolder {
        // 加载布局
        val homeTitleBarItemView = LayoutInflater.from(context)
            .inflate(R.layout.item_home_bar_item, parent, false)
        return  HomeTitleBarViewHolder(homeTitleBarItemView)
    }

    /**
     * The click listener keeps the position from bind time, and its result is ignored, so styling
     * changes only when the owner updates isSelected and rebinds.
     */
    override fun onBindViewHolder(holder: HomeTitleBarViewHolder, position: Int) {
        val homeTitleBeanItem = listData[position]
        // 是否选择效果
        initSelected(homeTitleBeanItem.isSelected, holder, position)
        // 最后一项右侧留出间距
        if (position == listData.size - 1) {
            // The last item gets a 14dp right margin.
            val marginLayoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            marginLayoutParams.rightMargin = DensityUtils.dpToPx(context,14f)
            holder.itemView.layoutParams = marginLayoutParams
        } else {
            // Views are recycled, so the margin is reset to 0 or a former last item would keep its
            // 14dp.
            val marginLayoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            marginLayoutParams.rightMargin = 0
            holder.itemView.layoutParams = marginLayoutParams
        }
        holder.homeBarItemTex.text = homeTitleBeanItem.name
        // 点击回调
        holder.itemView.setOnClickListener { selectOnClick(position) }
    }

    override fun getItemCount() = listData.size

    /**
     * The return value says whether the switch to position is accepted; true moves oldPosition and
     * lets next/previous scroll.
     */
    interface HomeTitleBarOnClick {
        /**通道点击*/
        fun onTitleBarClick(position: Int, oldPosition: Int): Boolean
    }
}
