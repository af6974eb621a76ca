/*
 * Shows category names as selectable tabs and reports the tapped category's typeId to
 * onItemSelected. One position is highlighted at a time, tracked by selectedPosition, which starts
 * at 0. A tap calls selectItem, which stores the new position and notifies the old and new rows.
 * RecyclerView then rebinds those rows, and bind repaints each one from selectedPosition. The
 * category list is fixed at construction.
 */
package com.bramebex.readers.ui.peas

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bramebex.readers.R
import com.bramebex.readers.ui.peas.bean.TypeListVos

class GuideTabAdapter(
    private val categories: List<TypeListVos>,
    private val onItemSelected: (String) -> Unit
) : RecyclerView.Adapter<GuideTabAdapter.CategoryViewHolder>() {

    /**
     * The first row is painted as selected on its first bind, before any tap.
     */
    private var selectedPosition = 0 // 默认选中第一个

    // 创建 ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        // 使用 LayoutInflater 创建 item 的 View
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cat, parent, false)
        return CategoryViewHolder(view)
    }

    // 绑定数据到 ViewHolder
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position] // 使用 categories 列表中的数据
        holder.bind(category, position)
    }

    // 获取 item 数量
    override fun getItemCount(): Int {
        return categories.size // 使用 categories 列表的大小
    }

    // 切换选中的 item
    fun selectItem(position: Int) {
        // Example: with row 0 selected, a tap on row 3 notifies rows 0 and 3, and rebinding paints
        // 0 unselected and 3 selected. Tapping the already selected row notifies the same position
        // twice.
        val previousSelected = selectedPosition
        selectedPosition = position
        notifyItemChanged(previousSelected) // 刷新之前选中的 item
        notifyItemChanged(position) // 刷新当前选中的 item
    }

    // --- ViewHolder 内部类 ---
    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val categoryText: TextView = itemView.findViewById(R.id.categoryText) // 通过 ID 查找控件

        fun bind(category: TypeListVos, position: Int) {
            categoryText.text = category.typeName // 设置文本

            // 设置选中和未选中的样式 (背景、文字颜色等)
            if (position == selectedPosition) {
                // 设置选中时的样式
                categoryText.setTextColor(Color.parseColor("#A43E00"))
                categoryText.setBackgroundResource(R.drawable.bg_cat_selected) // 选中时的背景
            } else {
                // 设置未选中时的样式
                categoryText.setTextColor(Color.parseColor("#AA5F32"))
                // The background is cleared because recycled ViewHolders may still carry the
                // selected drawable.
                categoryText.background = null
            }

            // 设置点击事件
            itemView.setOnClickListener {
                // The listener captures the position and category from this bind and is replaced
                // on every rebind.
                selectItem(position) // 切换选中状态
                // The callback fires on every tap, including a tap on the tab that is already
                // selected.
                onItemSelected(category.typeId) // 回调选中事件
            }
        }
    }
}
