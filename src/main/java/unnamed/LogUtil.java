package unnamed;

import android.util.Log;

/**
 * Debug log of the account store.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
