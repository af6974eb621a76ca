/*
 * Binds a list of AccountUserBean entries into RecyclerView cards for membership rights. For each
 * row, onBindViewHolder picks images from cardType and buyType through getImageResource, and
 * showViewType sets which child views are visible. The bind then fills in the grade name, text
 * colours and labels for that buyType. A click on the purchase view passes the cardType of the
 * item now at that row to goPurchaseListener. Rows with cardType 1 get only the background image
 * and the click handler.
 */
package com.bramebex.readers.ui.setting.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bramebex.readers.R
import com.bramebex.readers.entity.AccountUserBean

import unnamed.GradeNameUtil
import unnamed.RightsDiff

/**
 * list is indexed by adapter position both in binding and in the click handler, so its contents
 * must match what the adapter was last notified of.
 */
class UserRightsAdapter(val context: Context,
                        val list: MutableList<AccountUserBean>) :
    RecyclerView.Adapter<UserRightsAdapter.RightsVh>() {
    private val rightsDiff = RightsDiff()
    /**
     * Optional callback; while it is null, the safe call makes purchase clicks do nothing.
     */
    var goPurchaseListener: GoPurchaseListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RightsVh {
        // Passing parent with attachToRoot false gives the row RecyclerView layout params without
        // attaching it; RecyclerView attaches it itself.
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.sp_pref_ui_item_user_rights, parent, false)
        return RightsVh(itemView)
    }

    /**
     * With isGradeBackground true, cardType 1 gets one fixed image whatever its buyType. Otherwise
     * buyTypes 1 and 3 share one image, 2 and 4 share another, and any other buyType falls back to
     * the buyType 1 image. For example, buyType 4 with the default false returns the same image as
     * buyType 2.
     */
    private fun getImageResource(vipBean: AccountUserBean, isGradeBackground: Boolean = false): Int {
        val cardType = vipBean.cardType
        val buyType = vipBean.buyType
        if (isGradeBackground) {
            return if (cardType == 1) {
                R.mipmap.aa1qt
            } else {
                when (buyType) {
                    1 -> R.mipmap.aa1krkz
                    2 -> R.mipmap.aa1krkdnbkz
                    3 -> R.mipmap.aa1krkz
                    4 -> R.mipmap.aa1krkdnbkz
                    else -> R.mipmap.aa1krkz
                }
            }
        } else {
            return when (buyType) {
                1 -> R.mipmap.aa1krkg
                2 -> R.mipmap.aa1krkdn
                3 -> R.mipmap.aa1krkg
                4 -> R.mipmap.aa1krkdn
                else -> R.mipmap.aa1krkg
            }
        }

    }

    override fun onBindViewHolder(holder: RightsVh, position: Int) {
        val vipBean = list[position]
        // vip等级背景
        holder.vipBg.setImageResource(getImageResource(vipBean))
        // Visibility is set before the texts so that a recycled holder does not keep the views
        // shown for its previous item.
        showViewType(holder, vipBean.cardType, vipBean.buyType)
        if (vipBean.cardType != 1) {
            // Only the first row shows this marker; for every non-cardType-1 row, showViewType has
            // just set it to INVISIBLE.
            if (position == 0) {
                holder.mUserCurrent.visibility = View.VISIBLE
            }
            holder.textGrade.setBackgroundResource(getImageResource(vipBean, true))
            holder.textGrade.text = GradeNameUtil.getGradeName(vipBean.gradeId)
            //底部按钮的样式
            holder.mUserVipGoPurchase.setBackgroundResource(R.mipmap.aa2a5)
            // buyType 2 writes expiredTimeStr into the bottom period view, which showViewType made
            // visible. buyType 4 sets the middle text and a different button label. buyTypes 1, 3
            // and any other value use the lighter colour and the same label.
            when (vipBean.buyType) {
                1 -> {
                    holder.textGrade.setTextColor(Color.parseColor("#CD966D"))
                    holder.mUserVipGoPurchase.text = "去解锁"
                }
                2 -> {
                    holder.textGrade.setTextColor(Color.parseColor("#9D4D0D"))
                    holder.textBottomPeriod.text = vipBean.expiredTimeStr
                }
                3 -> {
                    holder.textGrade.setTextColor(Color.parseColor("#CD966D"))
                    holder.mUserVipGoPurchase.text = "去解锁"
                }
                4 -> {
                    holder.textGrade.setTextColor(Color.parseColor("#9D4D0D"))
                    holder.mUserCollegeTime.text = "体验中"
                    holder.mUserVipGoPurchase.text = "解锁全部"
                }
                else -> {
                    holder.textGrade.setTextColor(Color.parseColor("#CD966D"))
                    holder.mUserVipGoPurchase.text = "去解锁"
                }
            }
        }
        holder.mUserVipGoPurchase.setOnClickListener {
            // The row is read from layoutPosition at click time rather than the captured position,
            // so the callback gets the item currently shown in this row.
            val mPosition = holder.layoutPosition
            val vipBean1 = list[mPosition]
            goPurchaseListener?.purchase(vipBean1.cardType)
        }
    }

    override fun getItemCount(): Int {
        return list.size ?: 0
    }

    /**
     * Each findViewById runs once per holder, on first access; later binds reuse the cached view.
     */
    class RightsVh(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val vipBg: ImageView by lazy { itemView.findViewById(R.id.user_vip_bg) }
        val textGrade: TextView by lazy { itemView.findViewById(R.id.user_vip_grade_name) }
        val textBottomPeriod: TextView by lazy { itemView.findViewById(R.id.user_vip_period) }
        val mUserCollegeTime by lazy { itemView.findViewById<TextView>(R.id.user_text_expiry_date) }
        val mUserVipGoPurchase by lazy { itemView.findViewById<TextView>(R.id.user_text_toActivate) }
        val mUserCurrent by lazy { itemView.findViewById<ImageView>(R.id.image_fold_details) }

    }

    /**
     * These helpers use INVISIBLE rather than GONE, so hidden views still take up layout space and
     * the card keeps its size.
     */
    private fun openCurrentGrade(holder: RightsVh, b: Boolean) {
        if (b) {
            holder.mUserCurrent.visibility = View.VISIBLE
        } else {
            holder.mUserCurrent.visibility = View.INVISIBLE
        }
    }

    private fun openCenterCollegeTime(
        holder: RightsVh,
        b: Boolean
    ) {
        if (b) {
            holder.mUserCollegeTime.visibility = View.VISIBLE
        } else {
            holder.mUserCollegeTime.visibility = View.INVISIBLE
        }
    }

    private fun openButton(holder: RightsVh, b: Boolean) {
        if (b) {
            holder.mUserVipGoPurchase.visibility = View.VISIBLE
        } else {
            holder.mUserVipGoPurchase.visibility = View.INVISIBLE
        }
    }

    private fun openBotTime(
        holder: RightsVh,
        b: Boolean
    ) {
        if (b) {
            holder.textBottomPeriod.visibility = View.VISIBLE
        } else {
            holder.textBottomPeriod.visibility = View.INVISIBLE
        }
    }

    private fun openGrade(
        holder: RightsVh,
        b: Boolean
    ) {
        if (b) {
            holder.textGrade.visibility = View.VISIBLE
        } else {
            holder.textGrade.visibility = View.INVISIBLE
        }
    }

    /**
     * For non-cardType-1 rows, the grade is always shown and the marker hidden. buyType 1 shows
     * only the button, 2 and 3 only the bottom period, and 4 the button plus the middle text. Any
     * other buyType leaves those three views as they were.
     */
    private fun showViewType(
        holder: RightsVh,
        cardType: Int,
        buyType: Int
    ) {
        if (cardType != 1) {
            openCurrentGrade(holder, false)//图标
            openGrade(holder, true) //等级
            when (buyType) {
                1 -> {
                    openButton(holder, true)
                    openBotTime(holder, false)
                    openCenterCollegeTime(holder, false)
                }
                2 -> {
                    openButton(holder, false)
                    openBotTime(holder, true)
                    openCenterCollegeTime(holder, false)
                }
                3 -> {
                    openButton(holder, false)
                    openBotTime(holder, true)
                    openCenterCollegeTime(holder, false)
                }
                4 -> {
                    openButton(holder, true)
                    openBotTime(holder, false)
                    openCenterCollegeTime(holder, true)
                }
                else -> {
                }
            }
        }
    }

    /**
     * The callback receives the item's cardType, not its position.
     */
    interface GoPurchaseListener {
        fun purchase(cardType: Int)
    }
}
