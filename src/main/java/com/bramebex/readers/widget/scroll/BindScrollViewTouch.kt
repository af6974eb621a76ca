/*
 * Extends ScrollView so that, after bindOnTouchClick supplies a view, a tap on the scroll view
 * calls performClick on that view, while every event still reaches the normal scroll handling. A
 * tap is a gesture whose up point lies within the system touch slop of its down point on both
 * axes; movement between down and up is not checked.
 */
package com.bramebex.readers.widget.scroll

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ScrollView

class BindScrollViewTouch : ScrollView {

    private var groupView: View? = null

    private var clickY: Float = 0f
    private var clickX: Float = 0f

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    fun bindOnTouchClick(groupView: View) {
        this.groupView = groupView
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // With no bound view, this behaves as a plain ScrollView.
        if (groupView == null) {
            return super.onTouchEvent(ev)
        }

        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                //获取down事件的x,y坐标，和up事件的坐标
                clickX = ev.x
                clickY = ev.y
            }
            MotionEvent.ACTION_UP -> {
                // With a slop of 16 px, a down at (100, 200) and an up at (110, 205) clicks, while
                // an up at (100, 230) does not.
                if (Math.abs(ev.x - clickX) < ViewConfiguration.get(context).scaledTouchSlop &&
                    Math.abs(ev.y - clickY) < ViewConfiguration.get(context).scaledTouchSlop
                ) {
                    //小于默认的滑动响应距离，才触发点击事件
                   groupView?.performClick()
                }
            }
        }
        return super.onTouchEvent(ev)
    }

}
