/*
 * Shows a book as a ViewPager2 of pages, either image pages (RectanglePage) or text pages
 * (TextPage), kept in the shared images list and rendered by BookAdapter. The pager's own swiping
 * is switched off: dispatchTouchEvent feeds gestures to a SimulationPageDelegate, which paints
 * over the pages in dispatchDraw and advances through computeScroll. fillPage then jumps the pager
 * one item without scrolling. Clicks, zoom changes and page selections from the adapter and pager
 * are passed on to bookViewCallback, some of them throttled. Public page numbers are 1-based and
 * pager items are 0-based, and every info-window and zoom helper acts on the current item.
 */
package com.ixrevel.bookcore

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2

import com.alexvasilkov.gestures.GestureController
import com.ixrevel.bookcore.animation.PageDirection
import com.ixrevel.bookcore.pinyin.OnPinyinWordClickListener
import com.ixrevel.bookcore.pinyin.Pinyin
import com.ixrevel.bookcore.pinyin.PinyinInfoWindow
import com.ixrevel.bookcore.rect.Rectangle
import com.ixrevel.bookcore.text.ChapterProvider
import com.ixrevel.bookcore.text.ReadBookConfig
import com.ixrevel.bookcore.text.TextPage
import com.ixrevel.bookcore.utils.BitmapUtils
import com.ixrevel.bookcore.win.InfoWindow

import io.legado.app.ui.book.read.page.delegate.PageDelegate
import io.legado.app.ui.book.read.page.delegate.SimulationPageDelegate

import unnamed.BookCore
import unnamed.BookGuideCallback
import unnamed.BookPage
import unnamed.BookViewCallback
import unnamed.Logger
import unnamed.OnInfoWindowClickListener
import unnamed.OnRectangleClickListener
import unnamed.RectanglePage
import com.alexvasilkov.gestures.State as ZoomState

class BookView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    val defaultAnimationSpeed = 300
    /**
     * Touch tracking: setStartPoint sets all three pairs to the down point, and setTouchPoint
     * shifts touchX/touchY into lastX/lastY before storing the new point.
     */
    var touchX = 0f
    var touchY = 0f
    var lastX = 0f
    var lastY = 0f
    var startX = 0f
    var startY = 0f
    var isAbortAnim = false
    lateinit var viewPager2:ViewPager2
    /**
     * mLastClickTime limits rectangle clicks to one per timeInterval (1000 ms), and
     * mLastSelectTime limits page-selected reports to one per 300 ms.
     */
    private var mLastClickTime:Long = 0
    private var mLastSelectTime:Long = 0
    private val timeInterval = 1000L
    /**
     * hasNext sets this to true the first time it reports the last page, and this class never
     * clears it, so onLastPageSwipe fires at most once until a caller resets it.
     */
    var lastPageSwipe = false

    /**
     * The same list is passed to BookAdapter in init, and the load methods clear and refill it in
     * place before notifying the adapter.
     */
    var images: MutableList<BookPage> = mutableListOf()
    var adapter: BookAdapter? = null
    var pageDelegate: PageDelegate? = null
    var bookViewCallback: BookViewCallback?=null

    /**
     * BookCore is initialised with the application context before any page view is built.
     */
    init {
        BookCore.init(context.applicationContext)
        viewPager2 = ViewPager2(context)
        addView(viewPager2,-1,-1)
        adapter = BookAdapter(context,images)
        // ViewPager2 keeps up to three items on each side of the current one laid out, so
        // neighbouring pages usually have a bound holder when getNextPage or getPrevPage asks for
        // one.
        viewPager2.offscreenPageLimit = 3
        viewPager2.adapter = adapter
        //默认禁止滑动，改用手动切换完成书页切换
        viewPager2.isUserInputEnabled=false
        // The delegate receives this view so it can read the touch fields and request redraws.
        pageDelegate = SimulationPageDelegate(this)

        adapter?.onRectangleClickListener = OnRectangleClickListener { rectangle->
            val currentTime = System.currentTimeMillis()
            // The difference must be strictly greater than the interval, so a click 1000 ms after
            // the last accepted one is dropped. Example: clicks at 0, 800 and 1200 ms; only the
            // first and third reach the callback.
            if ((currentTime - mLastClickTime) > timeInterval) {
                bookViewCallback?.rectangleClick(rectangle)
                mLastClickTime = currentTime
            }
        }

        adapter?.onPinyinWordsClickListener = OnPinyinWordClickListener { words ->
            bookViewCallback?.clickWords(words)
        }

        adapter?.onInfoWindowClickListener = OnInfoWindowClickListener {
            bookViewCallback?.infoWinClick(it)
        }

        adapter?.onBookGuideCallback = object : BookGuideCallback {
            override fun imageLoad(pos: Int) {
                bookViewCallback?.loadImage(pos)
            }

            override fun loadImagePre(pos: Int) {
                bookViewCallback?.loadImagePre(pos)
            }
        }

        adapter?.onMapClickListener = View.OnClickListener { _ ->
            bookViewCallback?.mapClick()
        }
        // Only live zoom changes are reported; a state reset is ignored.
        adapter?.onStateChangeListener = object: GestureController.OnStateChangeListener{
            override fun onStateChanged(state: ZoomState?) {
                bookViewCallback?.onStateChanged()
            }

            override fun onStateReset(oldState: ZoomState?, newState: ZoomState?) {

            }
        }

        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Runs for every scroll step, including the instant jumps from setCurrentItem, so
                // any open info window on the current item is hidden and the callback hears of
                // each move.
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                hideInfoWin()
                bookViewCallback?.onMove()
            }

            override fun onPageSelected(position: Int) {
                onPageSelectOnUi(position)
                super.onPageSelected(position)
            }
        })
    }

    /**
     * Takes a 1-based page number. The move is blocked only when the callback explicitly returns
     * false, and a missing callback allows it. Out-of-range values are clamped: page 0 gives item
     * 0, and page 250 of 200 gives item 199.
     */
    fun setPageNum(page: Int) {
        if (bookViewCallback?.canToPage(page) == false) {
            return
        }
        var itemIndex = page -1
        if (itemIndex < 0) {
            itemIndex = 0
        }
        if (itemIndex >= images.size) {
            itemIndex = images.size - 1
        }
        Logger.log("BookViewsetPageNum：${itemIndex}")
        viewPager2.setCurrentItem(itemIndex,false)
        // Item 0 is reported directly because moving to the item the pager already shows, as after
        // a fresh load, raises no onPageSelected.
        if (itemIndex == 0) {
            onPageSelectOnUi(itemIndex)
        }
    }

    /**
     * Reports a 1-based position, the page count and the chapter, which is -1 for non-text pages.
     * A second call within 300 ms is dropped. For example, the direct report from setPageNum
     * followed at once by the pager's own callback yields only one onPageSelected.
     */
    fun onPageSelectOnUi(position: Int) {
        var chapterIndex: Int = -1
        val page = images[position]
        if (page is TextPage) {
            chapterIndex = page.chapterIndex
        }
        val currentTime = System.currentTimeMillis()
        if ((currentTime - mLastSelectTime) > 300L) {
            bookViewCallback?.onPageSelected(position+1,images.size,chapterIndex)
            mLastSelectTime=currentTime
        }
    }

    /**
     * pagePos is a fraction of the book. Example: 0.5 with 200 pages gives page 100, which is item
     * 99; 1.0 gives page 200, which is the last item.
     */
    fun setPagePos(pagePos: Float)
    {
        val pageNum = (pagePos * images.size).toInt()
        setPageNum(pageNum)
    }

    /**
     * Starts from the same fractional page. If the text page found there belongs to another
     * chapter, it moves to the first page of pageChapterIndex instead. Example: 0.3 of 100 pages
     * gives page 30 (item 29, chapter 4); if chapter 5 is wanted and begins at index 33, pageNum
     * becomes 34. A non-text page counts as a match, and if no page of that chapter exists, the
     * fractional page is kept.
     */
    fun setPagePosWithChapter(pagePos: Float,pageChapterIndex: Int)
    {
        var pageNum = (pagePos * images.size).toInt()
        //当正文跳转时，需要更精准的定位到章节
        if (pageChapterIndex > -1 && images.isNotEmpty()) {
            var currentIndex = pageNum - 1
            if (currentIndex < 0) {
                currentIndex = 0
            }
            if (currentIndex >= images.size) {
                currentIndex = images.size- 1
            }
            val page = images[currentIndex]
            val currentChapterIndex = if (page is TextPage) page.chapterIndex else pageChapterIndex
            if (currentChapterIndex != pageChapterIndex) {
                Logger.log("BookView章节变了，定位到章节一页")
                for ((index, page) in images.withIndex()){
                    if (page is TextPage && page.chapterIndex == pageChapterIndex){
                        pageNum = index +1
                        break
                    }
                }
            }
        }
        setPageNum(pageNum)
    }
    /**
     * On the last item the clamp makes this return the current page's bitmap; getPrevPage does the
     * same at item 0.
     */
    fun getNextPage():Bitmap{
        var itemPosition = viewPager2.currentItem +1
        if (itemPosition >= images.size) {
            itemPosition = images.size -1
        }
        return getItemBitmap(itemPosition)
    }
    fun getPrevPage():Bitmap{
        var itemPosition = viewPager2.currentItem -1
        if (itemPosition < 0) {
            itemPosition = 0
        }
        return getItemBitmap(itemPosition)
    }
    fun getCurPage():Bitmap{
        val curPage = viewPager2.currentItem
        return getItemBitmap(curPage)
    }
    fun currentItem():Int{
        return viewPager2.currentItem
    }
    /**
     * Image pages draw their drawable fit-centred on the cream placeholder, or leave the
     * placeholder bare if nothing is loaded yet. Text pages draw their content view onto a
     * full-size white ARGB_8888 bitmap. Any other or missing holder gets the plain placeholder.
     */
    private fun getItemBitmap(position: Int): Bitmap {
        val holder = adapter?.viewHolders?.get(position)
        if (holder is BookAdapter.BookImageViewHolder) {
            val drawable: Drawable? = holder.imageTagLayout?.imageView?.drawable
            val bitmap = getLoadBitmap()
            if (drawable != null) {
                // The cast assumes image views always hold a BitmapDrawable; any other drawable
                // type throws here.
                val drawable = drawable as BitmapDrawable
                val canvas = Canvas(bitmap)
                canvas.drawBitmap(drawable.bitmap, BitmapUtils.getFitCenterMatrix(this,drawable.bitmap), null)
            }
            return bitmap
        } else if (holder is BookAdapter.BookTextViewHolder) {
            val bitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            val view: View? = holder.textContent
            view?.draw(canvas)
            return bitmap
        } else {
            return getLoadBitmap()
        }
    }

    /**
     * Placeholder page at the view's measured width and height, filled with the cream reading
     * background.
     */
    private fun getLoadBitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(measuredWidth, height, Bitmap.Config.ARGB_4444)
        bitmap.eraseColor(Color.WHITE)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.parseColor("#FEF8E6"))
        return bitmap
    }

    @SuppressLint("NotifyDataSetChanged")
    fun loadBook(pages: List<RectanglePage>) {
        images.clear()
        images.addAll(pages)
        adapter?.notifyDataSetChanged()
    }

    /**
     * A null list keeps the current pages but still notifies the adapter, so every bound item is
     * rebound.
     */
    fun loadTextBook(pages: List<TextPage>?) {
        if (pages != null) {
            images.clear()
            images.addAll(pages)
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * These zoom controls apply only to the page currently shown.
     */
    fun setDoubleTapEnabled(enabled: Boolean) {
        adapter?.setDoubleTapEnabled(viewPager2.currentItem, enabled)
    }
    fun zoomDisabled() {
        adapter?.zoomDisabled(viewPager2.currentItem)
    }
    fun zoomEnabled() {
        adapter?.zoomEnabled(viewPager2.currentItem)
    }
    fun resetZoom() {
        adapter?.resetZoom(viewPager2.currentItem)
    }

    /**
     * True only when the current item is an image page whose zoom is above its minimum zoom. Text
     * pages and image pages without a controller or state count as not zoomed.
     */
    private fun isZoomIn(): Boolean {
        val holder = adapter?.viewHolders?.get(viewPager2.currentItem)
        if (holder is BookAdapter.BookTextViewHolder) {
            return false
        }
        if (holder is BookAdapter.BookImageViewHolder) {
            val controller = holder.imageTagLayout?.imageView?.controller
            val zoom = controller?.state?.zoom
            val minZoom = controller?.stateController?.getMinZoom(controller.state)
            if (zoom != null && minZoom != null) {
                StringBuilder().append("zoom:")
                    .append(zoom).append(" minzoom:")
                    .append(minZoom)
                if (zoom > minZoom) {
                    return true
                }
            }
        }
        return false
    }
     /**
      * Despite its name, this holds the system touch slop in pixels, and it is compared with the
      * distance on each axis separately.
      */
     val slopSquare by lazy {
        ViewConfiguration.get(context).scaledTouchSlop
    }


     /**
      * Whether the current gesture has passed the slop. Until it does, moves are kept from the
      * page delegate.
      */
     private var isMove = false

     /**
      * Set when a multi-touch event arrives and cleared on the next ACTION_DOWN; while it is set,
      * moves are not forwarded.
      */
     var morePointer = false

    /**
     * Each path still calls super, so child pages see every event. While swiping is disabled (by
     * the callback, or because the page is zoomed in), the delegate gets nothing, and exceptions
     * from the children are logged and turned into false. Multi-touch events also go only to the
     * children, which keeps pinch zoom from turning pages.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun  dispatchTouchEvent(event: MotionEvent): Boolean {
        if (disableSwipe()) {
            isMove = false
            return  try {
                super.dispatchTouchEvent(event)
            } catch (e: Exception) {
                Logger.log("!mScroll " + "childCount:" + childCount + " dispatchTouchEvent:" + e.message)
                false
            }
        }
        val count = event.pointerCount
        if (count > 1) {
            morePointer = true
            isMove = false
            return super.dispatchTouchEvent(event)
        }
        when (event.action) {
            // Every down reaches the delegate, so it can reset its state before a possible drag.
            MotionEvent.ACTION_DOWN -> {
                "ACTION_DOWN:$count isMove:$isMove morePointer:$morePointer"
                isMove = false
                morePointer = false
                pageDelegate?.onTouch(event)
                pageDelegate?.onDown()
                setStartPoint(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> {
                "ACTION_MOVE:$count isMove:$isMove morePointer:$morePointer"
                // Example: with a 24 px slop, a 10 px drift stays a tap for the children, while a
                // 30 px drag starts forwarding moves to the delegate.
                if (!isMove) {
                    isMove =
                        Math.abs(startX - event.x) > slopSquare || Math.abs(startY - event.y) > slopSquare
                }
                if (isMove && !morePointer) {
                    pageDelegate?.onTouch(event)
                }
            }
            MotionEvent.ACTION_UP -> {
                "ACTION_UP:$count isMove:$isMove morePointer:$morePointer"
                // Up and cancel reach the delegate only after a real drag, so a plain tap never
                // finishes a page turn.
                if (isMove) {
                    pageDelegate?.onTouch(event)
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                "ACTION_CANCEL:$count isMove:$isMove morePointer:$morePointer"
                if (isMove) {
                    pageDelegate?.onTouch(event)
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * While a page turn is animating, moves are intercepted so the children do not react to them.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_MOVE && pageDelegate?.isRunning==true) {
            return true
        }
        return false
    }

    /**
     * NEXT and PREV move one item and return true, even at either end where the clamp leaves the
     * item unchanged. Any other direction returns false.
     */
    fun fillPage(direction: PageDirection): Boolean {
        return when(direction){
            PageDirection.PREV->{
                moveToPrev(true)
            }
            PageDirection.NEXT->{
                moveToNext(true)
            }
            else ->{false}
        }
    }

    /**
     * smoothScroll is false because the delegate has already drawn the turn, so the pager only
     * swaps the item.
     */
    private fun moveToNext(needScroll: Boolean): Boolean {
        var next = currentItem() + 1
        if (next >= images.size) {
            next = images.size -1
        }
        viewPager2.setCurrentItem(next, false)
        return true
    }
    private  fun moveToPrev(needScroll: Boolean): Boolean {
        var next = currentItem() -1
        if (next < 0) {
            next = 0
        }
        viewPager2.setCurrentItem(next, false)
        return true
    }

    private fun onScroll() {
    }

    /**
     * The delegate's scroll step runs on each computeScroll pass of the view.
     */
    override fun computeScroll() {
        pageDelegate?.scroll()
    }

    /**
     * New sizes go to the delegate and to ChapterProvider so that both work with the view's
     * current dimensions. Both are skipped in the layout editor.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (!isInEditMode) {
            pageDelegate?.apply {
                setViewSize(w,h)
            }
            ChapterProvider.upViewSize(w, h)
        }
    }

    /**
     * Swiping is off when the callback returns true or when the current image page is zoomed in; a
     * null callback alone does not disable it.
     */
    private fun disableSwipe():Boolean{
        val canSwipe = bookViewCallback?.disableSwipe()
        if (canSwipe == true) {
            return true
        }
        if (isZoomIn()) {
            return true
        }
        return false
    }

    /**
     * Key-driven turns go through the delegate, so they animate like touch-driven turns.
     */
    fun toNext() {
        pageDelegate?.keyTurnPage(PageDirection.NEXT)
    }

    fun toPrev() {
        pageDelegate?.keyTurnPage(PageDirection.PREV)
    }

    /**
     * The delegate draws after the children, so the page-turn effect appears on top of the pages.
     * A null canvas would throw here.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        pageDelegate?.onDraw(canvas!!)
    }

    fun setStartPoint(x: Float, y: Float, invalidate: Boolean = true) {
        startX = x
        startY = y
        lastX = x
        lastY = y
        touchX = x
        touchY = y
        if (invalidate) invalidate()
    }

    fun setTouchPoint(x: Float, y: Float, invalidate: Boolean = true) {
        lastX = this.touchX
        lastY = this.touchY
        this.touchX = x
        this.touchY = y
        if (invalidate) invalidate()
        onScroll()
    }

    fun hasPrev(): Boolean {
        return viewPager2.currentItem > 0
    }
    /**
     * The callback is asked about the 1-based number of the page after the one shown: item 4 shows
     * page 5, so it asks about page 6. On the last item this returns false and, 100 ms later,
     * reports onLastPageSwipe if lastPageSwipe is still false.
     */
    fun hasNext(): Boolean {
        StringBuilder().append("page1:").append(viewPager2.currentItem)
        if (bookViewCallback?.canToPage(viewPager2.currentItem+1+1) == false) {
            return false
        }
        if (images.size > 0 && viewPager2.currentItem >= images.size -1) {
            StringBuilder().append("page2:").append(viewPager2.currentItem)
            viewPager2.postDelayed({
              if (!lastPageSwipe) {
                  lastPageSwipe = true
                  bookViewCallback?.onLastPageSwipe()
              }
            },100)
            return false
        }
        return true
    }

    /**
     * All info-window helpers below pass the current item index to the adapter, so they affect
     * only the visible page.
     */
    fun showBottomInfoWin(
        id: String,
        rect: RectF,
        text: String,
        obj: Any
    ) {
        adapter?.showBottomInfoWin(viewPager2.currentItem,id,rect,text,obj)
    }
    fun showInfoWin(
        id: String,
        rect: RectF,
        text: String,
        obj: Any
    ) {
        adapter?.showInfoWin(viewPager2.currentItem,id,rect,text,obj)
    }

    fun showPinYinInfoWin(
        id: String,
        rect: RectF,
        text: String,
        pinyins: MutableList<Pinyin>,
        obj: Any
    ) {
        adapter?.showPinyinInfoWin(viewPager2.currentItem,id,rect,text,pinyins,obj)
    }


    fun showInfoWinOutside(
        id: String,
        rect: RectF,
        icon: Int,
        text: String,
        textSize: Int
    ) {
        // The text size is passed to the adapter as a Float.
        adapter?.showInfoWinOutside(viewPager2.currentItem,id,rect,icon,text,textSize.toFloat())
    }

    fun showPinyinInfoWinOutside(
        id: String,
        rect: RectF,
        icon: Int,
        text: String,
        textSize: Int,
        pinyins: MutableList<Pinyin>
    ) {
        adapter?.showPinyinInfoWinOutside(viewPager2.currentItem,id,rect,icon,text,textSize.toFloat(),pinyins)
    }

    fun isInfoWinOutside(): Boolean {
       return adapter?.hasAllInfoWinOutside(viewPager2.currentItem) == true
    }

    fun hideInfoWinDelayed(time: Long) {
        adapter?.hideInfoWinDelayed(viewPager2.currentItem,time)
    }

    fun hideInfoWinOutside() {
        adapter?.hideInfoWinOutside(viewPager2.currentItem)
    }

    fun hidePinyinInfoWinOutside() {
        adapter?.hidePinyinInfoWinOutside(viewPager2.currentItem)
    }

    fun hideInfoWin() {
        adapter?.hideInfoWin(viewPager2.currentItem)
    }
    fun hideBottomInfoWin() {
        adapter?.hideBottomInfoWin(viewPager2.currentItem)
    }
    fun hideBottomInfoWinAnim(time: Long) {
        adapter?.hideBottomInfoWinAnim(viewPager2.currentItem,time)
    }
    fun hidePinYinInfoWin() {
        adapter?.hidePinYinInfoWin(viewPager2.currentItem)
    }

    fun hasInfoWin(): Boolean {
        return adapter?.hasInfoWin(viewPager2.currentItem)==true
    }

    fun getInfoWin(): InfoWindow? {
        return adapter?.getInfoWin(viewPager2.currentItem)
    }
    fun getBottomInfoWin(): InfoWindow? {
        return adapter?.getBottomInfoWin(viewPager2.currentItem)
    }
    fun getPinYinInfoWin(): PinyinInfoWindow? {
        return adapter?.getPinYinInfoWin(viewPager2.currentItem)
    }

    fun getRectangles(): MutableList<Rectangle>? {
        return  adapter?.getRectangles(viewPager2.currentItem)
    }

    /**
     * Only the first rectangle of an image page is compared; text pages give false.
     */
    fun isRectanglesOneId(rectangleId: String): Boolean {
        val page = images[viewPager2.currentItem]
        if (page is RectanglePage) {
            return page.rectangles[0].id == rectangleId
        }
        return false
    }

    fun isRunning():Boolean{
        return pageDelegate?.isRunning==true
    }
    //刷新ui
    fun  reloadPage(pageIndex: Int){
        if (pageDelegate?.isRunning==false) {
            adapter?.notifyItemChanged(pageIndex)
        }
    }
    fun isReady():Boolean{
       return adapter?.isReady(viewPager2.currentItem) == true
    }
    /**
     * The setting is stored in the shared ReadBookConfig and saved, so it is not tied to this view
     * alone.
     */
    fun showBottomInfo(show: Boolean) {
        ReadBookConfig.config.showBottomInfoWin = show
        ReadBookConfig.save()
    }
    fun isShowBottomInfo():Boolean{
      return ReadBookConfig.config.showBottomInfoWin
    }
}
