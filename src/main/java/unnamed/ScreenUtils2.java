package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels for the book views; a null context reads the system's metrics.
 */
public class ScreenUtils2 {

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** The screen's width in pixels, the default edge of a page view. */
    public static int getScreenSize(Context context) {
        return metrics(context).widthPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return context == null ? Resources.getSystem().getDisplayMetrics()
                : context.getResources().getDisplayMetrics();
    }
}
