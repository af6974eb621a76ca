/*
 * Shows a fixed list of week grade entries as RecyclerView rows. Each row has title, content and
 * grade text, a marker image shown only for the current entry, and a 30dp bottom margin only on
 * the last row. onCreateViewHolder inflates the row layout, and the holder looks up each view
 * lazily the first time it is used. onBindViewHolder then sets every field on each bind, so a
 * reused row keeps nothing from its earlier position. The adapter keeps the list it is given and
 * never changes it.
 */
package com.bramebex.readers.college.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bramebex.readers.college.R
import com.bramebex.readers.college.bean.WeekGradeEntity
import unnamed.DensityUtils

/**
 * context is used both to inflate rows and to convert the 30dp margin to pixels.
 */
class WeekGradeAdapter constructor(
    val context: Context,
    private val currentList: List<WeekGradeEntity>
) : RecyclerView.Adapter<WeekGradeAdapter.WeekGradeVh>() {

    override fun getItemCount() = currentList.size
    override fun onBindViewHolder(holder: WeekGradeVh, position: Int) {
        val entity = currentList[position]
        holder.mCollegeWeekGradeItemTitle.text = entity.title
        holder.mCollegeWeekGradeItemContent.text = entity.content
        holder.mCollegeWeekGradeItemGrade.text = entity.grade

        // Both branches set visibility because a reused holder may still show the marker from
        // another position; INVISIBLE keeps the image's space in the layout, unlike GONE.
        if (entity.isCurrent) {
            if (holder.mCollegeWeekGradeItemCurrent.visibility != View.VISIBLE) {
                holder.mCollegeWeekGradeItemCurrent.visibility = View.VISIBLE
            }
        } else if (holder.mCollegeWeekGradeItemCurrent.visibility == View.VISIBLE) {
            holder.mCollegeWeekGradeItemCurrent.visibility = View.INVISIBLE
        }

        // Only the last item gets extra space at the bottom
        if (position == currentList.size - 1) {
            // The cast requires the row root's layout params to be margin params, or it throws
            // ClassCastException; setting layoutParams again makes the view lay out with the new
            // margin.
            val mutableLayoutParams =
                holder.mCollegeWeekGradeItemAll.layoutParams as ViewGroup.MarginLayoutParams
            mutableLayoutParams.bottomMargin = DensityUtils.dp2px(context, 30f)
            holder.mCollegeWeekGradeItemAll.layoutParams = mutableLayoutParams
        } else {
            val mutableLayoutParams =
                holder.mCollegeWeekGradeItemAll.layoutParams as ViewGroup.MarginLayoutParams
            mutableLayoutParams.bottomMargin = 0
            holder.mCollegeWeekGradeItemAll.layoutParams = mutableLayoutParams
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekGradeVh {
        // attachToRoot is false so the parent's layout params are applied while RecyclerView
        // attaches the view itself.
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.college_item_week_grade, parent, false)
        return WeekGradeVh(inflate)
    }

    class WeekGradeVh constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is found once on first access and then cached for the holder's lifetime.
         */
        val mCollegeWeekGradeItemCurrent: ImageView by lazy {
            itemView.findViewById(R.id.mCollegeWeekGradeItemCurrent)
        }
        val mCollegeWeekGradeItemGrade: TextView by lazy {
            itemView.findViewById(R.id.mCollegeWeekGradeItemGrade)
        }
        val mCollegeWeekGradeItemContent: TextView by lazy {
            itemView.findViewById(R.id.mCollegeWeekGradeItemContent)
        }
        val mCollegeWeekGradeItemTitle: TextView by lazy {
            itemView.findViewById(R.id.mCollegeWeekGradeItemTitle)
        }
        val mCollegeWeekGradeItemAll: ConstraintLayout by lazy {
            itemView.findViewById(R.id.mCollegeWeekGradeItemAll)
        }
    }

}
