/*
 * Binds grade entries into rows showing a name, a selected background, a check mark and a picture
 * picked by row position. A click reports the clicked row and the last tracked selected row to the
 * listener, then tracks the clicked row. Rows are drawn only from each entry's isSelect, which the
 * adapter never changes.
 */
package com.bramebex.readers.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bramebex.readers.R
import com.bramebex.readers.entity.AccountInfoBean
import unnamed.ConfigManager

class HomeSelectAgeAdapter(val context: Context, val listData: List<AccountInfoBean.GradeListDTO>) :
    RecyclerView.Adapter<HomeSelectAgeAdapter.HomeSelectAgeViewHolder>() {
    /**
     * Index of the last known selected row, or -1 while none is known.
     */
    private var oldSelectPos = -1

    var homeAgeSelectOnClick: HomeAgeSelectOnClick? = null


    override fun getItemCount(): Int {

        return listData.size
    }
    fun setDefaultAge(){
        // Clears the tracked row only when the user is logged in, so the next bound selected entry
        // is tracked again.
        if(ConfigManager.getInstance().isLoggedIn){
            oldSelectPos = -1
        }
    }

    override fun onBindViewHolder(holder: HomeSelectAgeViewHolder, position: Int) {
        val data = listData[position]
        holder.gradeTex.text = data.name
        holder.linear.isSelected = data.isSelect
        if (data.isSelect) {
            // Only the first selected row bound while nothing is tracked is kept: if rows 2 and 4
            // are selected and row 2 binds first, 2 stays tracked.
            if (oldSelectPos == -1) {
                oldSelectPos = position
            }
            holder.ageItemCheck.visibility = View.VISIBLE
        } else {
            holder.ageItemCheck.visibility = View.INVISIBLE
        }


        // Row 0 gets its own drawable. Row 1 and every later row share one image.
        when (position) {
            0 -> {
                holder.ageItemImage.setImageResource(R.drawable.select_age_sel_one_bg)
            }
            1 -> {
                holder.ageItemImage.setImageResource(R.mipmap.ic_select_three)
            }
            else -> {
                holder.ageItemImage.setImageResource(R.mipmap.ic_select_three)
            }
        }
        holder.linear.setOnClickListener {
            // The holder's position is read at click time, since rows may have moved since this
            // bind.
            val i = holder.layoutPosition

            homeAgeSelectOnClick?.select(i, oldSelectPos)

            // Updated after the callback, so the listener receives the previous row.
            oldSelectPos = i
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeSelectAgeViewHolder {
        return HomeSelectAgeViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_home_select_age, parent, false)
        )
    }

    class HomeSelectAgeViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val linear: LinearLayout = itemView.findViewById(R.id.ageItemAll)
        val gradeTex: TextView = itemView.findViewById(R.id.ageItemGradeTex)
        val ageItemImage: ImageView = itemView.findViewById(R.id.ageItemImage)
        val ageItemCheck: ImageView = itemView.findViewById(R.id.ageItemCheck)


    }

    interface HomeAgeSelectOnClick {
        fun select(position: Int, oldSelectPos: Int)
    }


}
