/*
 * Shows a list of drawer entries as image-only rows and reports taps by entry type. Rows are built
 * in code: onCreateViewHolder makes a ConstraintLayout holding one ImageView tagged with a shared
 * id. DrawerVh finds that view by the same id. onBindViewHolder then sets its drawable from the
 * entity and wires a click that passes the entity's type to onItemClick.
 */
package com.bramebex.readers.widget.drawer

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bramebex.readers.entity.HomeDrawerEntity
import unnamed.DensityUtils
import unnamed.DrawableUtils

class HomeDrawerListAdapter(
    val context: Context,
    val settingsList: List<HomeDrawerEntity>,
    private val onItemClick: (type: Int) -> Unit
) : RecyclerView.Adapter<HomeDrawerListAdapter.DrawerVh>() {

    override fun getItemCount(): Int = settingsList.size

    override fun onBindViewHolder(holder: DrawerVh, position: Int) {
        val entity = settingsList[position]
        holder.mSettingImage.setImageDrawable(
            DrawableUtils.getDrawable(context, entity.image)
        )
        // Each bind installs a new listener that captures this position's entity, so a recycled
        // holder reports the type of the entry it now shows.
        holder.mSettingImage.setOnClickListener {
            onItemClick.invoke(entity.type)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawerVh {
        val constraintLayout = ConstraintLayout(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val imageView = ImageView(parent.context).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            ).also {
                // The height follows the width at 62:60, so a 310px-wide image gets a height of
                // 300px.
                it.dimensionRatio = "h,62:60"
                it.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                it.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                it.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                it.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID

                it.topMargin = DensityUtils.dpToPx(parent.context, 6F)
            }
            // This must match the id DrawerVh searches for, or the mSettingImage lookup finds no
            // view.
            id = DRAWER_IMAGE_ID
        }
        constraintLayout.addView(imageView)
        return DrawerVh(constraintLayout)
    }

    interface OnSettingClickListener {}

    class DrawerVh(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The lookup runs once, on first access, and is cached for the holder's lifetime.
         */
        val mSettingImage: ImageView by lazy { itemView.findViewById<ImageView>(drawerImageId) }
    }

    // The listener is not kept: reads always return null and writes are ignored.
    var settingOnClickListener: OnSettingClickListener?
        get() = null
        set(value) {
        }

    companion object {
        val drawerImageId get() = DRAWER_IMAGE_ID
        private val DRAWER_IMAGE_ID = 0x123
    }
}
