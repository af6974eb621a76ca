/*
 * Shows an upload progress overlay with a GIF, a progress bar and a label. setProgressCurrent
 * clamps a percentage, slides the GIF along the bar and updates the bar and the label. While
 * visible, the overlay consumes every touch and bindBackPressed returns true, so it blocks the
 * screen until hideProgress sets it GONE.
 */
package com.bramebex.readers.widget.progress

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bramebex.readers.R
import pl.droidsonroids.gif.GifImageView

class UpLoadProgress : ConstraintLayout {

    private lateinit var upLoadRunAnim: GifImageView
    private lateinit var upLoadProgress: ProgressBar
    private lateinit var upLoadText:TextView

    constructor(context: Context) : super(context) {
        // Every constructor inflates the same layout into this view and binds the three lateinit
        // children, which setProgressCurrent needs before it is called.
        LayoutInflater.from(context).inflate(R.layout.layout_up_load_progress, this)
        upLoadRunAnim = findViewById(R.id.upLoadRunAnim)
        upLoadProgress = findViewById(R.id.upLoadProgress)
        upLoadText = findViewById(R.id.upLoadText)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_up_load_progress, this)
        upLoadRunAnim = findViewById(R.id.upLoadRunAnim)
        upLoadProgress = findViewById(R.id.upLoadProgress)
        upLoadText = findViewById(R.id.upLoadText)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.layout_up_load_progress, this)
        upLoadRunAnim = findViewById(R.id.upLoadRunAnim)
        upLoadProgress = findViewById(R.id.upLoadProgress)
        upLoadText = findViewById(R.id.upLoadText)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    ) {
        LayoutInflater.from(context).inflate(R.layout.layout_up_load_progress, this)
        upLoadRunAnim = findViewById(R.id.upLoadRunAnim)
        upLoadProgress = findViewById(R.id.upLoadProgress)
        upLoadText = findViewById(R.id.upLoadText)
    }

    /**
     * Converts dp to pixels for the display density and truncates the fraction; at density 2.0,
     * 286 dp gives 572 px.
     */
    fun dp2px(dpVal: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dpVal.toFloat(),
            resources.displayMetrics
        ).toInt()
    }

    fun bindBackPressed(): Boolean {
        // Returns true only while VISIBLE; INVISIBLE and GONE both give false.
        if (this.visibility == View.VISIBLE) {
            return true
        }
        return false
    }

    fun hideProgress(){
        visibility = View.GONE
    }

    fun setProgressCurrent(current: Int) {
        var progress = current
        if (progress < 0) {
            progress = 0
        } else if (progress > 100) {
            progress = 100
        }
        // currentProgress starts at 0, so a first call with 0 or a negative value returns here
        // without touching the bar or the label.
        if (currentProgress == progress) {
            return
        }
        currentProgress = progress
        // Offsets the GIF by the progress share of 286 dp, minus 60 dp; at density 2.0 and 50%,
        // 0.5 × 572 − 120 = 166 px.
        val x = currentProgress / 100F * dp2px(286)-dp2px(60)
        upLoadRunAnim.translationX = x
        upLoadProgress.progress = progress
        // The label is set on a later pass of the view's message queue, after the bar and the GIF
        // have already moved.
        post {
            upLoadText.text = "视频上传中..."+progress+"%"
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        //点击事件返回true拦截触摸事件
        if (this.visibility == View.VISIBLE){
            return true
        }
        // Once the overlay is hidden, touches go to ConstraintLayout's default handling.
        return super.onTouchEvent(event)
    }

    private var currentProgress: Int = 0

}
