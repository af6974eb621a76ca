/*
 * Shows a scrollable list of WorkListVos cards, using one of two row layouts per item depending on
 * its finish status and card quality. The adapter holds the list and changes it in place.
 * appendData, setData and updateItem each send the matching RecyclerView notification after the
 * change. Each row is bound by the shared ViewHolder, which expects the same view ids in both
 * layouts. Taps go to the onItemClick callback with the row's position and item.
 */
package com.bramebex.readers.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.bramebex.readers.R
import com.bramebex.readers.ui.peas.bean.WorkListVos

/**
 * The list passed in is kept by reference and changed in place, so the caller's MutableList
 * changes too. context is replaced in onCreateViewHolder.
 */
class HandGuideAdapter(
    private var context: Context,
    private var items: MutableList<WorkListVos>,
    private val onItemClick: (position:Int,WorkListVos) -> Unit
) :
    RecyclerView.Adapter<HandGuideAdapter.ViewHolder>() {
    private val QUALITY_PAGE = 2
    private val IMAGE_PAGE = 1
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // Only finishStatus 4 with cardQuality 2 gives QUALITY_PAGE (2), for example. finishStatus
        // 4 with cardQuality 1, or finishStatus 2 with cardQuality 2, gives IMAGE_PAGE (1).
        return if (item.finishStatus == 4 && item.cardQuality == 2) {
            QUALITY_PAGE
        } else {
            IMAGE_PAGE
        }
    }
    /**
     * append data
     */
    fun appendData(newItems: List<WorkListVos>) {
        // The start is read before addAll, so the inserted range begins at the old size. With 10
        // items and 5 new ones, this sends notifyItemRangeInserted(10, 5).
        val startPos = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(startPos, newItems.size)
    }

    fun setData(newItems: List<WorkListVos>) {
        items.clear()
        items.addAll(newItems)
        // A full clear and refill cannot be described as a range, so the whole list is
        // invalidated.
        notifyDataSetChanged()
    }


    /**
     * Both item_hand_guide and item_hand_guide_quality must contain all six ids. The fields are
     * non-null, so a missing view throws when the holder is constructed.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val itemImage: ShapeableImageView = itemView.findViewById(R.id.guideItemImage)
        private val tabName: TextView = itemView.findViewById(R.id.guideItemTabName)
        private val itemName: TextView = itemView.findViewById(R.id.guideItemTitle)
        private val itemData: RelativeLayout = itemView.findViewById(R.id.hand_item_data)
        private val itemLock: RelativeLayout = itemView.findViewById(R.id.hand_item_lock)
        private val itemEmpty: RelativeLayout = itemView.findViewById(R.id.hand_item_empty)

        fun bind(item: WorkListVos) {
            // Status 2 or 3 shows the card under the lock overlay, and 4 shows the card unlocked.
            // Any other status hides the card area and shows the empty layout with only name and
            // type text.
            val isLock = item.finishStatus == 2 || item.finishStatus == 3
            if (item.finishStatus == 2 || item.finishStatus == 3 || item.finishStatus == 4) {
                itemName.text = item.name
                tabName.text = item.typeName
                // The resize query is appended to the image address before Glide loads it into the
                // shaped image view.
                Glide.with(itemView).load("${item.cardImage}?x-oss-process=image/resize,l_328,m_mfit")
                    .into(itemImage)

                itemData.visibility = View.VISIBLE
                itemEmpty.visibility = View.GONE
                if (isLock) {
                    itemLock.visibility = View.VISIBLE
                } else {
                    itemLock.visibility = View.GONE
                }

            }
            else {
                itemData.visibility = View.GONE
                itemLock.visibility = View.GONE
                itemEmpty.visibility = View.VISIBLE
                itemName.text = item.name
                tabName.text = item.typeName
            }
        }
    }
    /**
     * A position outside 0 until size is ignored. The item object itself is changed, so
     * getItemViewType may now pick a different layout for that row.
     */
    fun updateItem(position: Int, updateFinishStatus: Int){
        if(position in 0 until items.size) {
            items[position].finishStatus = updateFinishStatus
            notifyItemChanged(position)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // The click passes the position and item captured when this row was last bound.
        holder.itemView.setOnClickListener {
            onItemClick(position,item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The stored context is replaced by the parent's context each time a holder is created.
        context = parent.context
        return if (viewType == QUALITY_PAGE) {
            // 为成品图页面创建视图
            val view = LayoutInflater.from(context).inflate(R.layout.item_hand_guide_quality, parent, false)
            ViewHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_hand_guide, parent, false)
            ViewHolder(view)
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }
}
