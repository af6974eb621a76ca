/*
 * A compound book cover view that inflates its own layout and exposes four image views. On
 * construction it hides the type badge and the read-again button. Callers then load the cover by
 * URL and toggle the English badge and the read-again button.
 */
package com.bramebex.readers.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bramebex.readers.R

class WidgetBook : ConstraintLayout {
    /**
     * These lateinit views are assigned in `init`, which every constructor calls, so they are
     * ready before any setter runs.
     */
    lateinit var detailsImage: ImageView
    lateinit var detailsItemEng: ImageView
    lateinit var detailsItemType: ImageView
    lateinit var detailsReadAgain: ImageView

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        // `attachToRoot` is true, so the layout's children become this view's children and
        // `findViewById` can find them.
        LayoutInflater.from(context).inflate(R.layout.widget_book, this, true)
        detailsImage = findViewById(R.id.detailsImage)
        detailsItemEng = findViewById(R.id.detailsItemEng)
        detailsItemType = findViewById(R.id.detailsItemType)
        detailsItemType.setVisibility(GONE)
        detailsReadAgain = findViewById(R.id.detailsReadAgain)
        setIsReadAgainBtn(false)
    }

    /**
     * 设置图片链接
     */
    fun setImageUrl(url: String) {
        // Glide ties the request to this view's lifecycle and loads asynchronously. The image
        // appears later, not on return.
        Glide.with(this).load(url).into(detailsImage)
    }

    /**
     * 是否显示重读按钮
     */
    fun setIsReadAgainBtn(show: Boolean) {
        // GONE frees the button's space in the constraint layout instead of leaving a blank gap.
        detailsReadAgain.setVisibility(if (show) VISIBLE else GONE)
    }

    /**
     * 显示英语标签
     */
    fun showEnIcon(show: Boolean) {
        detailsItemEng.setVisibility(if (show) VISIBLE else GONE)
    }

    companion object {
        private val TAG: String = WidgetBook::class.java.getSimpleName()
    }
}
