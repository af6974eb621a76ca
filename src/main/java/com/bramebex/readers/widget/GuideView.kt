/*
 * Runs a step-by-step overlay tour over a list of GuideItem targets, showing one at a time with a
 * cut-out drawn by RoundTransparentView and a tip image placed beside it. A click increments
 * guideIndex and requests a redraw; draw then calls showTipImage, which reports the step, or
 * reports finish once the index runs past the list. setRectView or setRectLists fills the list,
 * and both restart the tour at index 0.
 */
package com.bramebex.readers.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.bramebex.readers.R
import java.io.InputStream

class GuideView : LinearLayout {

    var guideIndex = 0

    var mDetector: GestureDetector? = null
    var guideTip: ImageView? = null
    var guideBg: ImageView? = null
    var roundTransparentView: RoundTransparentView? = null
    var rectList = mutableListOf<GuideItem>()
    var guideClickListener: OnGuideClickListener? = null

    /**
     * One tour step: either a live view, tracked by its on-screen location, or, when view is null,
     * a rectF in the background image's own pixel coordinates; res is the tip drawable for the
     * step.
     */
    class GuideItem {
        @DrawableRes
        var res: Int = 1

        var height: Int = 0
        var width: Int = 0

        var rectF: RectF = RectF()
        var view: View? = null
    }

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.view_guide, this)
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_SOFTWARE, null) //关闭硬件加速
        guideTip = findViewById(R.id.img_tips)
        guideBg = findViewById(R.id.img_bg)
        roundTransparentView = findViewById(R.id.roundTransparentView)


        mDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }
        })
        // The landscape asset is opened first and, in portrait, closed and replaced, so only one
        // stream stays open.
        var inputStream: InputStream = context.assets.open("image/guide_lbg.png")
        val portrait: Boolean = isPortraitOrientation(this)
        if (portrait) {
            inputStream.close()
            inputStream = context.assets.open("image/guide_pbg.png")
        }
        val options = BitmapFactory.Options()
        // Decoding unscaled and then stamping the screen density makes the drawable's intrinsic
        // size equal the bitmap's pixel size, which the imageMatrix mapping of rectF builds on.
        options.inScaled = false
        var bitmap = inputStream.use { BitmapFactory.decodeStream(it, null, options) }
        if (bitmap != null) {
            bitmap.setDensity(resources.displayMetrics.densityDpi)
        }
        val drawable = BitmapDrawable(resources, bitmap)
        guideBg?.apply {
            setImageDrawable(drawable)
        }
        setBackgroundResource(R.drawable.bg_transparent)
        // A click only advances the index; the next draw pass shows the new step, or finishes once
        // the index reaches rectList.size.
        setOnClickListener {
            guideIndex++
            postInvalidate()
        }

    }

    private fun showTipImage() {
        if (guideIndex < 0 || guideIndex >= rectList.size) {
            guideClickListener?.onFinish()
            return
        }
        guideClickListener?.step(guideIndex)

        //下一步
        guideTip?.visibility = INVISIBLE
        val rectItem = rectList[guideIndex]
        val resRectF = if (rectItem.view != null) {
            val location = IntArray(2)
            rectItem.view!!.getLocationOnScreen(location)
            RectF(
                location[0].toFloat(),
                location[1].toFloat(),
                (location[0] + rectItem.view!!.width).toFloat(),
                (location[1] + rectItem.view!!.height).toFloat()
            )
        } else {
            var rect2 = RectF()
            // Mapping through the background ImageView's matrix turns image-pixel coordinates into
            // view coordinates as the image is fitted.
            guideBg?.imageMatrix?.mapRect(rect2, rectItem.rectF)
            rect2
        }
        roundTransparentView?.setRectF(resRectF, rectItem.view == null)
        guideTip?.run {
            // View targets get the tip centred below them, and rect targets get it at the right
            // edge and vertical middle. For example, a view at left 100 and width 200 with a tip
            // width of 80 gives translationX = 200 - 40 = 160.
            translationX =
                if (rectItem.view != null) resRectF.centerX() - (guideTip?.width?.div(2)
                    ?: 0) else resRectF.right
            translationY =
                if (rectItem.view != null) resRectF.bottom else resRectF.centerY()
        }
        guideTip?.visibility = VISIBLE
        guideTip?.setBackgroundResource(rectItem.res)
    }

    /**
     * Because showTipImage runs on every draw pass, each redraw reports the current step again.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        showTipImage()
    }


    fun isPortraitOrientation(view: View): Boolean {
        val configuration = view.getResources()
            .getConfiguration()
        return configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            // super.onTouchEvent is evaluated first, so the click listener still fires, while
            // onDown returning true keeps the detector receiving the gesture.
            val handled = mDetector!!.onTouchEvent(it)
            return super.onTouchEvent(it) || handled
        }
        return false
    }

    fun setOnGuideClickListener(l: OnGuideClickListener) {
        guideClickListener = l;
    }

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {

        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private var guideList = intArrayOf(
        R.drawable.guide_l2, R.drawable.guide_l3,
        R.drawable.guide_l4, R.drawable.guide_l5,
        R.drawable.guide_l6
    )

    /**
     * The fixed guide_l1 rect is always the first step. Each visible view then uses the drawable
     * at its own vararg position, so hidden views leave gaps instead of shifting drawables. For
     * example, views A, B and C with B hidden give guide_l1, then A with guide_l2, then C with
     * guide_l4.
     */
    fun setRectView(vararg view: View) {
        val itemList = mutableListOf<GuideItem>()
        itemList.add(GuideItem().apply {
            res = R.drawable.guide_l1
            rectF = RectF(24F, 185F, 645F, 320F)
        })
        for (index in view.indices) {
            if (view[index].visibility == VISIBLE) {
                itemList.add(GuideItem().apply {
                    res = guideList[index]
                    this.view = view[index]
                })
            }
        }
        setRectLists(itemList)
    }

    /**
     * Replaces the steps and restarts at 0; invalidate leads to draw, which reports step 0.
     */
    fun setRectLists(rectList: List<GuideItem>) {
        guideIndex = 0
        this.rectList.clear();
        this.rectList.addAll(rectList)
        invalidate()
    }

    public interface OnGuideClickListener {
        fun onFinish()

        /**
         * 指引歩骤
         */
        fun step(index: Int)
    }
}
