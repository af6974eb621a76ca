package com.ixrevel.bookcore

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.alexvasilkov.gestures.GestureController
import com.alexvasilkov.gestures.State
import com.alexvasilkov.gestures.views.GestureImageView
import com.ixrevel.bookcore.utils.BitmapUtils
import com.ixrevel.bookcore.widget.LoadingView1

/**
 * One image page: the page image (zoomable), the tap-box layer over it and a loading animation.
 * A single tap on the image goes to the layer, which finds the tap box under it.
 */
class ImageMapLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val imageView = GestureImageView(context)
    val imageMap = ImageMapLayer(context)
    private val loadingView = LoadingView1(context)

    /** True once the page's image is shown. */
    var ready = false
        private set

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(imageMap, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(loadingView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        imageMap.attachToImage(imageView)
        imageView.controller.setOnGesturesListener(object : GestureController.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(event: MotionEvent): Boolean = imageMap.click(event)
        })
        // The layer draws through the image's matrix, so it is redrawn when zoom or pan change it.
        imageView.controller.addOnStateChangeListener(object : GestureController.OnStateChangeListener {
            override fun onStateChanged(state: State) = imageMap.update()

            override fun onStateReset(oldState: State, newState: State) = imageMap.update()
        })
    }

    fun showLoading() {
        ready = false
        loadingView.visibility = View.VISIBLE
        loadingView.startLoading()
    }

    fun hideLoading() {
        loadingView.visibility = View.GONE
    }

    /**
     * Restarts the loading animation, which stops while the page is off the window.
     */
    fun startAnimation() {
        if (loadingView.visibility == View.VISIBLE) {
            loadingView.startLoading()
        }
    }

    /**
     * Shows [bitmap] fitted into a page bitmap of this view's size and returns the matrix from
     * [bitmap]'s pixels to the shown bitmap's. Before the view is measured the bitmap is shown as it
     * is (identity matrix).
     */
    fun setImageBitmap(bitmap: Bitmap): Matrix {
        var matrix = Matrix()
        var shown = bitmap
        if (measuredWidth > 0 && measuredHeight > 0) {
            matrix = BitmapUtils.getFitCenterMatrix(this, bitmap)
            shown = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
            // The screen's density, so the drawable is as large as its pixels (as in GuideView)
            shown.density = resources.displayMetrics.densityDpi
            Canvas(shown).drawBitmap(bitmap, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
        }
        imageView.setImageBitmap(shown)
        ready = true
        return matrix
    }
}
