/*
 * Lists the earning tasks in the rules dialog, with one row per task showing its name and its
 * reward. The list is shared with its owner and read on every bind, and the divider under each row
 * depends on whether that row is last.
 */
package com.bramebex.readers.ui.peas

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bramebex.readers.R
import com.bramebex.readers.entity.PeasDetailRulesEntity

class PeasDetailRulesDiaAdapter(val context: Context, private val dataList:List<PeasDetailRulesEntity>):RecyclerView.Adapter<PeasDetailRulesDiaAdapter.PeasDetailRulesVh>() {

    class PeasDetailRulesVh(itemView: View):RecyclerView.ViewHolder(itemView){
        val taskName: TextView = itemView.findViewById(R.id.peasRulesItemTaskName)
        val taskNum: TextView = itemView.findViewById(R.id.peasRulesItemTaskNum)
        val bottomLine: View = itemView.findViewById(R.id.peasRulesBottomLine)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: PeasDetailRulesDiaAdapter.PeasDetailRulesVh, position: Int) {
        // The divider is hidden only on the last row; for three rows, only position 2 hides it.
        // Both branches set visibility because recycled holders keep their earlier state.
        if (position == (dataList.size - 1)){
            holder.bottomLine.visibility = View.GONE
        }else{
            holder.bottomLine.visibility = View.VISIBLE
        }
        val entity = dataList[position]
        holder.taskName.text = "完成${entity.name}任务"
        // A status of 1 shows the reward as "+rewards", and any other status shows it with a "can
        // get at most" label.
        val str = if (entity.status == 1){
            "+${entity.rewards}"
        }else{
            "最多可获取${entity.rewards}"
        }
        holder.taskNum.text = str
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PeasDetailRulesDiaAdapter.PeasDetailRulesVh {
        val rootView = LayoutInflater.from(context).inflate(R.layout.item_peas_rules, parent, false)
        return PeasDetailRulesVh(rootView)
    }
}
