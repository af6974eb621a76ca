package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

/**
 * dp as (fractional) pixels, and whether a point in the parent's coordinates falls on a shown
 * view.
 */
public class ViewUtils {

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static boolean isPointInView(View view, float x, float y) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        return x >= view.getLeft() && x <= view.getRight() && y >= view.getTop() && y <= view.getBottom();
    }
}
