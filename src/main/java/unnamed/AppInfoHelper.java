/*
 * Static helpers that return ub3.a(context)'s b() string and h() flag.
 */
package unnamed;

import android.content.Context;

public class AppInfoHelper {
    public static String getAppName(Context context) {
        return ub3.a(context).b();
    }

    public static boolean isEnabled(Context context) {
        return ub3.a(context).h();
    }
}
