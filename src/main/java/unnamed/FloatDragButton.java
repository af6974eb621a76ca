package unnamed;

import android.app.Activity;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A round button floating over an activity's content that the reader can drag anywhere on the
 * screen. It is added to the activity's content frame when built and removed by dismiss(). A touch
 * that doesn't move past the touch slop is a tap and goes to the listener; a drag only moves it.
 * It shows one icon normally and another while playing.
 */
public class FloatDragButton {
    public final ImageView view;
    public final FrameLayout parent;
    public final int iconRes;
    public final int playingIconRes;
    /**
     * Distance in px kept between the button and the edges of the screen.
     */
    public final int edgeMargin;
    public OnDragClickListener listener;
    /**
     * True once the button has been dragged from where it was put.
     */
    public boolean dragged;

    /**
     * x, y and edgeMargin are in dp: the button's top-left corner and the gap kept to the edges.
     */
    public FloatDragButton(Activity activity, int x, int y, int edgeMargin, int iconRes, int playingIconRes) {
        this.iconRes = iconRes;
        this.playingIconRes = playingIconRes;
        this.edgeMargin = dp(activity, edgeMargin);
        parent = activity.findViewById(android.R.id.content);
        view = new ImageView(activity);
        view.setImageResource(iconRes);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setTranslationX(dp(activity, x));
        view.setTranslationY(dp(activity, y));
        view.setOnTouchListener(new DragTouch(ViewConfiguration.get(activity).getScaledTouchSlop()));
        parent.addView(view, lp);
        view.post(this::keepInside);
    }

    private static int dp(Activity activity, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }

    /**
     * Moves the button back within the parent, edgeMargin away from each edge.
     */
    public void keepInside() {
        float maxX = parent.getWidth() - view.getWidth() - edgeMargin;
        float maxY = parent.getHeight() - view.getHeight() - edgeMargin;
        view.setTranslationX(Math.max(edgeMargin, Math.min(maxX, view.getTranslationX())));
        view.setTranslationY(Math.max(edgeMargin, Math.min(maxY, view.getTranslationY())));
    }

    public void setOnDragClickListener(OnDragClickListener listener) {
        this.listener = listener;
    }

    public void setPlaying(boolean playing) {
        view.setImageResource(playing ? playingIconRes : iconRes);
    }

    public void dismiss() {
        parent.removeView(view);
    }

    public interface OnDragClickListener {
        /**
         * A tap on the button; isDragged tells whether it has been dragged from where it was put.
         */
        void onClick(boolean isDragged);
    }

    private class DragTouch implements View.OnTouchListener {
        private final int touchSlop;
        private float downX, downY, startX, startY;
        private boolean moving;

        DragTouch(int touchSlop) {
            this.touchSlop = touchSlop;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = v.getTranslationX();
                    startY = v.getTranslationY();
                    moving = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    if (!moving && Math.hypot(dx, dy) > touchSlop) {
                        moving = true;
                        dragged = true;
                    }
                    if (moving) {
                        v.setTranslationX(startX + dx);
                        v.setTranslationY(startY + dy);
                        keepInside();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!moving && listener != null) listener.onClick(dragged);
                    return true;
                default:
                    return true;
            }
        }
    }
}
