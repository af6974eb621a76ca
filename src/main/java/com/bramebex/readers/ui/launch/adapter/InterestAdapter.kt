/*
 * Shows interest tags as toggle chips in a RecyclerView, keeping each tag's selection state on the
 * InterestBean objects themselves through chooseType and isChecked. updateList syncs that state
 * from a separate list of selected beans, matched by id. onBindViewHolder draws each chip from
 * chooseType and resets isChecked to match it. A click flips isChecked and then asks the Callback,
 * which can veto the colour change by returning false.
 */
package com.bramebex.readers.ui.launch.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bramebex.readers.R
import com.bramebex.readers.base.App
import com.bramebex.readers.entity.InterestBean
import unnamed.DrawableUtils

class InterestAdapter(private val mList: List<InterestBean>) : RecyclerView.Adapter<InterestAdapter.ViewHolder>() {


    private var callback: Callback? = null
    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /**
     * Marks each item whose id appears in selectList as chosen and every other item as unchosen.
     * With isItemRefresh true, only items whose state actually changes get notifyItemChanged; with
     * false, the whole list is rebound once at the end instead.
     */
    fun updateList(selectList: List<InterestBean>, isItemRefresh: Boolean) {
        // Only presence by id matters, so if selectList has duplicate ids the last bean simply
        // overwrites the earlier ones.
        val selectMap = LinkedHashMap<String, InterestBean>()
        for (bean in selectList) {
            selectMap[bean.id] = bean
        }
        for (i in mList.indices) {
            val storeItemBean = selectMap[mList[i].id]
            // An item counts as unselected unless a match was found and that match has a non-empty
            // id.
            if (!(storeItemBean != null && !TextUtils.isEmpty(storeItemBean.id))) {
                // Example: an item with chooseType 1 that is missing from selectList is redrawn,
                // but an item already at 0 and unchecked is not.
                val refresh = (mList[i].chooseType == 1 || mList[i].isChecked) && isItemRefresh
                mList[i].chooseType = 0
                mList[i].isChecked = false
                if (refresh) {
                    notifyItemChanged(i)
                }
            } else {
                // Example: an item with chooseType 0 that is found in selectList is redrawn, but
                // one already at 1 and checked is not.
                val refresh = (mList[i].chooseType != 1 || !mList[i].isChecked) && isItemRefresh
                mList[i].chooseType = 1
                mList[i].isChecked = true
                if (refresh) {
                    notifyItemChanged(i)
                }
            }
        }
        if (!isItemRefresh) {
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = mList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutId = R.layout.item_select_tag
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean: InterestBean = mList[position]
        holder.interestTextView.text = bean.tagName
        holder.interestTextView.setBackgroundResource(R.drawable.shape_round_f)
        // chooseType 1 gets the red text on shape_round; any other value gets white text on
        // shape_round_f.
        val color = if (bean.chooseType == 1) R.color.co_red_7 else R.color.co_white
        val backgroundRes = if (bean.chooseType == 1) R.drawable.shape_round else R.drawable.shape_round_f
        setTextColorAndBackground(holder.interestTextView, color, backgroundRes)
        // isChecked is reset from chooseType on every bind, so a toggle made by a click lasts only
        // until the row is rebound.
        if (bean.chooseType == 1) {
            bean.isChecked = true
        } else {
            bean.isChecked = false
        }
        holder.interestTextView.setOnClickListener {
            // The flag is flipped before the callback runs, so the callback reads the new state
            // from the bean. On a veto the flag stays flipped while the colours stay unchanged.
            bean.isChecked = !bean.isChecked
            // a callback answering false vetoes the visual update
            if (callback?.onCallback(position) == false) {
                return@setOnClickListener
            }
            if (bean.isChecked) {
                setTextColorAndBackground(holder.interestTextView, R.color.co_red_7, R.drawable.shape_round)
            } else {
                setTextColorAndBackground(holder.interestTextView, R.color.co_white, R.drawable.shape_round_f)
            }
        }
    }

    /**
     * The colour is resolved through the application context, not the view's context.
     */
    private fun setTextColorAndBackground(view: TextView, color: Int, drawable: Int) {
        view.setTextColor(DrawableUtils.getColor(App.instance, color))
        view.setBackgroundResource(drawable)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val interestTextView: TextView = itemView.findViewById(R.id.interestTextView)
    }

    /**
     * Receives the adapter position of a clicked chip. Returning false stops the adapter from
     * recolouring it.
     */
    interface Callback {
        fun onCallback(pos: Int): Boolean
    }
}
