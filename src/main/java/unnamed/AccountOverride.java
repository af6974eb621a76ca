package unnamed;

import android.text.TextUtils;

/**
 * Tells whether an override account is present: ConfigManager then reads its account values from
 * OverrideAccount instead of its own store.
 */
public class AccountOverride {

    public static boolean isActive() {
        return !TextUtils.isEmpty(OverrideAccount.getToken());
    }
}
