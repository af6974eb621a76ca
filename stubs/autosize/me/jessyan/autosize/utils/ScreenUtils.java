// Stand-in for AndroidAutoSize 1.2's utils.ScreenUtils (me.jessyan.autosize): screen sizes in pixels.
package me.jessyan.autosize.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    private static Display display(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /**
     * {width, height} of the area apps draw in (without system decorations such as the navigation bar).
     */
    public static int[] getScreenSize(Context context) {
        Point size = new Point();
        display(context).getSize(size);
        return new int[]{size.x, size.y};
    }

    /**
     * {width, height} of the whole screen.
     */
    public static int[] getRawScreenSize(Context context) {
        Point size = new Point();
        display(context).getRealSize(size);
        return new int[]{size.x, size.y};
    }

    /**
     * The height the navigation bar takes from the screen (0 when it takes none).
     */
    public static int getHeightOfNavigationBar(Context context) {
        return Math.max(0, getRawScreenSize(context)[1] - getScreenSize(context)[1]);
    }
}
