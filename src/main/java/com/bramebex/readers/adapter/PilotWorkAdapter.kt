/*
 * Binds each WorksItemEntity into an item_pilot_works row, showing a Glide-loaded cover, the
 * creation time, the title and the like count, with placeholder text when the item or a field is
 * null. The first data row after any headers gets 58dp of left padding and every other row gets
 * none. Taps on the click area are filtered by isClicks(1000) and passed to onItemClickListener as
 * a position that does not count headers.
 */
package com.bramebex.readers.adapter

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bramebex.readers.R
import com.bramebex.readers.pilot.entity.WorksItemEntity
import unnamed.DensityUtils
import unnamed.ThrottledClickListener

/**
 * 创作者 的视频
 */
class PilotWorkAdapter(val context: Context, worksList: List<WorksItemEntity>) :
    BaseQuickAdapter<WorksItemEntity, PilotWorkAdapter.PilotWorkVh>(R.layout.item_pilot_works, worksList) {


    class PilotWorkVh(itemView: View) : BaseViewHolder(itemView) {
        val titleTex: TextView = itemView.findViewById(R.id.pilotWorkItemTitleTex)
        val itemImg: ImageView = itemView.findViewById(R.id.pilotWorkItemImg)
        val itemContentTex: TextView = itemView.findViewById(R.id.pilotWorkItemName)
        val thumbsTex: TextView = itemView.findViewById(R.id.pilotWorkItemThumbsTex)
        val itemAll: FrameLayout = itemView.findViewById(R.id.pilotWorkItemAll)
        val itemAllClick: LinearLayout = itemView.findViewById(R.id.pilotWorkItemClick)
    }

    override fun convert(helper: PilotWorkVh?, item: WorksItemEntity?) {
        if (helper == null) return
        // Header rows are subtracted so the first data row is found; with one header,
        // layoutPosition 1 gives 0 and gets the 58dp left padding.
        if (helper.layoutPosition - headerLayoutCount == 0) {
            helper.itemAll.setPadding(
                DensityUtils.dpToPx(context, 58f),
                0,
                0,
                0
            )
        } else {
            // Holders are recycled, so padding is reset here; without it, a holder that once
            // showed the first row would keep its 58dp indent.
            helper.itemAll
                .setPadding(0, 0, 0, 0)
        }
        // A null item or createTime shows the dashed date placeholder after the prefix instead of
        // the text null.
        helper.titleTex.setText("创作于" + (item?.createTime ?: "----.--.--"))
        Glide.with(context).load(item?.worksCoverUrl).into(helper.itemImg)
        helper.itemContentTex.setText("" + (item?.title ?: "----"))
        helper.thumbsTex.setText("" + (item?.likesNumber ?: 0))
        helper.itemAllClick.setOnClickListener(object : ThrottledClickListener() {
            override fun onClick(v: View?) {
                if (isClicks(1000)) {
                    // Position is read when the click happens, not when the row is bound, so it
                    // follows the holder's current place minus headers.
                    var position = helper.layoutPosition - headerLayoutCount
                    onItemClickListener?.onItemVideoClick(position)
                }
            }
        })
    }

    interface OnItemClickListener {
        fun onItemVideoClick(position: Int)
    }

    /**
     * When no listener is set, a click that passes the isClicks check does nothing.
     */
    public var onItemClickListener: OnItemClickListener? = null

}
