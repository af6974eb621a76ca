/*
 * Lists the tags already chosen, each drawn with its name and a delete icon. The adapter never
 * changes its list itself. Both a tap on the delete icon and a call to removeData only report an
 * index through TagDelOnClick, leaving the handler to do the actual removal.
 */
package com.bramebex.readers.ui.launch.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bramebex.readers.R
import com.bramebex.readers.entity.InterestBean

/**
 * 初始化选择标签列表
 */
class InterestSelectAdapter(private val selectList: List<InterestBean>) : RecyclerView.Adapter<InterestSelectAdapter.ViewHolder>() {

    var tagDelOnClick: TagDelOnClick? = null

    companion object {
        @JvmStatic
        val MAX_SELECTION_COUNT = 10
    }

    override fun getItemCount(): Int {
        return selectList.size
    }

    /**
     * Reports the index of the first item whose id equals tag. An empty tag, or no match, reports
     * nothing.
     */
    fun removeData(tag: String) {
        if (TextUtils.isEmpty(tag)) return
        for (i in selectList.indices) {
            if (tag == selectList[i].id) {
                tagDelOnClick?.onDel(i)
                break
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutId = R.layout.item_tag_on_click
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The name is read through the holder's layoutPosition rather than the position parameter.
        val layoutPos = holder.layoutPosition
        holder.tagTitle.text = "${selectList[layoutPos].tagName}"
        holder.tagDel.setOnClickListener {
            // The position is read at click time, so it stays correct after earlier rows shift
            // without this row being rebound.
            val layoutPos = holder.layoutPosition
            tagDelOnClick?.onDel(layoutPos)
        }
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up on first access and then cached for the life of the holder.
         */
        val tagTitle by lazy { itemView.findViewById<TextView>(R.id.tag_title) }
        val tagDel by lazy { itemView.findViewById<ImageView>(R.id.tag_del) }
    }

    interface TagDelOnClick {
        fun onDel(position: Int)
    }
}
