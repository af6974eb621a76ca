package unnamed;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Whether the user should be told why a permission is needed (it was denied before, without
 * "don't ask again").
 */
public class PermissionRationaleUtils {

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
