package unnamed;

import android.os.Build;
import android.view.WindowManager;

/**
 * How a window lays out around the display cutout (Android 9 and later).
 */
public class WindowUtils {

    public static void setCutoutMode(WindowManager.LayoutParams lp, int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = mode;
        }
    }
}
