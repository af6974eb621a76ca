/*
 * A ListView that can be switched off entirely, and that takes over a gesture once the finger
 * moves sideways past the system touch slop. onInterceptTouchEvent records the X position of each
 * down event. It sets horizontalDragging when a later move goes far enough sideways. From then on,
 * onTouchEvent passes every event to the list and reports it consumed. While scrollEnabled is
 * false, both methods return false, so the list neither intercepts nor handles touches.
 */
package com.bramebex.readers.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class SearchScrollView extends ListView {

    public boolean horizontalDragging = false; // 是否正在横向拖动
    public float downX; // 记录按下时的X坐标
    public boolean scrollEnabled = true; // 默认允许滑动

    public SearchScrollView(Context context) {
        super(context);
    }

    public SearchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!scrollEnabled) {
            return false; // 禁用滑动时直接返回false
        }
        int action = e.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下的X坐标
                downX = e.getX();
                horizontalDragging = false; // 重置横向拖动状态
                break;
            case MotionEvent.ACTION_MOVE:
                // 判断是否正在横向拖动
                float moveX = e.getX();
                // Only horizontal distance counts. With a slop of 8 px, a move from x=100 to x=109
                // sets the flag and takes the gesture from the children, while a purely vertical
                // move never does.
                if (Math.abs(moveX - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // 如果X方向的滑动距离超过一定值，则认为是横向拖动
                    horizontalDragging = true;
                    // 拦截事件
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollEnabled) {
            return false; // 禁用滑动时直接返回false
        }
        // The flag is cleared only by the next ACTION_DOWN that reaches onInterceptTouchEvent.
        // Until then, every event here is reported as consumed.
        if (horizontalDragging) {
            // 正在横向拖动时，交给父类处理后直接消费事件
            super.onTouchEvent(event);
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下的X坐标，用于判断是否为横向拖动
                downX = event.getX();
                break;
        }
        return super.onTouchEvent(event);
    }

    // 提供一个方法来启用或禁用滑动功能
    public void setScrollEnable(boolean enable) {
        scrollEnabled = enable;
    }



}
