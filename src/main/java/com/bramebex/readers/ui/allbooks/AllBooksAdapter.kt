/*
 * Binds each book record to a grid cell, showing its title, badges and a cover image loaded
 * through Glide. The badges, the manager icon and the mask have their visibility set on every
 * bind, so a recycled cell does not keep the previous book's state.
 */
package com.bramebex.readers.ui.allbooks

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bramebex.readers.R
import com.bramebex.readers.ui.allbooks.bean.AllBooksVo
import com.bramebex.readers.ui.bookshelf.bean.ManagerType
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.DensityUtils

class AllBooksAdapter(layoutResId: Int, data: List<AllBooksVo>) :
    BaseQuickAdapter<AllBooksVo, BaseViewHolder>(layoutResId, data) {

    var managerType: ManagerType = ManagerType.close

    override fun convert(helper: BaseViewHolder, item: AllBooksVo) {
        helper.setText(R.id.bookName, item.bookName)
        var imgView = helper.getView<ImageView>(R.id.bookImg)
        // The bookImg view stays invisible; the cover is drawn into bookImage below.
        imgView.setVisibility(View.INVISIBLE)

        // payTypeShow is compared as the string "1" (free: no VIP badge), while englishType is
        // compared as the number 1.
        helper.setVisible(R.id.vipIcon, item.payTypeShow != "1")
        helper.setVisible(R.id.cbIcon, item.englishType == 1 )

        // The manager icon and mask are hidden on every bind here.
        helper.setVisible(R.id.managerIcon, false)
        helper.setVisible(R.id.bookMask,false)

        // Registers the manager icon as a child click target, so the adapter's child-click
        // listener receives taps on it.
        helper.addOnClickListener(R.id.managerIcon)

        // Center crop runs first, then rounded corners of 5 dp with no margin, so the corners are
        // cut from the already cropped image.
        val multiTransformation = MultiTransformation(
            CenterCrop(),RoundedCornersTransformation(
                DensityUtils.dp2px(5f), 0
            )
        )

        // the cover is resized on the image server before download
        Glide.with(mContext)
            .load(
                item.coverUrl + "?x-oss-process=image/resize,l_328,m_mfit"
            )
            .transform(multiTransformation)
            .into(helper.getView<View>(R.id.bookImage) as ImageView)


    }

}
