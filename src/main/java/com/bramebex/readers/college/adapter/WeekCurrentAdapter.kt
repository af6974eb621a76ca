/*
 * Lists week themes in a RecyclerView and highlights the one row whose sortNumber equals
 * currentNum, but only while isCurrent is true. The highlighted row shows its progressRate out of
 * 5 and switches to the white text, light line and current background palette. Every other row
 * hides that label and uses the muted college_week_item_num color. The callers set isCurrent and
 * currentNum; the setters only store values and do not re-bind rows that are already on screen.
 */
package com.bramebex.readers.college.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bramebex.readers.R
import com.bramebex.readers.college.bean.WeekDataEntity
import unnamed.DensityUtils
import unnamed.DrawableUtils

class WeekCurrentAdapter(val context: Context, private val currentList: List<WeekDataEntity.WeekThemeBean>) :
    RecyclerView.Adapter<WeekCurrentAdapter.WeekCurrentVh>() {

    var isCurrent: Boolean = false

    private var currentNum = -1
    public fun getCurrentNum(): Int {
        return currentNum
    }

    public fun setCurrentNum(currentNum: Int) {
        this.currentNum = currentNum
    }

    class WeekCurrentVh(itemView: View) : RecyclerView.ViewHolder(itemView)  {
        val mCollegeWeekItemCurrent: TextView by lazy { itemView.findViewById(R.id.college_week_item_current) }
        val mCollegeWeekItemContent: TextView by lazy { itemView.findViewById(R.id.college_week_item_content) }
        val mCollegeWeekItemLine: View by lazy { itemView.findViewById(R.id.college_week_item_line) }
        val mCollegeWeekItemNum: TextView by lazy { itemView.findViewById(R.id.college_week_item_num) }
        val mCollegeWeekItemAll: RelativeLayout by lazy { itemView.findViewById(R.id.college_week_item_all)}
    }

    /**
     * Every branch sets all four visual properties so that a recycled holder carries no colors or
     * background from the row it showed before.
     */
    private fun settingTheme(holder: WeekCurrentVh, isWhite: Boolean) {
        if(isWhite) {
            holder.mCollegeWeekItemLine.setBackgroundColor(Color.parseColor("#FFE1BB"))
            holder.mCollegeWeekItemNum.setTextColor(Color.WHITE)
            holder.mCollegeWeekItemContent.setTextColor(Color.WHITE)
            holder.mCollegeWeekItemAll.background =
                DrawableUtils.getDrawable(context, R.drawable.college_week_item_bg_current)
        } else {
            holder.mCollegeWeekItemLine.setBackgroundColor(DrawableUtils.getColor(context, R.color.college_week_item_num))
            holder.mCollegeWeekItemNum.setTextColor(DrawableUtils.getColor(context, R.color.college_week_item_num))
            holder.mCollegeWeekItemContent.setTextColor(DrawableUtils.getColor(context, R.color.college_week_item_num))
            holder.mCollegeWeekItemAll.background =
                DrawableUtils.getDrawable(context, R.drawable.college_week_item_bg)
        }
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    override fun onBindViewHolder(holder: WeekCurrentVh, position: Int) {

        // Only the last row gets a 15dp bottom margin, and other rows are set back to 0 because
        // holders are reused.
        if(position == currentList.size -1) {
            val params: ViewGroup.MarginLayoutParams = holder.mCollegeWeekItemAll.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = DensityUtils.dpToPx(context, 15f)
            holder.mCollegeWeekItemAll.setLayoutParams(params)
        } else {
            val params: ViewGroup.MarginLayoutParams = holder.mCollegeWeekItemAll.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = 0
            holder.mCollegeWeekItemAll.setLayoutParams(params)
        }

        // The margin has already been set above, so a null bean still gets correct spacing before
        // this return leaves its text untouched.
        val bean: WeekDataEntity.WeekThemeBean? = currentList.get(position)
        if(bean == null)  {
            return
        }


        // The sort number is filled into the college_directory_week_item_num string resource to
        // form the week label.
        holder.mCollegeWeekItemNum.setText(String.format(context.getString(R.string.college_directory_week_item_num), bean?.sortNumber))
        holder.mCollegeWeekItemContent.setText(if (TextUtils.isEmpty(bean?.themeName)) "" else bean?.themeName)
        // Example: with isCurrent true and currentNum 3, the bean whose sortNumber is 3 and
        // progressRate is 2 shows 2/5 in the white theme, while all other rows stay muted.
        if(isCurrent && currentList.get(position).sortNumber == currentNum) {
            // Visibility is changed only when it differs from the wanted state, and the else
            // branch hides the label again for recycled holders.
            if(!holder.mCollegeWeekItemCurrent.isVisible) {
                holder.mCollegeWeekItemCurrent.visibility = View.VISIBLE
            }
            settingTheme(holder, true)
            holder.mCollegeWeekItemCurrent.setText(bean?.progressRate.toString() + "/5")
        } else {
            if(holder.mCollegeWeekItemCurrent.isVisible) {
                holder.mCollegeWeekItemCurrent.visibility = View.GONE
            }
            settingTheme(holder, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekCurrentVh {
        // Inflating with the parent but without attaching lets the row take the parent's layout
        // params, which the margin cast in onBindViewHolder depends on.
        var view = LayoutInflater.from(context).inflate(R.layout.college_week_item, parent, false)
        return WeekCurrentVh(view)
    }

}
