package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp to px conversion (rounded to the nearest pixel) and the screen's size in pixels. The forms
 * without a context use the system's display metrics.
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        return toPx(Resources.getSystem().getDisplayMetrics(), dp);
    }

    public static int dp2px(Context context, float dp) {
        return toPx(metrics(context), dp);
    }

    public static int dpToPx(Context context, float dp) {
        return toPx(metrics(context), dp);
    }

    public static int dpToPx(int dp) {
        return toPx(Resources.getSystem().getDisplayMetrics(), dp);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return context == null ? Resources.getSystem().getDisplayMetrics()
                : context.getResources().getDisplayMetrics();
    }

    private static int toPx(DisplayMetrics metrics, float dp) {
        return Math.round(dp * metrics.density);
    }
}
