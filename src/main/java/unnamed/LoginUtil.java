package unnamed;

import android.content.Context;

/**
 * Whether a user is logged in (a token, a user and a child are stored).
 */
public class LoginUtil {
    public static boolean isLogin(Context context) {
        return ConfigManager.getInstance().isLoggedIn();
    }
}
