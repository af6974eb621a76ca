/*
 * Binds banner entries to images with Glide. A local loading drawable shows as the thumbnail while
 * a resized copy of the remote image loads.
 */
package com.bramebex.readers.adapter

import android.content.Context
import com.bumptech.glide.Glide
import com.bramebex.readers.R
import com.bramebex.readers.entity.HomeItemBannerEntity
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

class HomeBannerAdapter(context: Context, mData: List<HomeItemBannerEntity>) : BannerImageAdapter<HomeItemBannerEntity>(mData) {

    val context = context

    override fun onBindView(holder: BannerImageHolder?, data: HomeItemBannerEntity?, position: Int, size: Int) {
        if (data?.imgUrl == null) return
        // 图片源
        val imgUrl = data.imgUrl
        // 使用Glide加载网络图片
        if (listOf(".jpg", ".png", ".webp",".jpeg", ".JPG", ".PNG", ".WEBP", ".JPEG").any { imgUrl!!.endsWith(it)}) {
            holder?.imageView?.let {
                // 加载中占位图
                val drawableRequest = Glide.with(context).load(R.drawable.loaditems)
                Glide.with(context).load(imgUrl + "?x-oss-process=image/resize,l_650,m_mfit").thumbnail(drawableRequest).into(it)
            }
        } else if (imgUrl!!.endsWith(".gif") || imgUrl.endsWith(".GIF")) {
            holder?.imageView?.let {
                // 加载中占位图
                val drawableRequest = Glide.with(context).asGif().load(R.drawable.loaditems)
                Glide.with(context).asGif().load(imgUrl + "?x-oss-process=image/resize,l_650,m_mfit").thumbnail(drawableRequest).into(it)
            }
        }
    }
}
