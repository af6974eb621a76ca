/*
 * Draws a level map as a RecyclerView list whose items are held in an AsyncListDiffer, so every
 * count, type and bind reads the differ's current list. Callers push a new list through
 * diffUpdateData and receive taps through the MapItemClickListener they set. A row whose
 * sortNumber equals mapAdapterHeader becomes a plain header view. Every other row is bound in a
 * fixed order: a background and vertical offset picked from a 13-step cycle, then a debug overlay,
 * then lock and button state from finishStatus, a click handler, and finally the card image and
 * caption.
 */
package com.bramebex.readers.adapter

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.bramebex.readers.R
import com.bramebex.readers.pilot.diff.MapDiffUtil
import com.bramebex.readers.pilot.entity.MapEntity

import unnamed.ConfigManager
import unnamed.ThrottledClickListener

class MapAdapter2(val context: Context, allList: List<MapEntity>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receives item taps. It may stay null, and then taps do nothing.
     */
    var mapItemClickListener: MapItemClickListener? = null

    private val mDifferBack = MapDiffUtil()

    /**
     * Holds the only copy of the list the adapter shows. A null differ gives a count of zero and
     * skips updates.
     */
    var mDiffer: AsyncListDiffer<MapEntity>? = AsyncListDiffer(this, mDifferBack)

    class HeadVH(itemView: View) : RecyclerView.ViewHolder(itemView)
    /**
     * Looks up every child view once, when the holder is built, so binding only changes the
     * properties of views it already has.
     */
    class MapVh(itemView: View) :
        BaseViewHolder(itemView) {
        val mapItem: ConstraintLayout = itemView.findViewById(R.id.mapItem)
        val pilotTestUser: FrameLayout = itemView.findViewById(R.id.pilotTestUser)
        val pilotTestTex: TextView = itemView.findViewById(R.id.test_user_map_sort)
        val pilotTestName: TextView = itemView.findViewById(R.id.test_user_map_name)
        val mapItemAll: ConstraintLayout = itemView.findViewById(R.id.pilotMapAll)
        val pilotMapItemLight: ImageView = itemView.findViewById(R.id.pilotMapItemLight)
        val pilotMapItemBot: ImageView = itemView.findViewById(R.id.pilotMapItemBot)
        val pilotMapItemLock: ImageView = itemView.findViewById(R.id.pilotMapItemLock)
        val pilotMapItemImgAll: FrameLayout = itemView.findViewById(R.id.pilotMapItemImgAll)
        val pilotMapItemImg: ShapeableImageView = itemView.findViewById(R.id.pilotMapItemImg)
        val pilotMapItemMasks: ShapeableImageView = itemView.findViewById(R.id.pilotMapItemMasks)
        val pilotMapItemMasksLockIc: ImageView =
            itemView.findViewById(R.id.pilotMapItemMasksLockIc)
        val pilotMapItemBotAll: LinearLayout = itemView.findViewById(R.id.pilotMapItemBotAll)
        val pilotMapItemBtnCar: TextView = itemView.findViewById(R.id.pilotMapItemBtnCar)
        val pilotMapItemTexCar: TextView = itemView.findViewById(R.id.pilotMapItemTexCar)
    }

    /**
     * A fresh ArrayList is submitted, so later changes the caller makes to mNewList do not alter
     * the list the differ is comparing or showing. The entities inside are shared, not copied.
     */
    fun diffUpdateData(mNewList: MutableList<MapEntity>) {
        val list = ArrayList(mNewList)
        mDiffer?.submitList(list)
    }

    override fun getItemCount(): Int {
        return mDiffer?.currentList?.size ?: 0
    }

    /**
     * Type 2 gets the header layout. Any other type gets MapVh, which is why onBindViewHolder can
     * cast every non-header holder to MapVh.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 2) {
            HeadVH(LayoutInflater.from(context)
                    .inflate(R.layout.item_pilot_map_head, parent, false))
        } else {
            MapVh(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_pilot_map, parent, false)
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        val mapListBeans = mDiffer?.currentList
        val mapEntity = mapListBeans?.get(position)
        // A row is the header only when its sortNumber equals mapAdapterHeader. A null entity
        // falls to type 0.
        return if (mapEntity?.sortNumber == mapAdapterHeader) 2 else 0
    }

    override fun onBindViewHolder(holders: RecyclerView.ViewHolder, position: Int) {
        // Header rows have nothing to bind.
        if (getItemViewType(position) == 2) return

        val holder  = holders as MapVh

        val mapListBeans = mDiffer?.currentList
        val item = mapListBeans?.get(position)
        if (item != null) {
            val sortnumber = item.sortNumber
            //背景图
            settingBgType(holder, sortnumber)

            //todo 测试部分
            val userType = ConfigManager.instance.getTestAccountType()
            // Test accounts see an overlay with the raw level number and name. INVISIBLE rather
            // than GONE keeps its space in the layout.
            if ("1" == userType) {
                holder.pilotTestUser.visibility = View.VISIBLE
                holder.pilotTestTex.text = "关卡:$sortnumber"
                holder.pilotTestName.text = "名称:${item.levelName}"
            } else {
                holder.pilotTestUser.visibility = View.INVISIBLE
            }
            //间距样式
            settingTranslationY(holder, sortnumber)
            //状态显示
            when (item.finishStatus) {
                // finishStatus picks the lock state and the settingGoGetCar mode: 0 → locked, 1 →
                // mode 1, 2 or 3 → mode 2, 4 → mode 3. Any other value changes neither.
                0 -> {//还不能闯关
                    // settingLockAll runs first because, in the open states, settingGoGetCar then
                    // replaces the bottom image that the locked state sets.
                    settingLockAll(holder, false)
                }

                1 -> {
                    settingLockAll(holder, true)
                    settingGoGetCar(holder, 1)
                }

                2, 3 -> {
                    settingLockAll(holder, true)
                    settingGoGetCar(holder, 2)
                }

                4 -> {
                    settingLockAll(holder, true)
                    settingGoGetCar(holder, 3)
                }

                else -> {}
            }

            holder.mapItemAll.setOnClickListener(object : ThrottledClickListener() {
                override fun onClick(v: View?) {
                    // The tap goes on only when isClicks(2000) returns true.
                    if (isClicks(2000)) {
                        // The position is read when the tap happens, not when the row was bound,
                        // so it still points at the right row after items move. NO_POSITION (-1)
                        // makes getOrNull return null, and nothing is reported.
                        val pos = holder.adapterPosition
                        mDiffer?.currentList?.getOrNull(pos)?.let {
                            if (mapItemClickListener != null) mapItemClickListener!!.itemClick(
                                pos,
                                it, it.finishStatus
                            )
                        }
                    }
                }
            })
            setViewData(holder, item)
        }
    }

    /**
     * Statuses 2–4 load the card image and show levelName as the caption. Status 1 and unknown
     * statuses show the placeholder. Status 0 leaves the image as it is, since settingLockAll
     * hides its container.
     */
    private fun setViewData(holder: MapVh, item: MapEntity) {
        when (item.finishStatus) {
            2, 3, 4 -> {
                // An empty cardImage is passed on as "", so Glide gets an empty string rather than
                // a null.
                val urlCar =
                    if (TextUtils.isEmpty(item.cardImage)) "" else item.cardImage
                Glide.with(context).load(urlCar)
                        .into(holder.pilotMapItemImg)
                val name =
                    if (TextUtils.isEmpty(item.levelName)) "" else item.levelName
                // Only mode 3 of settingGoGetCar makes this caption visible. In mode 2 the caption
                // is filled but stays hidden.
                holder.pilotMapItemTexCar.text = name
            }
            1 -> holder.pilotMapItemImg.setImageResource(R.drawable.pilot_map_item_placeholder_img_ic)
            0 -> {}
            else -> holder.pilotMapItemImg.setImageResource(R.drawable.pilot_map_item_placeholder_img_ic)
        }
    }

    /**
     * Mode 1 shows the button without masks. Mode 2 shows the button with the mask and its lock
     * icon. Mode 3 hides the button and shows the caption instead. Mode 3 leaves the button text
     * unchanged.
     */
    private fun settingGoGetCar(holder: MapVh, status: Int) {
        when (status) {
            1 -> {
                holder.pilotMapItemBtnCar.text = "去抽卡"
                holder.pilotMapItemBot.setImageResource(R.drawable.pilot_map_item_bot_def_ic)
                holder.pilotMapItemBtnCar.visibility = View.VISIBLE
                holder.pilotMapItemTexCar.visibility = View.GONE
                holder.pilotMapItemMasks.visibility = View.INVISIBLE
                holder.pilotMapItemMasksLockIc.visibility = View.INVISIBLE
            }

            2 -> {
                holder.pilotMapItemBtnCar.text = "去挑战"
                holder.pilotMapItemBot.setImageResource(R.drawable.pilot_map_item_bot_unlock_ic)
                holder.pilotMapItemBtnCar.visibility = View.VISIBLE
                holder.pilotMapItemTexCar.visibility = View.GONE
                holder.pilotMapItemMasks.visibility = View.VISIBLE
                holder.pilotMapItemMasksLockIc.visibility = View.VISIBLE
            }

            3 -> {
                holder.pilotMapItemBot.setImageResource(R.drawable.pilot_map_item_bot_unlock_ic)
                holder.pilotMapItemBtnCar.visibility = View.GONE
                holder.pilotMapItemTexCar.visibility = View.VISIBLE
                holder.pilotMapItemMasks.visibility = View.INVISIBLE
                holder.pilotMapItemMasksLockIc.visibility = View.INVISIBLE
            }

            else -> {}
        }
    }

    /**
     * isOpen shows the image, light and bottom bar and hides the lock icon. false does the reverse
     * and also sets the locked bottom image.
     */
    private fun settingLockAll(holder: MapVh, isOpen: Boolean) {
        if (isOpen) {
            holder.pilotMapItemLock.visibility = View.INVISIBLE
            holder.pilotMapItemImgAll.visibility = View.VISIBLE
            holder.pilotMapItemLight.visibility = View.VISIBLE
            holder.pilotMapItemBotAll.visibility = View.VISIBLE
        } else {
            holder.pilotMapItemBot.setImageResource(R.drawable.pilot_map_item_bot_lock)
            holder.pilotMapItemLock.visibility = View.VISIBLE
            holder.pilotMapItemImgAll.visibility = View.INVISIBLE
            holder.pilotMapItemLight.visibility = View.INVISIBLE
            holder.pilotMapItemBotAll.visibility = View.INVISIBLE
        }
    }

    /**
     * The value passed in is the item's sortNumber, not its adapter position. The offset repeats
     * every 13 levels. Example: sortNumber 14 gives (14-1)%13 = 0, so the offset is 118dp, the
     * same as sortNumber 1.
     */
    private fun settingTranslationY(holder: MapVh, position: Int) {
        // 注意列表中添加了最顶部的一条空view
        if (position == mapAdapterHeader) return
        // For values below 1 other than the header, Kotlin's % gives a negative result, for
        // example (0-1)%13 = -1. That reaches else, and the translation is not set.
        when ((position - 1) % 13) {
            0 -> holder.mapItemAll.translationY = dp2px(118, context).toFloat()
            1 -> holder.mapItemAll.translationY = dp2px(32, context).toFloat()
            2 -> holder.mapItemAll.translationY = dp2px(66, context).toFloat()
            3 -> holder.mapItemAll.translationY = dp2px(14, context).toFloat()
            4 -> holder.mapItemAll.translationY = dp2px(48, context).toFloat()
            5 -> holder.mapItemAll.translationY = dp2px(84, context).toFloat()
            6 -> holder.mapItemAll.translationY = dp2px(24, context).toFloat()
            7 -> holder.mapItemAll.translationY = dp2px(66, context).toFloat()
            8 -> holder.mapItemAll.translationY = dp2px(12, context).toFloat()
            9 -> holder.mapItemAll.translationY = dp2px(88, context).toFloat()
            10 -> holder.mapItemAll.translationY = dp2px(12, context).toFloat()
            11 -> holder.mapItemAll.translationY = dp2px(66, context).toFloat()
            12 -> holder.mapItemAll.translationY = dp2px(6, context).toFloat()
            else -> {}
        }
    }

    /**
     * Uses the same 13-step cycle as settingTranslationY, so each level number gets a matching
     * background and offset. Example: sortNumber 27 gives (27-1)%13 = 0, so it uses
     * pilot_map_item_map_1.
     */
    private fun settingBgType(holder: MapVh, position: Int) {
        // 注意列表中添加了最顶部的一条空view
        if (position == mapAdapterHeader) return
        when ((position - 1) % 13) {
            0 -> holder.mapItem.setBackgroundResource(R.drawable.pilot_map_item_map_1)
            1 -> holder.mapItem.setBackgroundResource(R.drawable.pilot_map_item_map_2)
            2 -> holder.mapItem.setBackgroundResource(R.drawable.pilot_map_item_map_3)
            3 -> holder.mapItem.setBackgroundResource(R.drawable.pilot_map_item_map_4)
            4 -> holder.mapItem.setBackgroundResource(R.drawable.pilot_map_item_map_5)
            5 -> holder.mapItem.setBackgroundResource(R.drawable.pilot_map_item_map_6)
            6 -> holder.mapItem.setBackgroundResource(R.drawable.pilot_map_item_map_7)
            7 -> holder.mapItem.setBackgroundResource(R.drawable.pilot_map_item_map_8)
            8 -> holder.mapItem.setBackgroundResource(R.drawable.pilot_map_item_map_9)
            9 -> holder.mapItem.setBackgroundResource(R.drawable.pilot_map_item_map_10)
            10 -> holder.mapItem.setBackgroundResource(R.drawable.pilot_map_item_map_11)
            11 -> holder.mapItem.setBackgroundResource(R.drawable.pilot_map_item_map_12)
            12 -> holder.mapItem.setBackgroundResource(R.drawable.pilot_map_item_map_13)
            else -> {}
        }
    }

    /**
     * Multiplies dpVal by the screen density and drops the fraction. Example: 118dp at density
     * 2.75 is 324.5, which becomes 324px.
     */
    fun dp2px(dpVal: Int, context: Context): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpVal.toFloat(), context.resources.displayMetrics
        ).toInt()
    }

    /**
     * Reports the tapped adapter position, its entity, and that entity's finishStatus at the time
     * of the tap.
     */
    interface MapItemClickListener {
        fun itemClick(pos: Int, item: MapEntity, finishStatus: Int)
    }

    companion object {
        /**
         * This is the sortNumber that marks the header row. getItemViewType, settingTranslationY
         * and settingBgType all compare against it.
         */
        @JvmStatic
        val mapAdapterHeader = -2
    }
}
