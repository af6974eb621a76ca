/*
 * An image view that picks one of four icons from two flags. The flags are whether it sits on the
 * reading home screen, read once from an XML attribute, and whether a VIP reward is received,
 * settable at runtime. When the visibility gate says to hide at construction time, the view
 * becomes GONE and no icon is loaded. Later calls to `setReceiveVip` still set an icon but never
 * make the view visible again.
 */
package com.bramebex.readers.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bramebex.readers.R
import unnamed.DrawerVisibilityGate
import unnamed.ResourceUtils

class ShoppingImage : AppCompatImageView {
    /**
     * Defaults to true when no attribute set is given, for example when the view is built in code.
     */
    private var isReadHome = true
    private var isReceiveVip = true

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * Example: receive false with home true gives unshopping, and receive true with home false
     * gives details_shopping.
     */
    private fun getDrawableImage(isReceiveVip: Boolean): Drawable? {
        return if (isReceiveVip) {
            if (isReadHome) {
                ResourceUtils.getDrawable(context, R.drawable.shopping)
            } else {
                ResourceUtils.getDrawable(context, R.drawable.details_shopping)
            }
        } else {
            if (isReadHome) {
                ResourceUtils.getDrawable(context, R.drawable.unshopping)
            } else {
                ResourceUtils.getDrawable(context, R.drawable.details_unshopping)
            }
        }
    }

    private fun init(context: Context?, attrs: AttributeSet?) {
        if (DrawerVisibilityGate.shouldHide()) {
            visibility = View.GONE
            return
        }

        // 读取自定义属性
        if (attrs != null) {
            // Index 0 is the first attribute declared in the ShoppingImage styleable. The array is
            // recycled right after the read.
            val ta = this.context.obtainStyledAttributes(attrs, R.styleable.ShoppingImage)
            this.isReadHome = ta.getBoolean(0, true)
            ta.recycle()
        }

        // 显示对应的图标
        updateState()
    }

    private fun updateState() {
        setImageDrawable(getDrawableImage(isReceiveVip))
    }

    /**
     * The icon refreshes immediately. Callers need not invalidate.
     */
    fun setReceiveVip(receive: Boolean) {
        this.isReceiveVip = receive
        updateState()
    }
}
