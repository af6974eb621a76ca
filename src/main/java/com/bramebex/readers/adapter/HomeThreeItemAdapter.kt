/*
 * Shows a list of book entries in a RecyclerView, each row with a cover, name, merged tags, a read
 * count and optional badges. Callers replace the whole list through setUpdateData, which triggers
 * a full redraw. onBindViewHolder then fills one row from the entry at its position, and a tap on
 * a row is passed to the listener held in homeThreeItemOnClick. The view holder looks up each
 * child view on first use and keeps it.
 */
package com.bramebex.readers.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bramebex.readers.R
import com.bramebex.readers.entity.HomeItemBookEntity
import com.bramebex.readers.entity.HomeTagEntity
import com.bramebex.readers.widget.TagView

class HomeThreeItemAdapter(val context: Context) :
    RecyclerView.Adapter<HomeThreeItemAdapter.HomeTheeItemViewHolder>() {
    /**
     * Rows read from this list; getItemCount and onBindViewHolder index into it directly.
     */
    val homeItemBookList = mutableListOf<HomeItemBookEntity>()
    /**
     * While null, taps on rows do nothing.
     */
    var homeThreeItemOnClick: HomeThreeItemOnClickListener? = null
    override fun getItemCount(): Int {
        return homeItemBookList.size
    }

    /**
     * Both branches end with the same contents, so an empty input simply clears every row.
     */
    @SuppressLint("CheckResult", "NotifyDataSetChanged")
    fun setUpdateData(list: List<HomeItemBookEntity>) {
        if (list.isEmpty()) {
            homeItemBookList.clear()
            notifyDataSetChanged()
            return
        }
        homeItemBookList.clear()
        homeItemBookList.addAll(list)
        notifyDataSetChanged()
    }

    private fun settingTopThree(holder: HomeTheeItemViewHolder) {
    }

    override fun onBindViewHolder(holder: HomeTheeItemViewHolder, position: Int) {
        val homeItemBookEntity = homeItemBookList[position]
        // The heat icon is hidden on every bind, even before the null check, so a recycled row
        // never keeps it.
        holder.mAdapterThreeHeatStatic.visibility = View.INVISIBLE
        homeItemBookEntity ?: return
        // Tags are merged in the order big subject, theme, subject; null or empty lists are
        // skipped.
        val listTagEntity = mutableListOf<HomeTagEntity>()
        val list = homeItemBookEntity.bigSubjectTagList
        if (null != list && list.isNotEmpty()) {
            listTagEntity.addAll(list)
        }
        val list2 = homeItemBookEntity.themeTagList
        if (null != list2 && list2.isNotEmpty()) {
            listTagEntity.addAll(list2)
        }
        val list3 = homeItemBookEntity.subjectTagList
        if (null != list3 && list3.isNotEmpty()) {
            listTagEntity.addAll(list3)
        }
        // Limits the tag view to two lines however many tags are merged.
        holder.mAdapterThreeBookTag.maxLines = 2
        holder.mAdapterThreeBookTag.setListDataAndView(listTagEntity)
        val coverUrl = homeItemBookEntity.coverUrl
        val coverUrlInfo = if (TextUtils.isEmpty(coverUrl)) "" else coverUrl
        // Shown while the cover itself is still loading
        val loading = Glide.with(context).load(R.drawable.loaditems)
        // The query string asks the image service for a resized copy; a null or empty cover URL
        // leaves only the query string.
        Glide.with(context).load("$coverUrlInfo?x-oss-process=image/resize,l_172,m_mfit")
            .thumbnail(loading)
            .into(holder.mAdapterThreeImage)

        // INVISIBLE rather than GONE keeps the badge's space, so row layout does not shift.
        if (homeItemBookEntity.englishType == 1) {
            holder.mAdapterThreeEn.visibility = View.VISIBLE
        } else {
            holder.mAdapterThreeEn.visibility = View.INVISIBLE
        }
        val bookName = homeItemBookEntity.bookName
        val bookNameInfo = if (TextUtils.isEmpty(bookName)) "" else bookName
        holder.mAdapterThreeBookName.text = bookNameInfo
        val payTypeShow = homeItemBookEntity.payTypeShow
        val payTypeShowInfo = if (TextUtils.isEmpty(payTypeShow)) "" else payTypeShow
        // Only the exact string "1" shows the free badge; null and empty both hide it.
        if ("1" == payTypeShowInfo) {
            holder.mAdapterThreeFree.visibility = View.VISIBLE
        } else {
            holder.mAdapterThreeFree.visibility = View.INVISIBLE
        }
        val readNumberInfo = convertToW(homeItemBookEntity.readNumber)
        holder.mAdapterThreeBookReadNum.text = readNumberInfo + "阅读"
        // The click captures the position and entry from this bind, not a position looked up at
        // tap time.
        holder.itemView.setOnClickListener {
            homeThreeItemOnClick?.onClickListener(position, homeItemBookEntity)
        }

    }

    /**
     * Below 1000 the raw count is shown; otherwise it is divided by 10000. For example, 999 gives
     * "999", 5000 gives "0.5w", 100000 gives "10.0w" because 10.0 is not over 10, and 123456 gives
     * "12w+".
     */
    private fun convertToW(number: Int): String {
        return if (number < 1000) {
            number.toString()
        } else {
            val w = number / 10000.0
            if (w > 10) {
                String.format("%.0fw+", w)
            } else {
                String.format("%.1fw", w)
            }
        }
    }


    /**
     * The parent is passed only for layout params; attachToRoot is false because RecyclerView
     * attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeTheeItemViewHolder {
        val viewItem = LayoutInflater.from(context)
            .inflate(R.layout.qbxs_layout_home_three_item, parent, false)
        return HomeTheeItemViewHolder(viewItem)
    }

    interface HomeThreeItemOnClickListener {
        fun onClickListener(position: Int, homeItemBookEntity: HomeItemBookEntity)
    }

    /**
     * Each lazy property calls findViewById once per holder and reuses the result on later binds.
     */
    class HomeTheeItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mAdapterThreeBookReadNum: TextView by lazy {
            itemView.findViewById(
                R.id.mAdapterThreeBookReadNum
            )
        }
        val mAdapterThreeBookTag: TagView by lazy {
            itemView.findViewById(
                R.id.mAdapterThreeBookTag
            )
        }
        val mAdapterThreeBookName: TextView by lazy {
            itemView.findViewById(
                R.id.mAdapterThreeBookName
            )
        }
        val mAdapterThreeEn: ImageView by lazy {
            itemView.findViewById(
                R.id.mAdapterThreeEn
            )
        }
        val mAdapterThreeImage: ImageView by lazy {
            itemView.findViewById(
                R.id.mAdapterThreeImage
            )
        }
        val mAdapterThreeHeatLinear: LinearLayout by lazy {
            itemView.findViewById(
                R.id.mAdapterThreeHeatLinear
            )
        }
        val mAdapterThreeBottomLine: View by lazy {
            itemView.findViewById(
                R.id.mAdapterThreeBottomLine
            )
        }
        val mAdapterThreeHeatStatic: ImageView by lazy {
            itemView.findViewById(
                R.id.mAdapterThreeHeatStatic
            )
        }
        val mAdapterThreeFree: ImageView by lazy { itemView.findViewById(R.id.mAdapterThreeFree) }
    }
}
