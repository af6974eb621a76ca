/*
 * Binds bean records to rows showing a time, a name and a signed amount. The list is read on every
 * bind and never copied, so the owner changes it in place and then notifies the adapter.
 */
package com.bramebex.readers.ui.peas

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bramebex.readers.R
import com.bramebex.readers.entity.PeasDetailItem

class PeasDetailAdapter(val context:Context, private val dataList:List<PeasDetailItem>):RecyclerView.Adapter<PeasDetailAdapter.PeasDetailVh>() {

    class PeasDetailVh(itemView:View):RecyclerView.ViewHolder(itemView){
        val taskTime: TextView = itemView.findViewById(R.id.peasDetailItemTaskTime)
        val taskName: TextView = itemView.findViewById(R.id.peasDetailItemTaskName)
        val taskAddNum: TextView = itemView.findViewById(R.id.peasDetailItemTaskAddNum)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * A useType of 1 prefixes "+" and 2 prefixes "-", while any other value shows the amount
     * unsigned; for example, useType 2 with rewards 30 shows "-30".
     */
    override fun onBindViewHolder(holder: PeasDetailVh, position: Int) {
        val data = dataList[position]
        holder.taskTime.text = data.createTime
        // A null goodsName is shown as an empty string.
        holder.taskName.text = data.goodsName?:""
        var plusMinus = ""
        when(data.useType){
            1 -> {
                plusMinus = "+"
            }
            2 -> {
                plusMinus = "-"
            }
        }
        holder.taskAddNum.text = "$plusMinus${data.rewards}"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PeasDetailVh {
        val rootView = LayoutInflater.from(context).inflate(R.layout.item_peas_detail, parent, false)
        return PeasDetailVh(rootView)
    }
}
