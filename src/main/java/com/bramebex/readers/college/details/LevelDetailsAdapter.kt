/*
 * Shows a list of level link entries as RecyclerView rows with a book image, title, star rating,
 * lock icon and a connecting road, and passes taps to an optional listener. Lists come in through
 * submitLevelList, which copies them before handing them to ListAdapter for diffing. On each bind,
 * initSetting first resets state that recycled rows carry over. The bind then picks one of four
 * row states (locked, web entry, in progress with zero stars, or rated) and applies it through
 * settingLock and settingCurrentBg. The click handler looks the item up again when the row is
 * tapped.
 */
package com.bramebex.readers.college.details

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bramebex.readers.R
import com.bramebex.readers.college.bean.LevelDetailsEntity
import com.bramebex.readers.college.widget.CollegeLevelStarView
import unnamed.DensityUtils
import unnamed.DrawableUtils
import unnamed.LevelDetailsDiffCallback
import unnamed.ToastUtil

/**
 * getItem and currentList both reflect the last list submitted, after LevelDetailsDiffCallback has
 * compared it with the previous one.
 */
class LevelDetailsAdapter(
    var context: Context,
    diffUtil: LevelDetailsDiffCallback
) : ListAdapter<LevelDetailsEntity.LevelLinkBean, LevelDetailsAdapter.LevelDetailsVh>(diffUtil) {

    /**
     * When this is null, taps on unlocked rows do nothing, but taps on locked rows still show the
     * toast.
     */
    var levelItemClick: LevelItemClick? = null

    /**
     * Each view is found lazily and cached, so findViewById runs at most once per holder even
     * though the holder is rebound many times.
     */
    class LevelDetailsVh(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val collegeLevelItemBotBg: View by lazy {
            itemView.findViewById(R.id.college_level_item_bot_bg)
        }
        val collegeLevelItemCurrentBg: View by lazy {
            itemView.findViewById(R.id.college_level_item_current_bg)
        }
        val collegeLevelItemBookImage: ImageView by lazy {
            itemView.findViewById(R.id.college_level_item_book_image)
        }
        val collegeLevelItemTitle: TextView by lazy {
            itemView.findViewById(R.id.college_level_item_title)
        }
        val collegeLevelItemRight: View by lazy {
            itemView.findViewById(R.id.college_level_item_right)
        }
        val collegeLevelItemStar: CollegeLevelStarView by lazy {
            itemView.findViewById(R.id.college_level_item_star)
        }
        val collegeLevelItemLock: ImageView by lazy {
            itemView.findViewById(R.id.college_level_item_lock)
        }
        val collegeLevelItemRoad: ImageView by lazy {
            itemView.findViewById(R.id.college_level_item_road)
        }
    }

    /**
     * Entries flagged isLastGoWeb go to onClickLastWebLevel with only the position. All other
     * unlocked entries go to onClickLevel, which also receives the bean.
     */
    interface LevelItemClick {
        fun onClickLastWebLevel(position: Int)
        fun onClickLevel(position: Int, bean: LevelDetailsEntity.LevelLinkBean)
    }

    /**
     * Every bind starts here so a recycled row drops its old state. The road is always made
     * visible first, then hidden again only at position 0. For example, a row reused from position
     * 5 for position 0 ends up with its road INVISIBLE.
     */
    private fun initSetting(holder: LevelDetailsVh, position: Int) {
        holder.collegeLevelItemStar.setMarginLeftStar(3)
        holder.collegeLevelItemStar.setMarginRightStar(3)
        holder.collegeLevelItemStar.applyMargins()
        if (holder.collegeLevelItemRoad.visibility != View.VISIBLE) {
            holder.collegeLevelItemRoad.visibility = View.VISIBLE
        }
        if (position == 0) {
            //起点隐藏路
            if (holder.collegeLevelItemRoad.visibility == View.VISIBLE) {
                holder.collegeLevelItemRoad.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The current row swaps the bottom background for the current one and pushes the title down to
     * a 46dp top margin; other rows use 15dp. The cast assumes the title's parent is a
     * RelativeLayout. Hidden views use INVISIBLE, so they keep their space.
     */
    private fun settingCurrentBg(holder: LevelDetailsVh, isCurrent: Boolean) {
        if (isCurrent) {
            //当前
            //下方背景
            if (holder.collegeLevelItemBotBg.visibility == View.VISIBLE) {
                holder.collegeLevelItemBotBg.visibility = View.INVISIBLE
            }
            //当前背景
            if (holder.collegeLevelItemCurrentBg.visibility != View.VISIBLE) {
                holder.collegeLevelItemCurrentBg.visibility = View.VISIBLE
            }
            //标题
            val params =
                holder.collegeLevelItemTitle.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = DensityUtils.dpToPx(context, 46F)
            holder.collegeLevelItemTitle.layoutParams = params
        } else {
            //正常
            //下方背景
            if (holder.collegeLevelItemBotBg.visibility != View.VISIBLE) {
                holder.collegeLevelItemBotBg.visibility = View.VISIBLE
            }
            //当前背景
            if (holder.collegeLevelItemCurrentBg.visibility == View.VISIBLE) {
                holder.collegeLevelItemCurrentBg.visibility = View.INVISIBLE
            }
            //标题
            val params =
                holder.collegeLevelItemTitle.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = DensityUtils.dpToPx(context, 15F)
            holder.collegeLevelItemTitle.layoutParams = params
        }
    }

    /**
     * Lock and stars are never shown together; whichever one is hidden stays INVISIBLE, so the row
     * layout does not shift.
     */
    private fun settingLock(holder: LevelDetailsVh, lock: Boolean) {
        if (lock) {
            //锁
            //星星
            if (holder.collegeLevelItemStar.visibility == View.VISIBLE) {
                holder.collegeLevelItemStar.visibility = View.INVISIBLE
            }
            //锁
            if (holder.collegeLevelItemLock.visibility != View.VISIBLE) {
                holder.collegeLevelItemLock.visibility = View.VISIBLE
            }
        } else {
            //正常
            //星星
            if (holder.collegeLevelItemStar.visibility != View.VISIBLE) {
                holder.collegeLevelItemStar.visibility = View.VISIBLE
            }
            //锁
            if (holder.collegeLevelItemLock.visibility == View.VISIBLE) {
                holder.collegeLevelItemLock.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Copying gives ListAdapter a new list instance. Resubmitting the same instance is skipped
     * without diffing, so in-place edits to the caller's list would not refresh the rows.
     */
    fun submitLevelList(levelLinkList: MutableList<LevelDetailsEntity.LevelLinkBean>) {
        val newList = ArrayList<LevelDetailsEntity.LevelLinkBean>()
        newList.addAll(levelLinkList)
        submitList(newList)
    }

    override fun onBindViewHolder(holder: LevelDetailsVh, position: Int) {
        //初始化设定
        initSetting(holder, position)
        val levelLinkBean = getItem(position)
        // Only the last row shows the right view. For example, with 4 items, position 3 is VISIBLE
        // and positions 0 to 2 are GONE.
        val size = currentList.size
        if (position == size - 1) {
            holder.collegeLevelItemRight.visibility = View.VISIBLE
        } else holder.collegeLevelItemRight.visibility = View.GONE
        // A null url or name falls back to an empty string. Web entries use a fixed drawable and
        // title instead.
        if (!levelLinkBean.isLastGoWeb) {
            Glide.with(context)
                .load(levelLinkBean.bannerUrl ?: "")
                .into(holder.collegeLevelItemBookImage)
            holder.collegeLevelItemTitle.text = levelLinkBean.linkName ?: ""
        } else {
            //（网页）
            holder.collegeLevelItemBookImage.setImageDrawable(
                DrawableUtils.getDrawable(
                    context,
                    R.drawable.icon_new_web_college
                )
            )
            holder.collegeLevelItemTitle.text = "阅读收获"
        }
        if (!levelLinkBean.lockFlag) {
            //解锁状态
            if (levelLinkBean.isLastGoWeb) {
                //（网页）
                //锁
                settingLock(holder, false)
                //星星
                if (holder.collegeLevelItemStar.visibility == View.VISIBLE) {
                    holder.collegeLevelItemStar.visibility = View.INVISIBLE
                }
                //当前
                settingCurrentBg(holder, false)
                holder.collegeLevelItemStar.setLevel(0, false)
            } else {
                // A rating of 0 marks the level in progress, which gets the current background. A
                // nonzero rating is passed to setLevel as it is.
                if (levelLinkBean.starRating == 0) {
                    //当前
                    //锁
                    settingLock(holder, false)
                    //（进行中）
                    settingCurrentBg(holder, true)
                    holder.collegeLevelItemStar.setLevel(0, false)
                } else {
                    //锁
                    settingLock(holder, false)
                    //正常
                    settingCurrentBg(holder, false)
                    //星星
                    holder.collegeLevelItemStar.setLevel(levelLinkBean.starRating, false)
                }
            }
        } else {
            //未解锁
            settingLock(holder, true)
            //正常
            settingCurrentBg(holder, false)
        }
        // A new listener replaces the old one on every bind. It reads adapterPosition at tap time
        // and ignores NO_POSITION, so the bean it fetches matches the current list even after
        // moves.
        holder.itemView.setOnClickListener {
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val levelLinkBean = getItem(position)
            // A locked entry only shows the toast, and the listener is not called.
            if (levelLinkBean.lockFlag) {
                ToastUtil.show("完成前面环节才能开启哦")
                return@setOnClickListener
            }
            if (levelLinkBean.isLastGoWeb) {
                levelItemClick?.onClickLastWebLevel(position)
            } else {
                levelItemClick?.onClickLevel(position, levelLinkBean)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelDetailsVh {
        // Passing parent with false applies the parent's layout params but leaves attaching the
        // view to RecyclerView.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.adapter_college_level_item_layout, parent, false)
        return LevelDetailsVh(view)
    }
}
