/*
 * Drives the home screen's RecyclerView from a list of HomeChannelEntity rows held in an
 * AsyncListDiffer. setUpdateData submits a copy of a new list, getItemViewType maps each row
 * through HomeViewType, onCreateViewHolder inflates a matching holder through one shared
 * ViewInflateHelper, and onBindViewHolder fills it, choosing among the DataEightTypeA layouts by
 * the row's viewTypeSubType. Taps on books, banners, compilations and knowledge items start the
 * matching activities, and most of these handlers look the row up again by the holder's current
 * layout position. The "换一批" refresh is a cycle: a bind-time click or a window attach sets the
 * adapter-wide isRefreshData flag, spins the icon and calls
 * homeRefreshModelData.refresh(position). The caller later calls stopPositionAnimation, whose
 * payload-only rebind clears the flag after 800 ms and stops the spin.
 */
package com.bramebex.readers.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.AsyncListDiffer
import com.bumptech.glide.Glide
import com.bramebex.readers.R
import com.bramebex.readers.college.home.CollegeHomeActivity
import com.bramebex.readers.entity.HomeChannelEntity
import com.bramebex.readers.entity.HomeItemBannerEntity
import com.bramebex.readers.entity.HomeItemBookEntity
import com.bramebex.readers.entity.HomeItemCollectionEntity
import com.bramebex.readers.entity.HomeItemKnowledgeEntity
import com.bramebex.readers.ui.bookshelf.BookHistoryActivity
import com.bramebex.readers.ui.compilation.CompilationDetailsActivity
import com.bramebex.readers.ui.details.BookDetailsActivity
import com.bramebex.readers.ui.heat.HeatDetailsActivity
import com.bramebex.readers.ui.home.HomeViewType
import com.bramebex.readers.ui.home.HomeViewTypeSubType
import com.bramebex.readers.ui.knowledge.KnowledgeTribeActivity
import com.bramebex.readers.ui.video.VideoActivity
import com.bramebex.readers.ui.web.WebActivity
import com.bramebex.readers.widget.HomeItemCollectionSix
import com.bramebex.readers.widget.HomeItemCollectionThree
import com.bramebex.readers.widget.ManageHomeEightItem
import com.bramebex.readers.widget.ManageHomeKnowledgeItem
import com.bramebex.readers.widget.ManagerItemBackGround
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import unnamed.AppLogger
import unnamed.DensityUtils
import unnamed.DrawerVisibilityGate
import unnamed.HomeChannelDiffCallback
import unnamed.OnManageClickListener
import unnamed.ViewInflateHelper

/**
 * Every row's data lives in mDiffer.currentList, and all position lookups, including those inside
 * click handlers, read from that list rather than from a private copy.
 */
class HomeAdapter(mContext: Context, recyclerView: RecyclerView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Used to start every activity that this adapter opens and to load animations and images, so
     * it must stay valid for as long as the adapter is attached.
     */
    internal var context: Context
    /**
     * One pool shared by the nested RecyclerView of every HomeLatestViewHolder, so their child
     * views can be reused across those rows; getRecyclerViewPool exposes it to callers.
     */
    private val recyclerViewPool = RecyclerView.RecycledViewPool()
    /**
     * A single instance attached to every HomeLatestViewHolder's inner list; each bind of a
     * DataRecentNewType row replaces its data and its click listener.
     */
    private lateinit var homeLatestThreeItemAdapter: HomeThreeItemAdapter
    /**
     * Created empty in init and set on a banner only when that banner has no adapter yet; the
     * actual banner items arrive later through setDatas during bind.
     */
    private lateinit var  homeBannerItemAdapter:HomeBannerAdapter
    private val mDifferBack2 = HomeChannelDiffCallback()
    /**
     * Diffs submitted lists off the main thread and then dispatches the item changes to this
     * adapter; getItemCount and every bind path read currentList.
     */
    var mDiffer: AsyncListDiffer<HomeChannelEntity> = AsyncListDiffer(this, mDifferBack2)
    private val TAG = HomeAdapter::class.java.simpleName
    /**
     * Decides whether the footer row shows its text; it changes only through setOpenLast, and the
     * new value appears on the footer's next bind.
     */
    private var isOpenLast = true
    /**
     * Adapter-wide guard that allows one refresh at a time across all rows. It is set when a
     * refresh starts and is cleared by the delayed block in stopAnimationRefresh or by
     * setRefreshData.
     */
    private var isRefreshData = false
    /**
     * Receives the layout position of the row to reload. When it is null, the spin animation still
     * starts but no reload is requested.
     */
    var homeRefreshModelData: HomeRefreshModelData? = null

    /**
     * The type is derived from the entity by HomeViewType.getType, so any change to a row's fields
     * that the diff reports can switch the row to a different holder class.
     */
    override fun getItemViewType(position: Int): Int {
        var data: HomeChannelEntity = mDiffer.currentList[position]
        return HomeViewType.getType(data)
    }

    /**
     * Runs after the property initializers, so context is assigned before the two child adapters
     * that depend on it are built.
     */
    init {
        context = mContext
        homeLatestThreeItemAdapter = HomeThreeItemAdapter(context)
        homeBannerItemAdapter=HomeBannerAdapter(context, ArrayList<HomeItemBannerEntity>())
    }

    /**
     * Full bind. A single view type may cover several layouts, and for DataEightTypeA the entity's
     * viewTypeSubType picks one of five layouts. Each branch first casts the holder to the class
     * that onCreateViewHolder made for that type, then fills it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val start = System.currentTimeMillis()
        val viewType = getItemViewType(position)
        AppLogger.log(TAG,"onBindViewHolder:viewType=$viewType")
        // A type of -1 binds nothing; the row keeps whatever its holder already shows.
        if (viewType == -1) return
        if (viewType == HomeViewType.DataHeadType) return
        // The footer binds only its text visibility from isOpenLast, and it writes the value only
        // when it differs from the current one.
        if (viewType == HomeViewType.DataFootType) {
            //Footer
            val holderLeft = holder as HomeLastViewHolder
            if (isOpenLast) {
                if (holderLeft.homeLastTextView.visibility != View.VISIBLE) {
                    holderLeft.homeLastTextView.visibility = View.VISIBLE
                }
            } else {
                if (holderLeft.homeLastTextView.visibility == View.VISIBLE) {
                    holderLeft.homeLastTextView.visibility = View.GONE
                }
            }
            return
        }
        // A recycled HomeEightViewHolder may still carry the attach listener from its previous
        // hot-recommendation bind. It is removed here for every bind, and only the DataEightType
        // branch installs a new one, so other layouts never trigger refreshes.
        val eightHolder = holder as? HomeEightViewHolder
        eightHolder?.refreshAttachListener?.let { eightHolder.itemView.removeOnAttachStateChangeListener(it) }
        eightHolder?.refreshAttachListener = null
        val mItem: HomeChannelEntity = mDiffer.currentList[position]
        val dataSubType = mItem.viewTypeSubType
        // The "more" layout. showTypeC hides the whole header except leftTitleC, and the lines
        // that follow override part of its setup.
        if (viewType == HomeViewType.DataEightTypeA && dataSubType == HomeViewTypeSubType.DataMoreEight) {
            //点击更多
            val holderLeft = holder as HomeEightViewHolder
            holderLeft.showTypeC(holderLeft)
            // With DrawerVisibilityGate open, only the row at index 0 shows leftTitleC and uses
            // the shelf without right decoration. With the gate closed, that treatment moves to
            // index 1. Every other index hides leftTitleC and uses the shelf without left or right
            // decoration.
            if (position == if (DrawerVisibilityGate.isOpen()) 0 else 1) {
                holderLeft.leftTitleC.visibility = View.VISIBLE
                holderLeft.managerEightItem.setShelfBackgroundResource(R.drawable.home_shelf_no_right_decoration)
            } else {
                holderLeft.leftTitleC.visibility = View.GONE
                holderLeft.managerEightItem.setShelfBackgroundResource(R.drawable.home_shelf_no_right_left_decoration)
            }
            // Overrides the setMoreOpen(true) that showTypeC just applied, so this layout ends up
            // with the "more" state off.
            holderLeft.managerEightItem.setMoreOpen(false)
            // A null list clears the shelf and returns before any click listener is set, so the
            // listener left over from the holder's previous bind stays in place.
            if (mItem.bookList == null) {
                holderLeft.managerEightItem.setData(null)
                return
            }
            holderLeft.managerEightItem.setFixedSize(false, null)
            holderLeft.managerEightItem.setData(mItem.bookList)
            holderLeft.managerEightItem.setManageOnClickListener(MoreClickListener(holder, this))
        } else if (viewType == HomeViewType.DataEightTypeA && dataSubType == HomeViewTypeSubType.DataRecentType) {
            //最近浏览
            val holderLeft = holder as HomeEightViewHolder
            // The recently-browsed layout shows the refresh area with the "查看更多" text and no icon;
            // a tap on that area opens BookHistoryActivity rather than reloading anything.
            holderLeft.showTypeBRecent(holderLeft)
            holderLeft.homeItemRightRefreshImageTitle.text = "查看更多"
            holderLeft.leftTitleBTitle.text = if (!TextUtils.isEmpty(mItem.modelName)) mItem.modelName else ""
            // Unlike the "more" branch, an empty list is treated the same as null here, and the
            // shelf is cleared.
            if (mItem.bookList == null || mItem.bookList.isEmpty()) {
                holderLeft.managerEightItem.setData(null)
                return
            }
            holderLeft.managerEightItem.setFixedSize(false, null)
            holderLeft.managerEightItem.setData(mItem.bookList)
            holderLeft.managerEightItem.setManageOnClickListener(RecentClickListener(holder, this))
            //点击查看更多
            holderLeft.homeItemRightRefresh.setOnClickListener { v: View? ->
                BookHistoryActivity.launch(
                    context
                )
            }
        } else if (viewType == HomeViewType.DataEightTypeA && dataSubType == HomeViewTypeSubType.DataEightType) {
            //热门推荐
            val holderLeft = holder as HomeEightViewHolder
            // The hot-recommendation layout is the only one that uses the refresh icon and the
            // "换一批" text, and it is the only one that installs the attach listener.
            holderLeft.showTypeA(holderLeft)
            holderLeft.homeItemRightRefreshImageTitle.text = "换一批"
            holderLeft.leftTitleATitle.text = if (!TextUtils.isEmpty(mItem.modelName)) mItem.modelName else ""
            if (mItem.bookList == null) {
                holderLeft.managerEightItem.setData(null)
                return
            }
            //点击刷新
            val onAttachStateChangeListener: View.OnAttachStateChangeListener = object: View.OnAttachStateChangeListener {
                // Fires each time the row enters the window after this bind. Each entry requests a
                // reload of the row at its current layout position, unless another refresh
                // anywhere in the adapter is still running.
                override fun onViewAttachedToWindow(v: View) {
                    //加载进入从新获取数据
                    if(!isRefreshData) {
                        isRefreshData = true
                        startAnimationRefresh(holderLeft.homeItemRightRefreshImage)
                        val homeRefreshModelData = homeRefreshModelData
                        homeRefreshModelData?.refresh(holder.getLayoutPosition())
                    }
                }
                override fun onViewDetachedFromWindow(v: View) {
                    //Nothing
                }
            }
            // The listener is also kept on the holder so that the next bind of this holder can
            // remove it; otherwise listeners from several binds would pile up on one view.
            holderLeft.itemView.addOnAttachStateChangeListener(onAttachStateChangeListener)
            holderLeft.refreshAttachListener = onAttachStateChangeListener
            holderLeft.managerEightItem.setFixedSize(false, null)
            holderLeft.managerEightItem.setData(mItem.bookList)
            // The manual refresh uses the same isRefreshData guard as the attach listener, so a
            // tap while any refresh is running does nothing.
            holderLeft.homeItemRightRefresh.setOnClickListener { v: View? ->
                if (isRefreshData) return@setOnClickListener
                isRefreshData = true
                startAnimationRefresh(holderLeft.homeItemRightRefreshImage)
                // The position is read at tap time, because the row may have moved since it was
                // bound.
                val layoutPosition = holder.getLayoutPosition()
                val homeRefreshModelData = homeRefreshModelData
                homeRefreshModelData?.refresh(layoutPosition)
            }
            holderLeft.managerEightItem.setManageOnClickListener(HotAttachClickListener(holder, this))
        } else if (viewType == HomeViewType.DataKnowledgeType) {
            //i知识部落
            val holderLeft = holder as HomeKnowledgeViewHolder
            // An empty or null modelName shows as blank text. The same pattern appears in the
            // other title branches.
            holderLeft.leftTitleBTitle.text = if (!TextUtils.isEmpty(mItem.modelName)) mItem.modelName else ""
            val list = mItem.knowledgeList
            if (list == null) {
                holderLeft.homeOneKnowledgeManager.setData(null)
                return
            }
            // A knowledge item tap opens VideoActivity with the item's id and true. Items that are
            // not HomeItemKnowledgeEntity are ignored.
            holderLeft.homeOneKnowledgeManager.setData(list)
            holderLeft.homeOneKnowledgeManager.setManageOnClickListener(object: OnManageClickListener {
                    override fun onClickItem(item: Any?, position: Int) {
                        if (item != null && item is HomeItemKnowledgeEntity) {
                            val homeItemKnowledge = item
                            VideoActivity.launch(context, homeItemKnowledge.id, true)
                        }
                    }

                    override fun onClickMore() {
                        //null
                    }
                }
            )
            // Both the title and the "more" icon open KnowledgeTribeActivity with the channel's
            // id. getOrNull returns null for an out-of-range position such as -1 when the holder
            // has no layout position, and in that case the tap does nothing.
            holderLeft.leftTitleBTitle.setOnClickListener { v: View? ->
                val item: HomeChannelEntity? = mDiffer.currentList.getOrNull(holder.getLayoutPosition())
                if (item != null) KnowledgeTribeActivity.launch(context, item.id)
            }
            holderLeft.homeOneKnowledgeMore.setOnClickListener { v: View? ->
                val item: HomeChannelEntity? = mDiffer.currentList.getOrNull(holder.getLayoutPosition())
                if (item != null) KnowledgeTribeActivity.launch(context, item.id)
            }
        } else if (viewType == HomeViewType.BannerType) {
            val holderLeft = holder as HomeBannerViewHolder
            // A null bannerList leaves the banner showing its previous data and listener.
            if (mItem.bannerList == null) return
            //取消轮播图的滑动问题
            if (mItem.bannerList.size <= 1) holderLeft.homeOneBanner.setUserInputEnabled(false) else holderLeft.homeOneBanner.setUserInputEnabled(
                true
            )
            // Swiping is turned off when there are zero or one banner items and turned on for two
            // or more. For example, a single-image banner cannot be dragged.
            holderLeft.homeOneBanner.setDatas(mItem.bannerList)
            holderLeft.homeOneBanner.setIndicator(holderLeft.homeOneBannerCircle, false)
            holderLeft.homeOneBanner.setOnBannerListener(object: OnBannerListener<HomeItemBannerEntity> {
                    override fun OnBannerClick(data: HomeItemBannerEntity?, position: Int) {
                        if (data == null) return
                        // skipType 1 opens skipUrl in WebActivity, 2 opens a compilation, and 3
                        // opens CollegeHomeActivity; any other value does nothing on a tap.
                        when (data.skipType) {
                            1 -> {
                                val url = data.skipUrl
                                WebActivity.launch(context, url, true)
                            }
                            2 -> {
                                val id = data.compilationId
                                // A compilationId that converts with toInt() to -1 opens nothing.
                                if (id.toInt() == -1) return
                                CompilationDetailsActivity.launch(context, id.toInt())
                            }
                            3 -> {
                                //借调到学院的列表
                                CollegeHomeActivity.launch(context)
                            }
                        }
                    }
                }
            )
        } else if (viewType == HomeViewType.DataEightTypeA && dataSubType == HomeViewTypeSubType.DataImageEightType) {
            // The image-compilation layout: showTypeB shows title B and hides the refresh row, and
            // the shelf is filled with updateData using true, whereas the not-refresh layout
            // passes false.
            val holderLeft = holder as HomeEightViewHolder
            holderLeft.showTypeB(holderLeft)
            //点击合集
            holderLeft.leftTitleBTitle.text = if (TextUtils.isEmpty(mItem.modelName)) "" else mItem.modelName
            if (mItem.singleCompilation == null) {
                holderLeft.managerEightItem.updateData(null, true)
                return
            }
            var collectionList = mItem.singleCompilation.bookBoList
            holderLeft.managerEightItem.setFixedSize(false, null)
            holderLeft.managerEightItem.updateData(collectionList, true)
            val imageUrl = if (mItem.singleCompilation != null) mItem.singleCompilation.compilationUrl else ""
            // The placeholder text counts the compilation's books; with five entries in bookBoList
            // it reads "合辑5本", and with a null list it reads "合辑0本".
            holderLeft.managerEightItem.setPlaceholderText(imageUrl, "合辑" + (collectionList?.size ?: 0) + "本")
            holderLeft.managerEightItem.setManageOnClickListener(EightClickListener(holder, this))
            // A tap on the title re-reads the row at the current layout position and opens its
            // compilation; it does nothing when the row or its singleCompilation is missing.
            holderLeft.leftTitleB.setOnClickListener(View.OnClickListener {
                val item: HomeChannelEntity? = mDiffer.currentList.getOrNull(holder.getLayoutPosition())
                if (item != null) {
                    val singleCompilation: HomeItemCollectionEntity? = item.singleCompilation
                    if (singleCompilation != null) CompilationDetailsActivity.launch(
                        context,
                        singleCompilation.compilationId
                    )
                }
            })
        } else if (viewType == HomeViewType.DataEightTypeA && dataSubType == HomeViewTypeSubType.DataEightNotRefreshType) {
            // Same as the image-compilation layout except that updateData gets false, no
            // placeholder image or text is set, and item taps go through NotRefreshClickListener.
            val holderLeft = holder as HomeEightViewHolder
            holderLeft.showTypeB(holderLeft)
            //点击合集
            holderLeft.leftTitleBTitle.text = if (!TextUtils.isEmpty(mItem.modelName)) mItem.modelName else ""
            if (mItem.singleCompilation == null) {
                holderLeft.managerEightItem.updateData(null, false)
                return
            }
            val collectionList: List<HomeItemCollectionEntity.CollectionItemBook?>? = mItem.singleCompilation.bookBoList
            holderLeft.managerEightItem.setFixedSize(false, null)
            holderLeft.managerEightItem.updateData(collectionList, false)
            holderLeft.managerEightItem.setManageOnClickListener(
                NotRefreshClickListener(
                    holder,
                    this
                )
            )
            holderLeft.leftTitleB.setOnClickListener(View.OnClickListener {
                val item: HomeChannelEntity? = mDiffer.currentList.getOrNull(holder.getLayoutPosition())
                if (item != null) {
                    val singleCompilation: HomeItemCollectionEntity? = item.singleCompilation
                    if (singleCompilation != null) CompilationDetailsActivity.launch(
                        context,
                        singleCompilation.compilationId
                    )
                }
            })
        } else if (viewType == HomeViewType.DataRecentNewType) {
            val holderLeft = holder as HomeLatestViewHolder
            // A null or empty list collapses the row: it hides the background and sets a 1 px left
            // padding, but only if the background was visible, so repeated empty binds do no work.
            if (mItem.bookList == null || mItem.bookList.isEmpty()) {
                if (holderLeft.homeThreeBg.visibility == View.VISIBLE) {
                    holderLeft.homeItemAll.setPadding(1, 0, 0, 0)
                    holderLeft.homeThreeBg.visibility = View.GONE
                }
                return
            }
            // The reverse change restores a 30 dp left padding and shows the background, again
            // only when it is currently hidden.
            if (holderLeft.homeThreeBg.visibility != View.VISIBLE) {
                holderLeft.homeItemAll
                    .setPadding(
                        DensityUtils.dpToPx(
                            holderLeft.homeItemAll.context,
                            30f
                        ), 0, 0, 0
                    )
                holderLeft.homeThreeBg.visibility = View.VISIBLE
            }
            val list: List<HomeItemBookEntity> = mItem.bookList
            //填充内容
            homeLatestThreeItemAdapter.setUpdateData(list)
            homeLatestThreeItemAdapter.homeThreeItemOnClick = object : HomeThreeItemAdapter.HomeThreeItemOnClickListener {
                override fun onClickListener(position: Int, homeItemBookEntity: HomeItemBookEntity) {
                    if (homeItemBookEntity.bookType == 2) {
                        VideoActivity.launchBook(context, homeItemBookEntity.id, homeItemBookEntity.bookName ?: "")
                    } else {
                        BookDetailsActivity.launch(context, homeItemBookEntity.id)
                    }
                }
            }
        } else if (viewType == HomeViewType.DataHotType) {
            val holderLeft = holder as HomeHeatViewHolder
            // A null or empty list clears the shelf, sets a 1 px padding and hides the whole
            // block. A later non-empty bind restores a 34 dp padding and shows the block again.
            if (mItem.bookList == null || mItem.bookList.isEmpty()) {
                holderLeft.mManagerHomeItemFive.setData(null)
                holderLeft.mHomeItemLinear.setPadding(1, 0, 0, 0)
                if (holderLeft.mHomeItemAllRelative.visibility == View.VISIBLE) {
                    holderLeft.mHomeItemAllRelative.visibility = View.GONE
                }
                return
            }
            holderLeft.mHomeItemLinear
                .setPadding(
                    DensityUtils.dpToPx(
                        context,
                        34f
                    ), 0, 0, 0
                )
            if (holderLeft.mHomeItemAllRelative.visibility != View.VISIBLE) {
                holderLeft.mHomeItemAllRelative.visibility = View.VISIBLE
            }
            holderLeft.mManagerHomeItemFive.setData(mItem.bookList)
            //查看更多
            holderLeft.mHomeItemFiveDetails.setOnClickListener { v: View? ->
                val item: HomeChannelEntity = mDiffer.currentList.getOrNull(holder.getLayoutPosition()) ?: return@setOnClickListener
                HeatDetailsActivity.launch(context, item.id)
            }
            //点击一本书
            holderLeft.mManagerHomeItemFive.setManageOnClickListener(HotClickListener(holder, this))
        } else if (viewType == HomeViewType.DataThreeCollectionsType) {
            val leftTitleViewHolder = holder as HomeCollectionsViewHolder
            leftTitleViewHolder.leftTitleBTitle.text = if (!TextUtils.isEmpty(mItem.modelName)) mItem.modelName else ""
            // The size decides the layout. With four or more entries, the six-item manager shows
            // and the three-item manager hides. With three or fewer, or a null list, the
            // three-item manager shows instead. For example, four compilations show the six-item
            // layout and three show the three-item layout.
            if (mItem.moreCompilationList != null && mItem.moreCompilationList.size > 3) {
                leftTitleViewHolder.homeBigThreeManager.visibility = View.GONE
                leftTitleViewHolder.homeSixManager.visibility = View.VISIBLE
                if (mItem.moreCompilationList == null) {
                    leftTitleViewHolder.homeSixManager.setData(null)
                    return
                }
                leftTitleViewHolder.homeSixManager.setData(mItem.moreCompilationList)
                //合辑
                leftTitleViewHolder.homeSixManager.setManageOnClickListener(object : OnManageClickListener {
                    override fun onClickItem(item: Any?, position: Int) {
                        if (item != null && item is HomeItemCollectionEntity) {
                            val bookCollectionEight = item
                            // A tap opens CompilationDetailsActivity for the tapped compilation;
                            // taps on anything other than a HomeItemCollectionEntity are ignored.
                            // The three-item branch below behaves the same way.
                            CompilationDetailsActivity.launch(context, bookCollectionEight.compilationId)
                        }
                    }

                    override fun onClickMore() {
                        //null
                    }
                })
            } else {
                leftTitleViewHolder.homeBigThreeManager.visibility = View.VISIBLE
                leftTitleViewHolder.homeSixManager.visibility = View.GONE
                if (mItem.moreCompilationList == null) {
                    leftTitleViewHolder.homeBigThreeManager.setData(null)
                    return
                }
                leftTitleViewHolder.homeBigThreeManager.setData(mItem.moreCompilationList)
                //合辑
                leftTitleViewHolder.homeBigThreeManager.setManageOnClickListener(object : OnManageClickListener {
                    override fun onClickItem(item: Any?, position: Int) {
                        if (item != null && item is HomeItemCollectionEntity) {
                            val bookCollectionEight = item
                            CompilationDetailsActivity.launch(context, bookCollectionEight.compilationId)
                        }
                    }

                    override fun onClickMore() {
                        //null
                    }
                })
            }
        } else if (viewType == HomeViewType.DataOneCollectionType) {
            val leftTitleViewHolder = holder as HomeFiveCollectionViewHolder
            // A null singleCompilation leaves the image and click listener from the holder's
            // previous bind in place.
            if (mItem.singleCompilation == null) return
            val imageUrl = mItem.singleCompilation.compilationUrl
            val imageUrl2 = if (!TextUtils.isEmpty(imageUrl)) imageUrl else ""
            // The loaditems drawable is passed as a thumbnail request, so it shows while the
            // remote image loads. The remote URL is the compilation URL (or empty) with a resize
            // query string appended.
            val options = Glide.with(context)
                .load(R.drawable.loaditems)
            //合辑图二
            Glide.with(context)
                .load("$imageUrl2?x-oss-process=image/resize,l_666,m_mfit")
                .thumbnail(options)
                .into(leftTitleViewHolder.homeOneKnowledgeImageCollection)
            // A tap opens the compilation of the row at the current layout position, not the one
            // captured at bind time.
            leftTitleViewHolder.homeOneKnowledgeImageCollection.setOnClickListener {v ->
                    //查看详情
                    val item: HomeChannelEntity? = mDiffer.currentList.getOrNull(holder.getLayoutPosition())
                    if (item != null) {
                        val singleCompilation: HomeItemCollectionEntity? = item.singleCompilation
                        if (singleCompilation != null) {
                            CompilationDetailsActivity.launch(context, singleCompilation.compilationId)
                        }
                    }
                }

        }
        // Elapsed bind time in milliseconds is logged for each type. The early returns above skip
        // this log.
        val end = System.currentTimeMillis()
        AppLogger.log(TAG,"onBindViewHolder:viewType=$viewType " + (end - start))
    }

    /**
     * The home_refresh_rotate animation keeps running until stopAnimationRefresh clears it.
     */
    internal fun startAnimationRefresh(imageView: ImageView) {
        //开始动画
        val anim: Animation = AnimationUtils.loadAnimation(context, R.anim.home_refresh_rotate)
        imageView.startAnimation(anim)
    }

    /**
     * If the icon has no animation, this returns at once without scheduling anything, so
     * isRefreshData keeps its current value.
     */
    internal fun stopAnimationRefresh(imageView: ImageView, position: Int) {
        if (imageView.animation == null) return
        // After 800 ms the global flag is cleared. The spin stops only if the row at this position
        // still has itemRefresh false, and positions beyond the current list are skipped.
        imageView.postDelayed({
            isRefreshData = false
            if (imageView == null) return@postDelayed
            if (position >= mDiffer.currentList.size) return@postDelayed
            val itemRefresh: Boolean = mDiffer.currentList[position].itemRefresh
            if (!itemRefresh) {
                imageView.clearAnimation()
            }
        }, 800)
    }

    /**
     * Callers use this after a refresh finishes. A position at or beyond the list size is ignored;
     * for example, position 3 in a three-row list does nothing.
     */
    fun stopPositionAnimation(position: Int) {
        if (position >= mDiffer.currentList.size) return
        // Changes the entity object held in the differ's current list, so the flag stays on that
        // object until something sets it again.
        mDiffer.currentList[position].itemRefresh = false
        // Passing the payload routes the change to the three-argument onBindViewHolder, which only
        // stops the spin instead of rebinding the whole row.
        notifyItemChanged(position, HomeAdapterItemRefresh)
    }

    /**
     * Implemented by the screen that owns the data; it gets the layout position of the row whose
     * books should be reloaded.
     */
    interface HomeRefreshModelData {
        fun refresh(position: Int)
    }

    /**
     * The count tracks the differ's current list, which changes only after a submitted diff has
     * been applied.
     */
    override fun getItemCount(): Int = mDiffer.currentList.size

    /**
     * The id is the position itself, so it changes whenever a row moves.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Header and footer types return early and skip the timing log. Every other type builds its
     * holder from the view returned by HomeViewType.getView4Type, with unknown types falling back
     * to DefaultViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val start = System.currentTimeMillis()
        val mHolder: RecyclerView.ViewHolder
        if (viewType == HomeViewType.DataFootType) {
            return HomeLastViewHolder(
                HomeViewType
                    .getView4Type(viewType, parent, getInflateHelper())
            )
        }
        if (viewType == HomeViewType.DataHeadType) {
            return HomeHeadViewHolder(
                HomeViewType
                    .getView4Type(viewType, parent, getInflateHelper())
            )
        }
        if (viewType == HomeViewType.DataEightTypeA) {
            mHolder = HomeEightViewHolder(
                HomeViewType
                    .getView4Type(viewType, parent, getInflateHelper())
            )
        } else if (viewType == HomeViewType.DataKnowledgeType) {
            //部落
            mHolder = HomeKnowledgeViewHolder(
                HomeViewType
                    .getView4Type(viewType, parent, getInflateHelper())
            )
        } else if (viewType == HomeViewType.BannerType) {
            mHolder = HomeBannerViewHolder(
                HomeViewType
                    .getView4Type(viewType, parent, getInflateHelper())
            )
            // All banner holders share the one homeBannerItemAdapter, which is set only when the
            // banner has no adapter yet.
            if ((mHolder as HomeBannerViewHolder).homeOneBanner.adapter == null) {
                mHolder.homeOneBanner.setAdapter(homeBannerItemAdapter)
            }
        } else if (viewType == HomeViewType.DataRecentNewType) {
            mHolder = HomeLatestViewHolder(
                HomeViewType
                    .getView4Type(viewType, parent, getInflateHelper())
            )
            // Each latest holder gets its own layout manager but shares the recycled pool and the
            // single homeLatestThreeItemAdapter. setHasFixedSize tells the inner list that content
            // changes do not resize it.
            mHolder.homeThreeRec.setLayoutManager(LinearLayoutManager(parent.context))
            mHolder.homeThreeRec.setRecycledViewPool(recyclerViewPool)
            mHolder.homeThreeRec.setHasFixedSize(true)
            if (mHolder.homeThreeRec.adapter == null) {
                mHolder.homeThreeRec.setAdapter(homeLatestThreeItemAdapter)
            }
        } else if (viewType == HomeViewType.DataHotType) {
            //最热门
            mHolder = HomeHeatViewHolder(
                HomeViewType
                    .getView4Type(viewType, parent, getInflateHelper())
            )
        } else if (viewType == HomeViewType.DataThreeCollectionsType) {
            //三本合集
            mHolder = HomeCollectionsViewHolder(
                HomeViewType
                    .getView4Type(viewType, parent, getInflateHelper())
            )
        } else if (viewType == HomeViewType.DataOneCollectionType) {
            //合集的样式
            mHolder = HomeFiveCollectionViewHolder(
                HomeViewType
                    .getView4Type(viewType, parent, getInflateHelper())
            )
        } else {
            // Any type not handled above gets a bare holder, and onBindViewHolder has no branch
            // that fills it.
            mHolder = DefaultViewHolder(
                HomeViewType
                    .getView4Type(viewType, parent, getInflateHelper())
            )
        }
        val end = System.currentTimeMillis()
        AppLogger.log(TAG,"onCreateViewHolder:viewType=$viewType " + (end - start))
        return mHolder
    }

    /**
     * Every holder is inflated through one ViewInflateHelper instance, kept in a lazily created
     * nested object.
     */
    fun getInflateHelper(): ViewInflateHelper {
        return InstanceHolder.sInstance
    }

    object InstanceHolder {
        val sInstance = ViewInflateHelper()
    }
    /**
     * Partial bind. When the first payload equals HomeAdapterItemRefresh, only the refresh
     * animation is wound down; any other payload list, including an empty one, falls through to
     * the full bind through the default RecyclerView implementation.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val start = System.currentTimeMillis()
        val viewType = getItemViewType(position)
        if (!payloads.isEmpty() && HomeAdapterItemRefresh == payloads[0]) {
            // This cast requires that stopPositionAnimation be called only for positions that hold
            // a HomeEightViewHolder.
            val holderLeft = holder as HomeEightViewHolder
            stopAnimationRefresh(holderLeft.homeItemRightRefreshImage, position)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
        val end = System.currentTimeMillis()
        AppLogger.log(TAG,"onBindViewHolder2:viewType=$viewType " + (end - start))
    }

    class HomeHeadViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    )

    /**
     * The footer holder looks up its text view by the id stored in FootTex.
     */
    class HomeLastViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        val homeLastTextView: TextView

        init {
            homeLastTextView = itemView.findViewById(FootTex)
        }
    }

    /**
     * One holder class serves all five DataEightTypeA layouts. The showType methods switch the
     * header pieces and shelf style between them, and they act on the holder passed in as their
     * argument.
     */
    open class HomeEightViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        val managerEightItem: ManageHomeEightItem
        val leftTitleBTitle: TextView
        val leftTitleB: ConstraintLayout
        val homeItemRightRefresh: LinearLayout
        val homeItemRightRefreshSpaceRight: View
        val homeItemRightRefreshSpaceLeft: View
        val homeItemRightRefreshImage: ImageView
        val homeItemRightRefreshImageTitle: TextView
        val leftTitleA: RelativeLayout
        val leftTitleATitle: TextView
        val managerEightItemBg: ManagerItemBackGround
        val leftTitleC: LinearLayout
        /**
         * Holds the attach listener installed by the hot-recommendation bind, so the next bind can
         * remove it. It is null for every other layout.
         */
        var refreshAttachListener: View.OnAttachStateChangeListener? = null

        init {
            managerEightItem = itemView.findViewById(R.id.managerEightItem)
            leftTitleBTitle = itemView.findViewById(R.id.leftTitleBTitle)
            leftTitleB = itemView.findViewById(R.id.leftTitleB)
            homeItemRightRefresh = itemView.findViewById(R.id.homeItemRightRefresh)
            homeItemRightRefreshSpaceRight = itemView.findViewById(R.id.homeItemRightRefreshSpaceRight)
            homeItemRightRefreshSpaceLeft = itemView.findViewById(R.id.homeItemRightRefreshSpaceLeft)
            homeItemRightRefreshImage = itemView.findViewById(R.id.homeItemRightRefreshImage)
            homeItemRightRefreshImageTitle = itemView.findViewById(R.id.homeItemRightRefreshImageTitle)
            leftTitleA = itemView.findViewById(R.id.leftTitleA)
            leftTitleATitle = itemView.findViewById(R.id.leftTitleATitle)
            managerEightItemBg = itemView.findViewById(R.id.managerEightItemBg)
            leftTitleC = itemView.findViewById(R.id.leftTitleC)
        }

        /**
         * 热门推荐，显示推荐
         *
         * @param holderLeft
         */
        fun showTypeA(holderLeft: HomeEightViewHolder) {
            //LeftTitleB的字段
            if (holderLeft.leftTitleBTitle.visibility == View.VISIBLE) {
                // Each visibility is written only when it differs from the wanted value. The
                // result hides title B, shows title A and the full refresh control (icon and
                // text), and hides leftTitleC.
                holderLeft.leftTitleBTitle.visibility = View.GONE
            }
            if (holderLeft.leftTitleB.visibility == View.VISIBLE) {
                holderLeft.leftTitleB.visibility = View.GONE
            }
            if (holderLeft.homeItemRightRefresh.visibility != View.VISIBLE) {
                holderLeft.homeItemRightRefresh.visibility = View.VISIBLE
            }
            if (holderLeft.homeItemRightRefreshSpaceRight.visibility == View.VISIBLE) {
                holderLeft.homeItemRightRefreshSpaceRight.visibility = View.GONE
            }
            if (holderLeft.homeItemRightRefreshSpaceLeft.visibility != View.VISIBLE) {
                holderLeft.homeItemRightRefreshSpaceLeft.visibility = View.VISIBLE
            }
            if (holderLeft.homeItemRightRefreshImage.visibility != View.VISIBLE) {
                holderLeft.homeItemRightRefreshImage.visibility = View.VISIBLE
            }
            if (holderLeft.homeItemRightRefreshImageTitle.visibility != View.VISIBLE) {
                holderLeft.homeItemRightRefreshImageTitle.visibility = View.VISIBLE
            }

            //显示LeftTitleA的字段
            if (holderLeft.leftTitleA.visibility != View.VISIBLE) {
                holderLeft.leftTitleA.visibility = View.VISIBLE
            }
            if (holderLeft.leftTitleATitle.visibility != View.VISIBLE) {
                holderLeft.leftTitleATitle.visibility = View.VISIBLE
            }
            // Gives the hot-recommendation look: recommendBg background, the "more" state off, and
            // the standard shelf decoration.
            holderLeft.managerEightItemBg.setManagerBackground(ManagerItemBackGround.ManagerEnum.recommendBg)
            holderLeft.managerEightItem.setMoreOpen(false)
            holderLeft.managerEightItem.setShelfBackgroundResource(R.drawable.home_shelf_decoration)
            if (holderLeft.leftTitleC.visibility == View.VISIBLE) {
                holderLeft.leftTitleC.visibility = View.GONE
            }
        }

        /**
         * 显示我的合集
         *
         * @param holderLeft
         */
        fun showTypeB(holderLeft: HomeEightViewHolder) {
            // The compilation look: title B is visible, the refresh control is hidden while both
            // spacers stay visible, with the default background and the "more" state on.
            holderLeft.leftTitleBTitle.visibility = View.VISIBLE
            holderLeft.leftTitleB.visibility = View.VISIBLE
            holderLeft.homeItemRightRefresh.visibility = View.GONE
            holderLeft.homeItemRightRefreshSpaceRight.visibility = View.VISIBLE
            holderLeft.homeItemRightRefreshSpaceLeft.visibility = View.VISIBLE
            holderLeft.homeItemRightRefreshImage.visibility = View.GONE
            holderLeft.homeItemRightRefreshImageTitle.visibility = View.GONE
            holderLeft.leftTitleA.visibility = View.GONE
            holderLeft.leftTitleATitle.visibility = View.GONE
            holderLeft.managerEightItemBg.setManagerBackground(ManagerItemBackGround.ManagerEnum.defaultBg)
            holderLeft.managerEightItem.setMoreOpen(true)
            holderLeft.managerEightItem.setShelfBackgroundResource(R.drawable.home_shelf_decoration)
            holderLeft.leftTitleC.visibility = View.GONE
        }

        /**
         * 显示最近浏览
         */
        fun showTypeBRecent(holderLeft: HomeEightViewHolder) {
            // The recent look: title B and the refresh control show only the text, with no icon,
            // on the recommend background and with the "more" state off.
            holderLeft.leftTitleBTitle.visibility = View.VISIBLE
            holderLeft.leftTitleB.visibility = View.VISIBLE
            holderLeft.homeItemRightRefresh.visibility = View.VISIBLE
            holderLeft.homeItemRightRefreshSpaceRight.visibility = View.GONE
            holderLeft.homeItemRightRefreshSpaceLeft.visibility = View.VISIBLE
            holderLeft.homeItemRightRefreshImage.visibility = View.GONE
            holderLeft.homeItemRightRefreshImageTitle.visibility = View.VISIBLE
            holderLeft.leftTitleA.visibility = View.GONE
            holderLeft.leftTitleATitle.visibility = View.GONE
            holderLeft.managerEightItemBg.setManagerBackground(ManagerItemBackGround.ManagerEnum.recommendBg)
            holderLeft.managerEightItem.setMoreOpen(false)
            holderLeft.managerEightItem.setShelfBackgroundResource(R.drawable.home_shelf_decoration)
            holderLeft.leftTitleC.visibility = View.GONE
        }

        /**
         * 点击更多
         */
        fun showTypeC(holderLeft: HomeEightViewHolder) {
            // The "more" look hides every header piece except leftTitleC, with no background and
            // the no-head shelf. The bind of the "more" layout then overrides the shelf and the
            // "more" state.
            holderLeft.leftTitleBTitle.visibility = View.GONE
            holderLeft.leftTitleB.visibility = View.GONE
            holderLeft.homeItemRightRefresh.visibility = View.GONE
            holderLeft.homeItemRightRefreshSpaceRight.visibility = View.GONE
            holderLeft.homeItemRightRefreshSpaceLeft.visibility = View.GONE
            holderLeft.homeItemRightRefreshImage.visibility = View.GONE
            holderLeft.homeItemRightRefreshImageTitle.visibility = View.GONE
            holderLeft.leftTitleA.visibility = View.GONE
            holderLeft.leftTitleATitle.visibility = View.GONE
            holderLeft.managerEightItemBg.setManagerBackground(ManagerItemBackGround.ManagerEnum.noneBg)
            holderLeft.managerEightItem.setMoreOpen(true)
            holderLeft.managerEightItem.setShelfBackgroundResource(R.drawable.home_shelf_no_head_decoration)
            holderLeft.leftTitleC.visibility = View.VISIBLE
        }
    }

    class HomeKnowledgeViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        val homeOneRightView: RelativeLayout
        val homeOneItemLeft: LinearLayout
        val leftTitleBTitle: TextView
        val homeOneKnowledgeManager: ManageHomeKnowledgeItem
        val homeOneKnowledgeMore: ImageView

        init {
            homeOneRightView = itemView.findViewById(R.id.home_item_one_right)
            homeOneItemLeft = itemView.findViewById(R.id.home_item_one_left)
            leftTitleBTitle = itemView.findViewById(R.id.leftTitleBTitle)
            homeOneKnowledgeManager = itemView.findViewById(R.id.manager_home_item_type_four)
            homeOneKnowledgeMore = itemView.findViewById(R.id.home_item_knowledge_more)
            // The knowledge layout always hides the left block and shows the right block with a 36
            // dp left inset; this is set once at creation because bind never changes it.
            if (homeOneItemLeft.visibility == View.VISIBLE) {
                homeOneItemLeft.visibility = View.GONE
            }
            if (homeOneRightView.visibility != View.VISIBLE) {
                homeOneRightView.visibility = View.VISIBLE
            }
            homeOneRightView.setPadding(
                DensityUtils
                    .dpToPx(homeOneRightView.context, 36f), 0, 0, 0
            )
        }
    }

    class HomeBannerViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        val homeOneBanner: Banner<HomeItemBannerEntity, BannerImageAdapter<HomeItemBannerEntity>>
        val homeOneBannerCircle: CircleIndicator
        val homeOneRightView: RelativeLayout
        val homeOneItemLeft: LinearLayout

        init {
            homeOneBanner = itemView.findViewById(R.id.home_item_one_banner)
            homeOneBannerCircle = itemView.findViewById(R.id.home_item_one_indicator)
            homeOneRightView = itemView.findViewById(R.id.home_item_one_right)
            homeOneItemLeft = itemView.findViewById(R.id.home_item_one_left)
            if (homeOneItemLeft.visibility != View.VISIBLE) {
                homeOneItemLeft.visibility = View.VISIBLE
            }
            // Asks parent views not to intercept touches on the banner, so horizontal swipes reach
            // it instead of the list.
            homeOneBanner.requestDisallowInterceptTouchEvent(true)
            if (homeOneRightView.visibility == View.VISIBLE) {
                homeOneRightView.visibility = View.GONE
            }
            // The banner layout uses the left block and hides the right one, so it is the mirror
            // image of the knowledge holder's setup.
            homeOneRightView.setPadding(1, 0, 0, 0)
        }
    }

    /**
     * Holds the inner list that onCreateViewHolder configures, plus the background and frame whose
     * padding and visibility bind switches.
     */
    class HomeLatestViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        val homeThreeRec: RecyclerView
        val homeThreeBg: ConstraintLayout
        val homeItemAll: FrameLayout

        init {
            homeThreeRec = itemView.findViewById(R.id.home_item_three_rec)
            homeThreeBg = itemView.findViewById(R.id.home_item_three_bg)
            homeItemAll = itemView.findViewById(R.id.three_item_linear)
        }
    }

    class HomeHeatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mHomeItemFiveDetails: ImageView
        val mManagerHomeItemFive: ManageHomeEightItem
        val mHomeItemLinear: LinearLayout
        val mHomeItemAllRelative: RelativeLayout

        init {
            mHomeItemAllRelative = itemView.findViewById(R.id.home_item_five_all)
            mHomeItemFiveDetails = itemView.findViewById(R.id.home_item_five_details)
            mManagerHomeItemFive = itemView.findViewById(R.id.manager_home_item_five)
            mHomeItemLinear = itemView.findViewById(R.id.home_item_five_linear)
            // The shelf is fixed to the Six size, with no bottom line and the heat marker on top;
            // bind only changes data and padding.
            mManagerHomeItemFive.setFixedSize(true, ManageHomeEightItem.SizeType.Six)
            mManagerHomeItemFive.setBottomLineVisible(false)
            mManagerHomeItemFive.setHeatTopVisible(true)
        }
    }

    /**
     * Holds both compilation managers; bind shows exactly one of them depending on how many
     * compilations the row has.
     */
    class HomeCollectionsViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        val homeSixManager: HomeItemCollectionSix
        val leftTitleBTitle: TextView
        val homeBigThreeManager: HomeItemCollectionThree

        init {
            homeSixManager = itemView.findViewById(R.id.manager_home_item_four)
            leftTitleBTitle = itemView.findViewById(R.id.leftTitleBTitle)
            homeBigThreeManager = itemView.findViewById(R.id.manager_home_item_type_three)
        }
    }

    class HomeFiveCollectionViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        val homeOneKnowledgeImageCollection: ImageView

        init {
            // The image is looked up by the id stored in CollectionIdx.
            homeOneKnowledgeImageCollection = itemView.findViewById(CollectionIdx)
        }
    }

    class DefaultViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    )

    /**
     * Opens the tapped book: bookType 2 goes to VideoActivity.launchBook with the name or "", and
     * any other type goes to BookDetailsActivity. Taps on non-book items and "more" taps do
     * nothing. RecentClickListener, HotAttachClickListener and HotClickListener below behave the
     * same way.
     */
    private class MoreClickListener(
        holder: RecyclerView.ViewHolder,
        private val adapter: HomeAdapter
    ) : OnManageClickListener {
        override fun onClickItem(item: Any?, position: Int) {
            if (item is HomeItemBookEntity) {
                if (item.bookType == 2) {
                    VideoActivity.launchBook(adapter.context, item.id, item.bookName ?: "")
                } else {
                    BookDetailsActivity.launch(adapter.context, item.id)
                }
            }
        }

        override fun onClickMore() {
        }
    }

    private class RecentClickListener(
        holder: RecyclerView.ViewHolder,
        private val adapter: HomeAdapter
    ) : OnManageClickListener {
        override fun onClickItem(item: Any?, position: Int) {
            if (item is HomeItemBookEntity) {
                if (item.bookType == 2) {
                    VideoActivity.launchBook(adapter.context, item.id, item.bookName ?: "")
                } else {
                    BookDetailsActivity.launch(adapter.context, item.id)
                }
            }
        }

        override fun onClickMore() {
        }
    }

    private class HotAttachClickListener(
        holder: RecyclerView.ViewHolder,
        private val adapter: HomeAdapter
    ) : OnManageClickListener {
        override fun onClickItem(item: Any?, position: Int) {
            if (item is HomeItemBookEntity) {
                if (item.bookType == 2) {
                    VideoActivity.launchBook(adapter.context, item.id, item.bookName ?: "")
                } else {
                    BookDetailsActivity.launch(adapter.context, item.id)
                }
            }
        }

        override fun onClickMore() {
        }
    }

    private class HotClickListener(
        holder: RecyclerView.ViewHolder,
        private val adapter: HomeAdapter
    ) : OnManageClickListener {
        override fun onClickItem(item: Any?, position: Int) {
            if (item is HomeItemBookEntity) {
                if (item.bookType == 2) {
                    VideoActivity.launchBook(adapter.context, item.id, item.bookName ?: "")
                } else {
                    BookDetailsActivity.launch(adapter.context, item.id)
                }
            }
        }

        override fun onClickMore() {
        }
    }

    /**
     * Both an item tap and a "more" tap open the compilation of the row at the holder's current
     * layout position; the tapped item itself is ignored.
     */
    private class EightClickListener(
        private val holder: RecyclerView.ViewHolder,
        private val adapter: HomeAdapter
    ) : OnManageClickListener {
        override fun onClickItem(item: Any?, position: Int) {
            openCompilation()
        }

        override fun onClickMore() {
            openCompilation()
        }

        // 打开当前条目的合辑详情
        private fun openCompilation() {
            // getOrNull turns an out-of-range position into null, and a missing row or compilation
            // then ends the tap with no action.
            val entity: HomeChannelEntity? = adapter.mDiffer.currentList.getOrNull(holder.getLayoutPosition())
            val singleCompilation: HomeItemCollectionEntity = entity?.singleCompilation ?: return
            CompilationDetailsActivity.launch(adapter.context, singleCompilation.compilationId)
        }
    }

    /**
     * Same behavior as EightClickListener, used by the not-refresh compilation layout.
     */
    private class NotRefreshClickListener(
        private val holder: RecyclerView.ViewHolder,
        private val adapter: HomeAdapter
    ) : OnManageClickListener {
        override fun onClickItem(item: Any?, position: Int) {
            openCompilation()
        }

        override fun onClickMore() {
            openCompilation()
        }

        // 打开当前条目的合辑详情
        private fun openCompilation() {
            val entity: HomeChannelEntity? = adapter.mDiffer.currentList.getOrNull(holder.getLayoutPosition())
            val singleCompilation: HomeItemCollectionEntity = entity?.singleCompilation ?: return
            CompilationDetailsActivity.launch(adapter.context, singleCompilation.compilationId)
        }
    }

    /**
     * FootTex and CollectionIdx are the view ids used by the footer and single-compilation
     * holders. HomeAdapterItemRefresh is the payload that marks a rebind as stopping the spin
     * only.
     */
    companion object {
        @JvmStatic
        val FootTex = 50
        @JvmStatic
        val CollectionIdx = 22
        /**
         * 刷新部分的修改
         */
        @JvmStatic
        val HomeAdapterItemRefresh = "itemRefresh"
    }

    /**
     * Exposes the pool that the inner lists of latest rows share.
     */
    fun getRecyclerViewPool(): RecyclerView.RecycledViewPool {
        return recyclerViewPool
    }

    fun isOpenLast(): Boolean {
        return isOpenLast
    }

    /**
     * Takes effect when the footer is next bound; calling this does not notify the adapter.
     */
    fun setOpenLast(openLast: Boolean) {
        isOpenLast = openLast
    }
    /**
     * Submits a fresh ArrayList each time. AsyncListDiffer ignores a submit of the same list
     * instance, so copying makes a list that the caller has changed in place still get diffed.
     */
    fun setUpdateData(mNewList: List<HomeChannelEntity>) {
        val arrayList = ArrayList(mNewList)
        mDiffer.submitList(arrayList)
    }

    /**
     * True while a refresh started by a click or attach has not yet been cleared.
     */
    fun isRefreshData(): Boolean {
        return isRefreshData
    }

    /**
     * Lets the caller clear or set the refresh guard directly, for example when a reload fails and
     * the delayed reset in stopAnimationRefresh will not run.
     */
    fun setRefreshData(refreshData: Boolean) {
        isRefreshData = refreshData
    }


}
