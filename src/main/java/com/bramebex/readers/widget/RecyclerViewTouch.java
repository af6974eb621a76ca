/*
 * Narrows RecyclerView touch interception: a gesture is taken from the children only once it moves
 * past the touch slop along an axis the layout manager can scroll, and a flag can switch
 * interception off. onInterceptTouchEvent records the pointer and start position on down events
 * and measures later moves against them. The touchDisabled flag is shared with an item touch
 * listener that updates it from RecyclerView's intercept and disallow-intercept callbacks, but
 * only after registerTouchListener has added it.
 */
package com.bramebex.readers.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.MotionEventCompat;

public class RecyclerViewTouch extends RecyclerView {
    public int lastX;
    public int lastY;
    /**
     * The platform distance in pixels a touch must travel before it counts as a scroll; each
     * constructor sets it.
     */
    public int touchSlop;
    /**
     * The pointer whose moves are measured; a new pointer going down replaces it.
     */
    public int pointerId = 0;
    public boolean touchDisabled=false;
    public final RecyclerView.OnItemTouchListener touchListener=new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Every event that reaches the item listeners clears the flag.
            RecyclerViewTouch.this.setOnTouch(false);
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            // Through setOnTouch, a disallow request of true clears touchDisabled and a request of
            // false sets it.
            RecyclerViewTouch.this.setOnTouch(!disallowIntercept);
        }
    };
    public RecyclerViewTouch(Context context) {

        super(context);
        initTouchSlop();
    }

    public RecyclerViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    public RecyclerViewTouch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouchSlop();
    }
    public void registerTouchListener()
    {
        this.addOnItemTouchListener(touchListener);
    }
    public final void initTouchSlop() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    }

    @Override

    public boolean onInterceptTouchEvent(MotionEvent e) {
        // While the flag is set nothing is intercepted, and RecyclerView's own interception is
        // skipped.
        if(this.touchDisabled)
        {
            return false;
        }
        boolean intercept = false;
            final int action = MotionEventCompat.getActionMasked(e);
            final int pointerIndex = MotionEventCompat.getActionIndex(e);

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    pointerId = e.getPointerId(0);
                    // Adding 0.5 before the cast rounds positive coordinates to the nearest pixel.
                    lastX = (int) (e.getX() + 0.5f);
                    lastY = (int) (e.getY() + 0.5f);
                    intercept = super.onInterceptTouchEvent(e);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN://多点触控
                    // The newest pointer becomes the tracked one, with its own start point.
                    pointerId = e.getPointerId(pointerIndex);
                    lastX = (int) (e.getX(pointerIndex) + 0.5f);
                    lastY = (int) (e.getY(pointerIndex) + 0.5f);
                    intercept = super.onInterceptTouchEvent(e);
                    break;
                case MotionEvent.ACTION_MOVE: {
                    final int index = e.findPointerIndex(pointerId);
                    // If the tracked pointer is missing from this event, the move is not
                    // intercepted.
                    if (index < 0) {
                        new StringBuilder().append("Error processing scroll; pointer index for id ").append(pointerId).append(" not found. Did any MotionEvents get skipped?");
                        return false;
                    }

                    final int x = (int) (e.getX(index) + 0.5f);
                    final int y = (int) (e.getY(index) + 0.5f);
                    // only intercept once the move exceeds the touch slop in a scrollable direction
                    if (getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
                        // lastX and lastY are set only on down events, so dx and dy are the total
                        // travel since the pointer went down.
                        final int dx = x - lastX;
                        final int dy = y - lastY;

                        boolean startScroll = false;
                        // Example: slop 16 in a list that scrolls only horizontally, with dx 20
                        // and dy 30. |dx| passes the slop but is smaller than |dy|, so neither
                        // test starts a scroll and the child keeps the gesture. When the layout
                        // scrolls both ways, passing the slop on either axis is enough.
                        if (getLayoutManager().canScrollHorizontally() && Math.abs(dx) > touchSlop && (getLayoutManager().canScrollVertically() || Math
                                .abs(dx) > Math.abs(dy))) {
                            startScroll = true;

                        }
                        if (getLayoutManager().canScrollVertically() && Math.abs(dy) > touchSlop && (getLayoutManager().canScrollHorizontally() ||
                                Math.abs(dy) > Math.abs(dx))) {
                            startScroll = true;

                        }
                        // Even past the slop, the final answer still comes from RecyclerView's own
                        // interception.
                        intercept = startScroll;
                        if(intercept)
                        {
                            intercept=super.onInterceptTouchEvent(e);
                        }
                    }
                }
                break;
                default:
                    intercept = super.onInterceptTouchEvent(e);
            }
            return intercept;

    }

    /**
     * The argument goes straight into touchDisabled, so true stops interception and false allows
     * it again.
     */
    public void setOnTouch(boolean touchEnabled)
    {
        this.touchDisabled=touchEnabled;
    }

}
