/*
 * Reads the UMENG_CHANNEL string from the application's manifest meta-data through PackageManager.
 * It returns null when there is no meta-data bundle, when the key is absent or not a string, or
 * when the package lookup fails.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The install channel, read from the application's UMENG_CHANNEL meta-data.
 */
public class ChannelUtil {
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
