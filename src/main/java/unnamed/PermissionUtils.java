/*
 * Checks and requests runtime permissions. requestPermissions asks the system directly unless at
 * least one permission needs a rationale. In that case it first shows a dialog that cannot be
 * cancelled, and its OK button makes the same request. The result comes back to the activity under
 * requestCode.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions: check a set, and request it, first explaining why (the rationale) when
 * the system says the user should be told.
 */
public class PermissionUtils {

    /**
     * Returns true only if every permission is granted, and stops at the first one that is not.
     * With no permissions passed, it returns true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(final Activity activity, String rationale, final int requestCode,
                                          final String... permissions) {
        boolean explain = false;
        for (String permission : permissions) {
            // The |= keeps the loop running over every permission, so a single one that needs a
            // rationale, for example the second of two, is enough to show the dialog.
            explain |= PermissionRationaleUtils.shouldShowRationale(activity, permission);
        }
        if (!explain) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
            return;
        }
        // Cancel only closes the dialog without making a request, so no result reaches the
        // activity for requestCode.
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(activity, permissions, requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
