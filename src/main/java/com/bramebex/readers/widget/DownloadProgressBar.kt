/*
 * Draws a horizontal progress bar made of a light rounded background, a rounded fill whose width
 * follows a stored fraction, and a centered percentage label. setProgress turns a whole percent
 * into that fraction and label and calls invalidate, so the next onDraw shows the new state.
 */
package com.bramebex.readers.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The only constructor takes a non-null AttributeSet, so the view can be inflated from layout XML,
 * but code that creates it directly must supply one.
 */
class DownloadProgressBar(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val backgroundPaint: Paint = Paint()
    private val progressPaint: Paint = Paint()
    private val textPaint: Paint = Paint()
    /**
     * Fraction of the width, 0 to 1 for inputs 0 to 100; it starts at 0 with an empty label, so
     * only the background shows until setProgress is called.
     */
    private var progress: Float = 0f
    private var progressText: String = ""



    init {
        backgroundPaint.color = Color.parseColor("#FFF5E8")
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.isAntiAlias = true

        progressPaint.color = Color.parseColor("#F4b967")
        progressPaint.style = Paint.Style.FILL
        progressPaint.isAntiAlias = true

        textPaint.color = Color.WHITE
        // Text size is in raw pixels, not scaled by density.
        textPaint.textSize = 24f
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.isAntiAlias = true
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = 16f

        // 绘制背景
        val bgRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(bgRect, radius, radius, backgroundPaint)

        // 绘制进度
        val fraction = progress * width
        // For example, progress 0.45 on a 300px-wide view fills 135px, using the same 16px corner
        // radius as the background.
        val progressRect = RectF(0f, 0f, fraction, height.toFloat())
        canvas.drawRoundRect(progressRect, radius, radius, progressPaint)

        // 绘制文字
        val textX = width / 2f
        // Approximately centers the text vertically: for a 48px-high view the baseline is 24 +
        // 24/3 = 32.
        val textY = height / 2f + textPaint.textSize / 3
        canvas.drawText(progressText, textX, textY, textPaint)
    }

    // 设置进度
    fun setProgress(progress: Int) {
        // Values are not clamped: 150 gives 1.5, which draws the fill past the right edge and
        // shows the label "150%".
        this.progress = progress / 100f
        this.progressText = "$progress%"
        invalidate()
    }
}
