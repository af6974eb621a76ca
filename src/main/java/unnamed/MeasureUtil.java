package unnamed;

import android.view.View;

/**
 * A view's size from its design size and the parent's measure spec: exactly the spec's size, at
 * most the spec's size, or the design size when unconstrained.
 */
public class MeasureUtil {

    public static int measure(int designSize, int measureSpec) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        if (mode == View.MeasureSpec.EXACTLY) {
            return size;
        }
        if (mode == View.MeasureSpec.AT_MOST) {
            return Math.min(designSize, size);
        }
        return designSize;
    }
}
