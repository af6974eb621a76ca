/*
 * Draws a row of five copies of an egg drawable that bob up and down, each moved by its own
 * endlessly reversing ValueAnimator. The animators start in the constructor with staggered delays.
 * Every update invalidates the drawable, and draw() reads each animator's current value to shift
 * its egg vertically. stop() cancels all of them, and isRunning is true while any animator still
 * runs.
 */
package com.ixrevel.bookcore.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import com.ixrevel.bookcore.R
import unnamed.DrawableUtils

/**
 * 加载动画
 */
class LoadingDrawable(context: Context) : Drawable(), Animatable {

    /**
     * draw() dereferences this with !!, so it must be non-null by the first draw.
     */
    private val eggDrawable: Drawable?
    private val valueAnimators: MutableList<ValueAnimator> = ArrayList()
    private val num = 5
    private val spacing = 15

    init {
        eggDrawable = DrawableUtils.getDrawable(context.resources, R.drawable.page_loading_egg, null)
        val delay = 25
        for (i in 0 until num) {
            val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
            valueAnimator.addUpdateListener { invalidateSelf() }
            valueAnimator.repeatMode = ValueAnimator.REVERSE
            // -1 is ValueAnimator.INFINITE, and with REVERSE each pass runs 0→1 and then 1→0, 350
            // ms each way.
            valueAnimator.repeatCount = -1
            // The delay is num*delay*i = 125*i ms, so the eggs start at 0, 125, 250, 375 and 500
            // ms and move as a wave.
            valueAnimator.startDelay = (num * delay * i).toLong()
            valueAnimator.duration = 350
            valueAnimators.add(valueAnimator)
            valueAnimator.start()
        }
    }

    override fun draw(canvas: Canvas) {
        for (i in valueAnimators.indices) {
            // save/restore keeps each translate relative to the original origin instead of adding
            // up across eggs.
            canvas.save()
            val valueAnimator = valueAnimators[i]
            // A 20 px wide egg gives x = 0, 35, 70, 105 and 140.
            val translateX = (i * (eggDrawable!!.intrinsicWidth + spacing)).toFloat()
            // The two integer halves cancel exactly, so Y is animatedValue times the height and
            // the egg drops by up to its own height.
            val translateY =
                (eggDrawable.intrinsicHeight / 2).toFloat() + (valueAnimator.animatedValue as Float) * eggDrawable.intrinsicHeight - eggDrawable.intrinsicHeight / 2
            canvas.translate(translateX, translateY)
            eggDrawable.setBounds(0, 0, eggDrawable.intrinsicWidth, eggDrawable.intrinsicHeight)
            eggDrawable.draw(canvas)
            canvas.restore()
        }
    }

    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * The 300x300 size is fixed whatever the egg size, and draw() ignores the bounds and draws
     * from the canvas origin.
     */
    override fun getIntrinsicWidth(): Int {
        return 300
    }

    override fun getIntrinsicHeight(): Int {
        return 300
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
    }

    override fun start() {}
    override fun stop() {
        for (valueAnimator in valueAnimators) {
            valueAnimator.cancel()
        }
    }

    override fun isRunning(): Boolean {
        for (valueAnimator in valueAnimators) {
            if (valueAnimator.isRunning) {
                return true
            }
        }
        return false
    }
}
