package unnamed;

import android.content.Context;

/**
 * Screen height and dp to px for the reader's popups.
 */
public class ScreenUtils {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int screenHeight(Context context) {
        return getScreenHeight(context);
    }

    public static int dp2px(float dp) {
        return DensityUtils.dp2px(dp);
    }
}
