/*
 * Shows a fixed sequence of six tip drawables on one image, starting with the first as soon as the
 * view is built. Each touch down advances guideIndex and swaps the image. Once the index reaches
 * the end of guideList, the listener's onFinish is called instead, and again on any later press.
 */
package com.bramebex.readers.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bramebex.readers.R

class GuideView2 : LinearLayout {


    var guideIndex = 0

    var mDetector: GestureDetector? = null
    var guideTip: ImageView? = null
    var guideClickListener: OnGuideClickListener? = null
    private var guideList = intArrayOf(
        R.drawable.guide_l1, R.drawable.guide_l2,
        R.drawable.guide_l3, R.drawable.guide_l4, R.drawable.guide_l5,
        R.drawable.guide_l6
    )

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.view_guide, this)
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_SOFTWARE, null) //关闭硬件加速
        guideTip = findViewById(R.id.img_tips)

        // Advancing in onDown moves on as soon as the finger goes down, and returning true keeps
        // the detector receiving the rest of the gesture.
        mDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                guideIndex++
                showTipImage()
                return true
            }
        })
        showTipImage()
    }

    private fun showTipImage() {
        // After the sixth image guideIndex is 5; the next press makes it 6, equal to
        // guideList.size, so onFinish runs.
        if (guideIndex < 0 || guideIndex >= guideList.size) {
            guideClickListener?.onFinish()
            return
        }
        //下一步
        val res = guideList[guideIndex]
        this.guideTip?.setBackgroundResource(res)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

    }


    fun isPortraitOrientation(view: View): Boolean {
        val configuration = view.getResources()
            .getConfiguration()
        return configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * Only the detector's result is returned, so super.onTouchEvent is never run and click
     * listeners set on this view do not fire.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            return mDetector!!.onTouchEvent(it)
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

    public interface OnGuideClickListener {
        fun onFinish()

    }
}
