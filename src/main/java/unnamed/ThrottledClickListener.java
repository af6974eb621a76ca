package unnamed;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets a click through at most once per interval: {@link #isClicks(long)}
 * is true for the first click and then only after {@code intervalMillis} have passed since the
 * last click it let through.
 */
public abstract class ThrottledClickListener implements View.OnClickListener {
    private long lastClickTime;
    private boolean clicked;

    public boolean isClicks(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (clicked && now - lastClickTime < intervalMillis) {
            return false;
        }
        clicked = true;
        lastClickTime = now;
        return true;
    }
}
