/*
 * Draws a semi-transparent dark overlay across the whole view with a fully clear rounded hole at
 * rectF, so whatever lies beneath shows through there. A white dashed border outlines the hole
 * slightly outside it. Optional star bitmaps are drawn near the hole's top-left and bottom-right
 * corners. setRectF stores the hole and the star flag and triggers a redraw; until it is called,
 * only the overlay and the children are drawn. Children are drawn last through super.draw, so they
 * sit on top of the overlay.
 */
package com.bramebex.readers.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout
import com.bramebex.readers.R
import unnamed.DensityUtils

class RoundTransparentView : LinearLayout {

    val cornerPadding=DensityUtils.dp2px(context,4f).toFloat()

    private var rectF: RectF ?=null
    private var cornerRadii:FloatArray= FloatArray(0)

    val originalBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.so)

    val imageSize = DensityUtils.dp2px(context,40f).toInt()

    private var showStar=true

    constructor(context: Context?) : super(context){
        init()
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        init()
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs,
        defStyleAttr){
        init()
    }

    private fun init(){
        // LinearLayout skips its own drawing by default, so this makes draw run; the software
        // layer lets the CLEAR fill erase pixels within this view's own layer.
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        val radius=DensityUtils.dp2px(context,16f).toFloat()
        cornerRadii= floatArrayOf(radius, radius, radius, radius,radius, radius, radius, radius)

    }

    override fun draw(canvas: Canvas) {
        // 创建半透明背景画笔
        val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0x66000000
            style = Paint.Style.FILL
        }
        // 用半透明背景填充整个画布
        canvas.drawPaint(backgroundPaint)

        if(rectF==null){
            super.draw(canvas)
            return
        }
        canvas.save()

        //虚线
        val dashLength = 10f // 虚线段长度
        val gapLength = 5f // 间隔长度
        val dashPathEffect = DashPathEffect(floatArrayOf(dashLength, gapLength), 0f)

        // The border rectangle grows by cornerPadding on every side so that it sits outside the
        // hole; with a cornerPadding of 8px, a hole at (100,100,200,150) gets a border at
        // (92,92,208,158).
        val newRectF= RectF( rectF!!.left-cornerPadding,
            rectF!!.top-cornerPadding,
            rectF!!.right+cornerPadding,
            rectF!!.bottom+cornerPadding)

        //画虚线圆角矩形
        backgroundPaint.color=Color.WHITE
        backgroundPaint.style=Paint.Style.STROKE
        backgroundPaint.strokeWidth=4f/2
        backgroundPaint.pathEffect = dashPathEffect
        canvas.drawRoundRect(
            newRectF,
            cornerPadding,
            cornerPadding,
            backgroundPaint)

        //画星星图标
        if(showStar){
            // The first star's top-left is a full imageSize above and left of the hole's top-left
            // corner; the second star's is half an imageSize, using integer division, above and
            // left of the bottom-right corner.
            canvas.drawBitmap(originalBitmap, rectF!!.left-imageSize, rectF!!.top-imageSize, backgroundPaint)
            canvas.drawBitmap(originalBitmap, rectF!!.right-imageSize/2,rectF!!.bottom-imageSize/2, backgroundPaint)
        }

        //透明区域 清除掉之前画的背景
        backgroundPaint.style=Paint.Style.FILL
        // The clear fill comes after the border and the stars, so it removes the overlay inside
        // rectF and leaves the outer border intact; any part of a star that lies inside rectF is
        // erased as well.
        backgroundPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        canvas.drawRoundRect(
            rectF!!,
            cornerPadding,
            cornerPadding,
            backgroundPaint)
        canvas.restore()

        super.draw(canvas)
    }

    fun setRectF(rectF: RectF,showStar:Boolean){
        this.rectF=rectF
        this.showStar=showStar
        invalidate() // 重绘以更新背景
    }

}
