package com.bramebex.readers.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds the home screen's horizontal list and turns a drag past either end of it into a refresh.
 * Dragging right at the start asks for the previous page (onPre), dragging left at the end asks for
 * the next one (onRefresh). The list follows the finger at half speed; released past the trigger
 * distance it stays pulled out and the view is refreshing until finishRefreshing or resetState,
 * otherwise it slides back.
 */
public class RefreshableView extends FrameLayout {
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_PULLING = 1;
    public static final int STATUS_REFRESHING = 2;

    public RefreshListener listener;
    /**
     * The caller's number for this view, given with the listener.
     */
    public int refreshId;
    public boolean allowPull = true;
    public int status = STATUS_NORMAL;
    public float downX, downY;
    public final int touchSlop;
    public final float triggerDistance;
    public final float maxDistance;

    public RefreshableView(Context context) {
        this(context, null);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        maxDistance = triggerDistance * 2;
    }

    public void setOnRefreshListener(RefreshListener listener, int id) {
        this.listener = listener;
        this.refreshId = id;
    }

    public void setAllowPull(boolean allowPull) {
        this.allowPull = allowPull;
    }

    public boolean isRefreshing() {
        return status == STATUS_REFRESHING;
    }

    /**
     * Ends a refresh: the list slides back into place.
     */
    public void finishRefreshing() {
        status = STATUS_NORMAL;
        View target = getTarget();
        if (target != null) target.animate().translationX(0).setDuration(200).start();
    }

    /**
     * Puts the list back at once, with no animation, whatever the state.
     */
    public void resetState() {
        status = STATUS_NORMAL;
        View target = getTarget();
        if (target != null) {
            target.animate().cancel();
            target.setTranslationX(0);
        }
    }

    public View getTarget() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = getTarget();
        if (!allowPull || status == STATUS_REFRESHING || target == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                status = STATUS_NORMAL;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    // Only a drag the list itself can't follow any further becomes a pull.
                    if ((dx > 0 && !target.canScrollHorizontally(-1)) || (dx < 0 && !target.canScrollHorizontally(1))) {
                        status = STATUS_PULLING;
                        downX = ev.getX();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View target = getTarget();
        if (status != STATUS_PULLING || target == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float offset = (event.getX() - downX) / 2;
                target.setTranslationX(Math.max(-maxDistance, Math.min(maxDistance, offset)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float pulled = target.getTranslationX();
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(pulled) >= triggerDistance) {
                    status = STATUS_REFRESHING;
                    target.animate().translationX(Math.signum(pulled) * triggerDistance).setDuration(150).start();
                    if (listener != null) {
                        if (pulled > 0) listener.onPre();
                        else listener.onRefresh();
                    }
                } else {
                    finishRefreshing();
                }
                return true;
            default:
                return true;
        }
    }

    public interface RefreshListener {
        /**
         * Pulled past the start of the list.
         */
        void onPre();

        /**
         * Pulled past the end of the list.
         */
        void onRefresh();
    }
}
