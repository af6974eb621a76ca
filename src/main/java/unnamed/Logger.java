package unnamed;

import android.util.Log;

/**
 * Book-core logger: one message a line under the tag "BookCore".
 */
public class Logger {
    private static final String TAG = "BookCore";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
