/*
 * Shows CzmmMagicalTitleVo entries as icon-and-name cells in a RecyclerView. onCreateViewHolder
 * inflates each cell, whose holder caches its image and text views; onBindViewHolder picks a title
 * or grayscale icon path, signs it through UrlSigner and hands it to Glide. Taps go by position to
 * an optional HomeTitleBarOnClick listener that the caller assigns after construction.
 */
package com.ixrevel.launcher.ui.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.ixrevel.launcher.R
import com.bramebex.readers.entity.CzmmMagicalTitleVo

import unnamed.DensityUtils
import unnamed.UrlSigner
import com.bumptech.glide.load.engine.DiskCacheStrategy

// 魔法宫的tableview
class MagicPalaceAdapter(
    val context: Context,
    private val listData: MutableList<CzmmMagicalTitleVo>,
) : RecyclerView.Adapter<MagicPalaceAdapter.HomeTitleBarViewHolder>() {

    // 点击事件
    var homeTitleBarOnClick: HomeTitleBarOnClick? = null

    /**
     * Decodes to a fixed 89×85 dp target in RGB_565, which uses two bytes per pixel instead of
     * four, and caches the resized result on disk.
     */
    private fun loadIcon(view: ImageView, url: String) {
        Glide.with(view).load(url)
            .override(
                DensityUtils.dp2px(89f),
                DensityUtils.dp2px(85f)
            )
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .format(DecodeFormat.PREFER_RGB_565)
            .into(view)
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    override fun onBindViewHolder(holder: HomeTitleBarViewHolder, position: Int) {
        val data = listData[position]
        // Only an iconStatus of exactly 1 selects titleIcon; any other value, 0 included, shows
        // grayscaleIcon.
        val path = if (data.iconStatus == 1) data.titleIcon else data.grayscaleIcon
        val url = UrlSigner.sign(path)
        loadIcon(holder.homeBarItemTexBg, url)
        holder.homeBarItemTex.text = data.name
        // The listener is read when the tap happens, so one set after binding still receives it;
        // with none set, the tap does nothing.
        holder.itemView.setOnClickListener {
            homeTitleBarOnClick?.let {
                it.onTitleBarClick(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeTitleBarViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.item_home_layout, parent, false)
        return HomeTitleBarViewHolder(itemView)
    }

    class HomeTitleBarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val homeBarItemTexBg: ImageView = itemView.findViewById(R.id.home_bar_item_tex_bg)
        val homeBarItemTex: TextView = itemView.findViewById(R.id.home_bar_item_tex)
    }


    //定义点击事件
    interface HomeTitleBarOnClick {
        fun onTitleBarClick(position: Int)
    }
}
