/*
 * Sorts home-feed entities into RecyclerView view-type integers and builds the item view for each
 * type. getType reads the entity's id, model type and sub-fields. In several branches it also
 * writes a HomeViewTypeSubType value onto the entity, so five different cases share the one
 * DataEightTypeA type. getView4Type turns a type into a view: it builds the one-collection card,
 * the footer and the header in code, and inflates a layout from getRes4Type for the rest.
 * createRVViewHolder warms the pool with DataEightTypeA holders during idle time on the calling
 * thread's looper.
 */
package com.bramebex.readers.ui.home

import android.graphics.Color
import android.os.Looper
import android.os.MessageQueue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bramebex.readers.R
import com.bramebex.readers.adapter.HomeAdapter
import com.bramebex.readers.entity.HomeChannelEntity
import unnamed.AppLogger
import unnamed.DensityUtils
import unnamed.InflaterHelper
import kotlin.math.floor

object HomeViewType {

    @JvmStatic
    val BannerType: Int = 1

    @JvmStatic
    val DataHotType = 3

    @JvmStatic
    val DataRecentNewType = 6

    @JvmStatic
    val DataKnowledgeType = 7

    @JvmStatic
    val DataThreeCollectionsType: Int = 8

    @JvmStatic
    val DataOneCollectionType: Int = 10

    @JvmStatic
    val DataFootType: Int = 12

    @JvmStatic
    val DataHeadType: Int = 14

    @JvmStatic
    val DataEightTypeA: Int = 15
    /**
     * Gathers all nine type constants in one array, in an order that differs from their numeric
     * order.
     */
    var allTypes = intArrayOf(
        BannerType,
        DataHotType,
        DataRecentNewType,
        DataKnowledgeType,
        DataThreeCollectionsType,
        DataOneCollectionType,
        DataFootType, DataHeadType, DataEightTypeA
    )

    /**
     * Returns an XML layout only for the six types matched below. DataOneCollectionType,
     * DataFootType, DataHeadType and any unknown value stay at -1, which getView4Type handles by
     * building views in code or by returning a blank view.
     */
    fun getRes4Type(type: Int): Int {
        var res = -1
        if (type == DataKnowledgeType) {
            res = R.layout.item_home_data_knowledge_type
        } else if (type == BannerType) {
            res = R.layout.item_home_data_knowledge_type
        } else if (type == DataRecentNewType) {
            res = R.layout.item_home_data_knowledge_type_1
        } else if (type == DataHotType) {
            res = R.layout.item_home_data_hot_type
        } else if (type == DataThreeCollectionsType) {
            res = R.layout.item_home_data_three_collections_type
        } else if (type == DataEightTypeA) {
            res = R.layout.item_home_data_eight_type_a
        }
        return res
    }

    /**
     * 根据数据返回 itemViewType，无法识别时返回 -1
     */
    fun getType(itemData: HomeChannelEntity): Int {
        // The two fixed ids are checked before modelType, so a footer or header entity is
        // classified by its id whatever its other fields hold.
        if ("-10032" == itemData.getId()) {
            return DataFootType
        } else if ("-10030" == itemData.getId()) {
            return DataHeadType
        }
        var type = -1
        // A modelType outside 1–4, or an unmatched fixedModuleType or compilationStyle inside
        // branches 1 and 2, leaves type at -1.
        when (itemData.getModelType()) {
            1 ->                 //根据fixedModuleType 区分
                when (itemData.getFixedModuleType()) {
                    1 -> type = BannerType
                    2 -> {
                        val entityList = itemData.getBookList()
                        // A recent-reading row needs at least two books: a null list, an empty
                        // list or a single book yields -1 instead of a type.
                        if (entityList == null || entityList.isEmpty()) {
                            return -1
                        }
                        if (itemData.getBookList().size < 2) {
                            return -1
                        }
                        // Writes the subtype onto the entity itself, so calling getType has a side
                        // effect that later readers of the entity can see.
                        itemData.setViewTypeSubType(HomeViewTypeSubType.DataRecentType)
                        type = DataEightTypeA
                    }
                    3 -> {
                        itemData.setViewTypeSubType(HomeViewTypeSubType.DataEightType)
                        type = DataEightTypeA
                    }

                    4 -> type = DataHotType
                    5 -> type = DataRecentNewType
                    6 -> {
                        itemData.setViewTypeSubType(HomeViewTypeSubType.DataMoreEight)
                        type = DataEightTypeA
                    }
                }

            2 -> {
                when (itemData.getCompilationStyle()) {
                    1 -> {
                        itemData.setViewTypeSubType(HomeViewTypeSubType.DataEightNotRefreshType)
                        type = DataEightTypeA
                    }
                    2 -> type = DataOneCollectionType
                    3 -> {
                        itemData.setViewTypeSubType(HomeViewTypeSubType.DataImageEightType)
                        type = DataEightTypeA
                    }
                }
            }

            3 -> {
                val entityList = itemData.getMoreCompilationList()
                // A three-collection row with no compilations is rejected with -1 rather than
                // shown empty.
                if (entityList == null || entityList.isEmpty()) {
                    return -1
                }
                type = DataThreeCollectionsType
            }

            4 -> type = DataKnowledgeType
            else -> {}
        }
        return type
    }

    fun getView4Type(
        viewType: Int,
        parent: ViewGroup,
        inflaterHelper: InflaterHelper
    ): View {
        val res = getRes4Type(viewType)
        AppLogger.info("PreLoadView", "from new :$viewType")
        // These three types have no layout resource, so each is assembled from plain views here
        // and returned early.
        if (viewType == DataOneCollectionType) {
            val layout = LinearLayout(parent.context)
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            layout.layoutParams = lp
            layout.setPadding(DensityUtils.dp2px(parent.context, 32f), 0, 0, 0)
            layout.gravity = Gravity.CENTER_VERTICAL
            val cardIv = CardView(parent.context)
            cardIv.radius = 50f
            var lp1: LinearLayout.LayoutParams
            val measuredHeight = parent.measuredHeight
            // measuredHeight is 0 before the parent has been measured, so a fixed 274×333 dp card
            // is used. Otherwise the card scales with the parent: a height of 1000 px gives
            // itemHeight floor(810.68)=810 and itemWidth floor(664.49)=664.
            if (measuredHeight != 0) {
                val itemHeight = floor(measuredHeight * 0.81068).toInt()
                val itemWidth = floor(itemHeight * 0.820359).toInt()
                lp1 = LinearLayout.LayoutParams(itemWidth, itemHeight)
            } else {
                lp1 = LinearLayout.LayoutParams(
                    DensityUtils.dp2px(
                        parent.context,
                        274f
                    ), DensityUtils.dp2px(parent.context, 333f)
                )
            }
            lp1.leftMargin = DensityUtils.dp2px(parent.context, 2f)
            lp1.rightMargin = DensityUtils.dp2px(parent.context, 2f)
            cardIv.layoutParams = lp1
            cardIv.cardElevation = 0f
            cardIv.setCardBackgroundColor(Color.TRANSPARENT)
            val img = ImageView(parent.context)
            img.scaleType = ImageView.ScaleType.CENTER_CROP
            // Views built in code take their ids from HomeAdapter constants, since no layout XML
            // supplies them.
            img.id = HomeAdapter.CollectionIdx
            img.layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            cardIv.addView(img)
            layout.addView(cardIv)
            return layout
        } else if (viewType == DataFootType) {
            val layout = LinearLayout(parent.context)
            val textView = TextView(parent.context)
            textView.gravity = Gravity.CENTER
            textView.id = HomeAdapter.FootTex
            layout.addView(textView)
            layout.layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            return layout
        } else if (viewType == DataHeadType) {
            // The header is only an empty Space, 130 dp wide, that fills the parent's height.
            val space = Space(parent.context)
            space.layoutParams = ViewGroup.LayoutParams(
                DensityUtils.dp2px(
                    parent.context,
                    130f
                ), ViewGroup.LayoutParams.MATCH_PARENT
            )
            return space
        }
        // An unmatched type, including -1 from getType, gets an empty View, so the caller still
        // receives a non-null view.
        return if (res < 0) {
            View(parent.context)
        } else {
            System.currentTimeMillis()
            val inflate: View =
                LayoutInflater.from(parent.context).inflate(res, parent, false)
            inflate
        }
    }


    /**
     * 主线程空闲时预创建 DataEightTypeA 的 ViewHolder 放入缓存池（不足 4 个时）
     */
    fun createRVViewHolder(recyclerView: RecyclerView, adapter: HomeAdapter) {

        // Registers on the calling thread's queue. The handler stays while scrolling or while a
        // pass still grows the pool below 4, and removes itself otherwise. Each pass adds at most
        // one holder until the pool holds 4.
        MessageQueue.IdleHandler {
            val memory: Int = recyclerView.recycledViewPool.getRecycledViewCount(DataEightTypeA)
            if (memory < 4) {
                // Returning true keeps the handler registered, so the holder is created on a later
                // idle pass once scrolling stops.
                if (isRecyclerViewScrolling(recyclerView)) {
                    return@IdleHandler true
                }
                AppLogger.debug("createRVViewHolder", "init ViewHolder :$memory")
                // createViewHolder stamps the holder with DataEightTypeA, which lets
                // putRecycledView file it under that type.
                val vh: RecyclerView.ViewHolder = adapter.createViewHolder(recyclerView, DataEightTypeA)
                //缓存 ViewHolder，不调用 onBindViewHolder
                recyclerView.recycledViewPool.putRecycledView(vh)
                AppLogger.debug(
                    "createRVViewHolder",
                    "init ViewHolder end :" + recyclerView.recycledViewPool.getRecycledViewCount(DataEightTypeA) + " "
                )
            }
            // The pool count is compared with memory, the count taken before the put. For example,
            // 0 before and 1 after returns true, so the handler keeps going. 3 before and 4 after
            // returns false, so it is removed. If the put leaves the count unchanged, the count
            // equals memory and the handler also removes itself.
            recyclerView.recycledViewPool.getRecycledViewCount(DataEightTypeA).let { it < 4 && it > memory }
        }.let { Looper.myQueue().addIdleHandler(it) }

    }

    /**
     * 检查RecyclerView是否在滑动
     *
     * @param recyclerView 目标RecyclerView
     * @return 是否滑动
     */
    private fun isRecyclerViewScrolling(recyclerView: RecyclerView): Boolean {
        // Both dragging and settling count as scrolling; only SCROLL_STATE_IDLE does not.
        return recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE
    }
}
