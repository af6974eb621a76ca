/*
 * Binds the rows of the settings list and chooses, for each row, whether its right side shows a
 * version label, a switch or a right image. convert fills a recycled SettingsVh from a
 * SettingsEntity. It also wires two listeners: the switch, which stores its state in DataManager,
 * and a throttled row click that passes the row's SettingsType to settingOnClickListener.
 * onBindViewHolder adds a cheaper path: when an item is notified with the SettingVersionRefresh
 * payload, only its version text is rewritten and convert is skipped.
 */
package com.bramebex.readers.ui.setting.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.switchmaterial.SwitchMaterial
import com.bramebex.readers.R
import com.bramebex.readers.base.DataManager
import com.bramebex.readers.entity.SettingsEntity
import com.bramebex.readers.entity.SettingsType
import unnamed.DrawableUtils
import unnamed.ThrottledClickListener
import unnamed.ToastUtil

class SettingsListAdapter(
    val context: Context,
    val settingsList: List<SettingsEntity>
) : BaseQuickAdapter<SettingsEntity, SettingsListAdapter.SettingsVh>(R.layout.item_account_setting, settingsList) {

    /**
     * Optional; while it is null, row taps are still throttled but nothing is reported.
     */
    var settingOnClickListener: SettingOnClickListener? = null

    override fun convert(holder: SettingsVh?, item: SettingsEntity?) {
        // Guards the nullable parameters that the base class declares; a null holder or item
        // leaves the row as it was.
        if (holder == null || item == null) return
        holder.mSettingImage.setImageDrawable(DrawableUtils.getDrawable(context, item.settingImage))
        holder.mSettingName.text = item.settingName
        // openVersion picks the right-hand widget: true shows the version label or the switch
        // depending on switchType, false shows only the right image.
        if (item.openVersion) {
            val switchType: SettingsType = item.switchType
            when (switchType) {
                SettingsType.UpdateApp -> {
                    holder.mSettingVersion.visibility = View.VISIBLE
                    holder.mSettingRightImage.visibility = View.INVISIBLE
                    holder.mSettingSwitch.visibility = View.INVISIBLE
                    holder.mSettingVersion.text = item.settingVersion
                }
                SettingsType.OnPersonalize -> {
                    holder.mSettingVersion.visibility = View.INVISIBLE
                    holder.mSettingRightImage.visibility = View.INVISIBLE
                    holder.mSettingSwitch.visibility = View.VISIBLE
                    // The listener is removed before isChecked is set, so restoring the saved
                    // state on a recycled view does not fire the previous binding's listener,
                    // which would toast and store the value again.
                    holder.mSettingSwitch.setOnCheckedChangeListener(null)
                    val isShow: Boolean = DataManager.getInstance().isShowPersonalize()
                    holder.mSettingSwitch.isChecked = isShow
                }
                else -> {}
            }
        } else {
            holder.mSettingSwitch.visibility = View.INVISIBLE
            holder.mSettingVersion.visibility = View.INVISIBLE
            holder.mSettingRightImage.visibility = View.VISIBLE
        }
        // Installed after the checked state has been restored, so only user toggles reach it; each
        // toggle shows a toast and writes the new value to DataManager, and the next bind reads
        // that value back.
        holder.mSettingSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                ToastUtil.show("已开启")
            } else {
                ToastUtil.show("已关闭")
            }
            DataManager.getInstance().setShowPersonalize(isChecked)
        }

        holder.itemView.setOnClickListener(object : ThrottledClickListener() {
            override fun onClick(v: View?) {
                if (isClicks(2000)) {
                    // The position is read when the click happens rather than captured at bind
                    // time, so a row that has moved still maps to its current entry in
                    // settingsList.
                    val position: Int = holder.layoutPosition
                    val settingsEntity: SettingsEntity = settingsList.get(position)
                    settingOnClickListener?.onSettingClick(settingsEntity.switchType)
                }
            }
        })
    }

    /**
     * payload 为 SettingVersionRefresh 时只刷新版本号
     */
    override fun onBindViewHolder(holder: SettingsVh, position: Int, payloads: List<Any>) {
        // Only the first payload is compared. For example, notifyItemChanged(2,
        // SettingVersionRefresh) updates row 2's version text and keeps its switch and listeners,
        // while an empty payload list or any other value falls back to a full bind through
        // convert.
        if (payloads.isNullOrEmpty() || SettingVersionRefresh != payloads.get(0)) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val settingsEntity: SettingsEntity = settingsList.get(position)
            holder.mSettingVersion.text = settingsEntity.settingVersion
        }
    }

    class SettingsVh(itemView: View) : BaseViewHolder(itemView) {

        /**
         * Each view is looked up once per holder, on first access, and then reused across later
         * binds.
         */
        val mSettingSwitch: SwitchMaterial by lazy {
            itemView.findViewById(R.id.settingSwitch)
        }
        val mSettingImage: ImageView by lazy {
            itemView.findViewById(R.id.settingImage)
        }
        val mSettingName: TextView by lazy {
            itemView.findViewById(R.id.settingName)
        }

        val mSettingRightImage: ImageView by lazy {
            itemView.findViewById(R.id.settingRightImage)
        }
        val mSettingVersion: TextView by lazy {
            itemView.findViewById(R.id.settingVersion)
        }
    }


    /**
     * Implemented by the host to learn which row type was tapped.
     */
    interface SettingOnClickListener {
        fun onSettingClick(type: SettingsType)
    }

    /**
     * Compared with != against the first payload, so callers must pass a string equal to this
     * value to get the version-only refresh.
     */
    companion object {
        /**
         * 局部刷新更新类型
         */
        @JvmStatic
        val SettingVersionRefresh: String = "version"
    }
}
