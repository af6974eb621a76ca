/*
 * Builds a home-screen side drawer: a vertical list of three shortcut entries, an optional top
 * text banner and a toggle icon, all inflated into this LinearLayout. init wires the list and
 * toggle once, unless DrawerVisibilityGate reports the drawer disabled, in which case the view
 * goes GONE and no animators or adapter are set up. openDrawerLeft and closeDrawerLeft fade the
 * list and banner with two 400 ms animators and refuse to start while either one runs. bind hooks
 * a horizontally scrolling list so the drawer closes while that list is away from its start and
 * reopens when it settles there.
 */
package com.bramebex.readers.widget.drawer

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bramebex.readers.R
import com.bramebex.readers.entity.HomeDrawerEntity
import com.bramebex.readers.pilot.extract.ExtractActivity
import com.bramebex.readers.ui.bookshelf.BookShelfActivity
import com.bramebex.readers.ui.chat.PilotageChatActivity
import com.bramebex.readers.ui.login.TasksActivity
import com.bramebex.readers.widget.RecyclerViewTouch
import unnamed.ConfigManager
import unnamed.AppLogger
import unnamed.DrawableUtils
import unnamed.DrawerVisibilityGate

class HomeLeftDrawer : LinearLayout {

    /**
     * Every constructor ends in init, so the child views exist as soon as the view is built,
     * whether from code or from XML.
     */
    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        init()
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    /**
     * Toggle button; it shows closeDrawable once an open starts and openDrawable once a close
     * starts.
     */
    private lateinit var openDrawerIv: ImageView

    private lateinit var drawerLeftRec: RecyclerView

    private lateinit var drawerTop: TextView

    /**
     * Both animators are created only when the gate allows the drawer, then reused for every open
     * and close.
     */
    private lateinit var drawerCloseAnim: ValueAnimator

    private lateinit var drawerOpenAnim: ValueAnimator

    // 第一次刚打开记录,在顶部
    private var atRecyclerViewStart = true

    private var openDrawable: Drawable? = null

    private var closeDrawable: Drawable? = null

    /**
     * Maps a list entry type to an action; initDrawerLeft builds types 1, 2 and 3, and any other
     * value does nothing.
     */
    private fun drawerItemClick(type: Int) {
        when (type) {
            1 -> {
                // The trial or upsell path runs only when the stored status is exactly 0 and the
                // test account type is not "1"; with the default status of -1, before
                // bindPilotClickEntity is called, a tap takes the member path.
                if (pilotVipStatus == 0 && "1" != ConfigManager.getInstance().testAccountType) {
                    // 如果没登录或者是 vip过期 去看看 或者是弹到V等会员弹框
                    if (experienceTypeForPilot == 1) {
                        // 去领试用
                        receiveVipListener?.receiveVip(pilotGoodId)
                    } else {
                        // 去看看
                        ExtractActivity.showByVipPilotDialog(context)
                    }
                } else {
                    // 是会员或者是测试账号
                    if (ConfigManager.getInstance().isShowPilotGuide) {
                        // isShowPilotGuide picks the chat screen; otherwise the extraction screen
                        // opens.
                        PilotageChatActivity.launch(context)
                    } else {
                        ExtractActivity.launch(context)
                    }
                }
            }
            2 -> TasksActivity.launch(context)
            3 -> BookShelfActivity.launch(context)
        }
    }

    /**
     * Inflating with this as root attaches the layout's views to this view, so the lookups below
     * find them; they must run before initDrawerLeft, which uses all three.
     */
    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.layout_home_left_drawer, this)
        openDrawerIv = findViewById(R.id.open_drawer)
        drawerLeftRec = findViewById(R.id.drawer_left_rec)
        drawerTop = findViewById(R.id.drawer_left_top_bg)
        initDrawerLeft()
    }

    /**
     * Stores the state read by the type 1 entry; for example experienceTypeForPilot 1 with
     * vipStatus 0 makes a tap pass goodId to the listener.
     */
    fun bindPilotClickEntity(experienceTypeForPilot: Int, vipStatus: Int, goodId: String) {
        this.experienceTypeForPilot = experienceTypeForPilot
        this.pilotVipStatus = vipStatus
        this.pilotGoodId = goodId
    }

    /**
     * Whether the banner shows with the list; the flag outlives a close and is applied on the next
     * open by setAnimInit.
     */
    private var openTopImage = false

    private var experienceTypeForPilot = 0

    private var pilotVipStatus = -1
    private var pilotGoodId = ""

    private fun initDrawerLeft() {

        // 抽屉是不是关闭的
        val isDisableDrawer = DrawerVisibilityGate.isDisabled()

        // Returning here leaves the animators, drawables and adapter unset; bind, firstOpenDrawer
        // and setDrawerTopInit check for the disabled or GONE state before going further.
        if (isDisableDrawer) {
            visibility = GONE
            return
        }else {
            // Starting state is open: list shown, banner only if requested, toggle hidden,
            // matching the field atRecyclerViewStart starting true.
            visibility = VISIBLE
            drawerLeftRec.visibility = VISIBLE
            drawerTop.visibility = if (openTopImage) VISIBLE else GONE
            openDrawerIv.visibility = INVISIBLE
        }

        drawerOpenAnim = ValueAnimator.ofFloat(0f, 1f)
        drawerCloseAnim = ValueAnimator.ofFloat(1f, 0f)
        openDrawable = DrawableUtils.getDrawable(context, R.drawable.icon_home_open_drawer)
        closeDrawable = DrawableUtils.getDrawable(context, R.drawable.icon_home_close_drawer)

        drawerLeftRec.layoutManager = LinearLayoutManager(context)

        val drawerDatas = ArrayList<HomeDrawerEntity>()

        drawerDatas.add(HomeDrawerEntity(R.drawable.icon_home_drawer_pilot, 1))
        drawerDatas.add(HomeDrawerEntity(R.drawable.icon_home_drawer_task, 2))
        drawerDatas.add(HomeDrawerEntity(R.drawable.icon_home_drawer_reader_book, 3))

        drawerLeftRec.adapter = HomeDrawerListAdapter(
            context,
            drawerDatas
        ) { type ->

            // 抽屉的item点击
            drawerItemClick(type)
            // After any tap the banner text is cleared and hidden, provided the list is visible
            // and no animation runs.
            setDrawerTopInit("", false)

        }

        // The list's own visibility serves as the open or closed state, so the toggle flips
        // between the two.
        openDrawerIv.setOnClickListener {

            if (drawerLeftRec.visibility == VISIBLE) {

                closeDrawerLeft()

            } else {

                openDrawerLeft()

            }

        }

    }

    /**
     * The flag is stored even when the visibility change is skipped because the drawer is closed
     * or animating, so the next open still honours it.
     */
    private fun openTopImage(openTopImage: Boolean) {

        this.openTopImage = openTopImage

        if (drawerLeftRec.visibility != VISIBLE) {
            return
        }

        if (drawerOpenAnim.isRunning) {
            return
        }

        if (drawerCloseAnim.isRunning) {
            return
        }

        if (openTopImage) {
            drawerTop.visibility = VISIBLE
        } else {
            drawerTop.visibility = GONE
        }

    }

    /**
     * Only opening needs preparation: views start transparent but VISIBLE so the fade from 0
     * shows; a close fades views that are already visible.
     */
    private fun setAnimInit(open: Boolean) {

        if (open) {

            drawerLeftRec.alpha = 0f
            drawerLeftRec.visibility = VISIBLE

            if (openTopImage) {
                drawerTop.alpha = 0f
                drawerTop.visibility = VISIBLE
            }

        }
    }

    /**
     * Both views follow the same value; on close, once it reaches 0.2 or below both become GONE,
     * so the list reads as closed before the animator ends, while the running checks still block a
     * new open until it does.
     */
    private fun setAnimValue(value: Float, open: Boolean) {

        drawerLeftRec.alpha = value
        drawerTop.alpha = value

        if (!open && value <= 0.2f) {
            // 设置一下为gone
            drawerLeftRec.visibility = GONE
            drawerTop.visibility = GONE

        }

    }

    /**
     * Nothing is attached when the gate disables the drawer; the listener reads horizontal scroll,
     * so the bound list is expected to scroll sideways.
     */
    fun bind(recyclerView: RecyclerViewTouch) {

        if (DrawerVisibilityGate.isDisabled()) {
            return
        }

        recyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // Moving away from the start closes the drawer; the toggle is set VISIBLE
                    // again because closeDrawerLeft returns early without touching it when the
                    // drawer is already closed or animating.
                    RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                        // 滑动中
                        if (visibility != GONE && !atRecyclerViewStart) {

                            // 关闭抽屉
                            closeDrawerLeft()
                            openDrawerIv.visibility = VISIBLE

                        }

                    }
                    // Stopping at the start reopens the drawer with the toggle hidden; stopping
                    // elsewhere keeps it closed.
                    RecyclerView.SCROLL_STATE_IDLE ->
                        if (visibility != GONE) {
                            // 停止滑动
                            if (atRecyclerViewStart) {
                                openDrawerLeft(true)
                            } else {
                                closeDrawerLeft()
                            }

                        }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 不能向左滚动，表示到达起始位置
                val isTopOfList = !recyclerView.canScrollHorizontally(-1)
                if (isTopOfList) {
                    AppLogger.log("onScrolled", "onScrolled====: 已经到顶部")
                }
                atRecyclerViewStart = isTopOfList
            }
        })
    }

    private var receiveVipListener: ReceiveVipListener? = null
    fun setReceiveVipListener(listener: ReceiveVipListener?) { receiveVipListener = listener }

    /**
     * Does nothing when the view is GONE; otherwise opens with the toggle hidden, returning at
     * once if the list is still visible as init leaves it.
     */
    fun firstOpenDrawer() {
        if (visibility == GONE) {
            return
        }
        openDrawerLeft(true)
    }

    /**
     * The parameter shadows the field: true hides the toggle, false shows it; the open runs only
     * if the list is not visible and neither animator is running.
     */
    fun openDrawerLeft(atRecyclerViewStart: Boolean = false) {

        if (drawerLeftRec.visibility == VISIBLE) {
            return
        }

        if (drawerOpenAnim.isRunning) {
            return
        }

        if (drawerCloseAnim.isRunning) {
            return
        }

        if (atRecyclerViewStart) {
            openDrawerIv.visibility = INVISIBLE
        } else {
            openDrawerIv.visibility = VISIBLE
        }

        drawerOpenAnim.duration = 400L

        setAnimInit(true)

        openDrawerIv.setImageDrawable(closeDrawable)

        // Clearing listeners first keeps repeated opens from stacking callbacks on the reused
        // animator.
        drawerOpenAnim.removeAllUpdateListeners()
        drawerOpenAnim.addUpdateListener { setAnimValue(it.animatedValue as Float, true) }

        drawerOpenAnim.start()


    }

    /**
     * Mirrors openDrawerLeft with the opposite visibility check; every caller in this class uses
     * the default, which leaves the toggle visible.
     */
    fun closeDrawerLeft(atRecyclerViewStart: Boolean = false) {

        if (drawerLeftRec.visibility != VISIBLE) {
            return
        }

        if (drawerOpenAnim.isRunning) {
            return
        }

        if (drawerCloseAnim.isRunning) {
            return
        }

        if (atRecyclerViewStart) {
            openDrawerIv.visibility = INVISIBLE
        } else {
            openDrawerIv.visibility = VISIBLE
        }

        drawerCloseAnim.duration = 400L

        setAnimInit(false)

        openDrawerIv.setImageDrawable(openDrawable)


        drawerCloseAnim.removeAllUpdateListeners()
        drawerCloseAnim.addUpdateListener { setAnimValue(it.animatedValue as Float, false) }

        drawerCloseAnim.start()

    }

    /**
     * Ignored when the view is GONE; the text is set even when openTopImage then skips the
     * visibility change.
     */
    fun setDrawerTopInit(text: String, open: Boolean) {

        if (visibility == GONE) {
            return
        }

        drawerTop.text = text
        openTopImage(open)
    }

    /**
     * Called with pilotGoodId when the type 1 entry takes the trial path.
     */
    interface ReceiveVipListener {
        fun receiveVip(goodId: String)
    }

}
