/*
 * A text view that paints a horizontal progress bar behind its own text. The bar sits inside a
 * rounded rectangle whose four corner radii and two colours come from XML attributes.
 * `setProgress` takes a percentage, stores it as a fraction and requests a redraw. `onDraw` clips
 * to the rounded shape, fills the background, fills the left part for the progress, and then lets
 * the text draw on top.
 */
package com.bramebex.readers.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import com.bramebex.readers.R

class ProgressTextView(context: Context, attrs: AttributeSet) : androidx.appcompat.widget.AppCompatTextView(context, attrs) {
    private val backgroundPaint = Paint().apply {
        color = Color.GRAY
        style = Paint.Style.FILL
    }
    private val progressPaint = Paint().apply {
        color = Color.GREEN
        style = Paint.Style.FILL
    }

    /**
     * Holds a fraction, where 0.4 means 40%. It is not clamped; values above 1 still fill no more
     * than the view, because of the clip.
     */
    private var progress: Float = 0f
    private val path = Path()
    private val bgRect = RectF()
    private val progressRect = RectF()
    /**
     * Eight values in x/y pairs, clockwise from top-left (TL, TR, BR, BL), which is the layout
     * `Path.addRoundRect` expects.
     */
    private var cornerRadii: FloatArray = floatArrayOf()

    private var cornerRadiusTopLeft: Float = 0f
    private var cornerRadiusTopRight: Float = 0f
    private var cornerRadiusBottomLeft: Float = 0f
    private var cornerRadiusBottomRight: Float = 0f

    /**
     * Attribute colours replace the paint defaults; missing radii default to 0, which gives square
     * corners.
     */
    init {
            // 读取自定义属性
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.ProgressTextView)
            cornerRadiusTopLeft = attributes.getDimension(R.styleable.ProgressTextView_tvRadiusTL, 0f)
            cornerRadiusTopRight = attributes.getDimension(R.styleable.ProgressTextView_tvRadiusTR, 0f)
            cornerRadiusBottomLeft = attributes.getDimension(R.styleable.ProgressTextView_tvRadiusBL, 0f)
            cornerRadiusBottomRight = attributes.getDimension(R.styleable.ProgressTextView_tvRadiusBR, 0f)
            val backgroundColor = attributes.getColor(R.styleable.ProgressTextView_tvBackgroundColor, Color.GRAY)
            val progressColor = attributes.getColor(R.styleable.ProgressTextView_tvProgressColor, Color.GREEN)
            attributes.recycle()

            backgroundPaint.color = backgroundColor
            progressPaint.color = progressColor
            // The order is TL, TR, BR, BL, not the order in which the attributes were read.
            cornerRadii = floatArrayOf(
                cornerRadiusTopLeft, cornerRadiusTopLeft,
                cornerRadiusTopRight, cornerRadiusTopRight,
                cornerRadiusBottomRight, cornerRadiusBottomRight,
                cornerRadiusBottomLeft, cornerRadiusBottomLeft
            )

    }

    override fun onDraw(canvas: Canvas) {
        bgRect.set(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()
        path.addRoundRect(bgRect, cornerRadii, Path.Direction.CW)
        // The clip is set before any drawing, so the fills and the text all get the rounded
        // corners.
        canvas.clipPath(path)
        canvas.drawRect(bgRect, backgroundPaint)
        // For example, a width of 300 at progress 0.4 gives a 120px bar.
        val progressWidth = width * progress
        progressRect.set(0f, 0f, progressWidth, height.toFloat())
        canvas.drawRect(progressRect, progressPaint)
        // Drawn last so the text appears above both fills.
        super.onDraw(canvas)
    }

    fun setProgress(progress: Int) {
        // Integer percent over 100f: 40 becomes 0.4. `invalidate()` triggers `onDraw` with the new
        // width.
        this.progress = progress / 100f
        invalidate()
    }

}
