package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Device kind (tablet or phone, from the smallest screen width), orientation, app version,
 * status bar and window flags, and the phone dialler.
 */
public class DeviceUtils {

    private static Configuration config() {
        return Resources.getSystem().getConfiguration();
    }

    /** A tablet: the smallest screen side is at least 600 dp. */
    public static boolean isTablet() {
        return config().smallestScreenWidthDp >= 600;
    }

    public static boolean isPhone() {
        return !isTablet();
    }

    /** A large or extra-large screen by the system's size class. */
    public static boolean isLargeScreen() {
        int size = config().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The screen is held landscape, so the horizontal artwork is used. */
    public static boolean isAlternateMode() {
        return config().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void setFullScreen(Context context, boolean fullScreen) {
        Activity activity = ContextUtils.getActivity(context);
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Dark status-bar icons over a light bar (Android 6 and later). */
    public static void setLightStatusBar(Context context, boolean light) {
        Activity activity = ContextUtils.getActivity(context);
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** MagicPalaceActivity's flag for its info card: a tablet gets the larger text. */
    public static boolean deviceInfo() {
        return isTablet();
    }

    /** Opens the dialler on the number; false when the device has none. */
    public static boolean canDial(Activity activity, PackageManager packageManager, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (intent.resolveActivity(packageManager) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
