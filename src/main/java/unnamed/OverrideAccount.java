package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account that stands in for the stored one while AccountOverride is active: its values are
 * read from the plain preferences file "account_override", under ConfigManager's keys.
 */
public class OverrideAccount {

    static SharedPreferences preferences() {
        return AppContextHolder.getContext().getSharedPreferences("account_override", Context.MODE_PRIVATE);
    }

    private static String get(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static String getToken() {
        return get("token", "");
    }

    public static String getUserId() {
        return get("userId", "");
    }

    public static String getAccountId() {
        return get("accountId", "");
    }

    public static String getChildrenId() {
        return get("childrenId", "");
    }

    public static String getChildrenName() {
        return get("childrenName", "");
    }

    public static String getTestAccountType() {
        return get("testAccountType", "");
    }

    public static String getDeviceType() {
        return get("deviceType", "3");
    }
}
