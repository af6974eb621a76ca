/*
 * Keeps login and account values for the app in one SharedPreferences store, held by a lazily
 * created shared instance. The store is an encrypted preferences file when that can be created and
 * a plain private file otherwise. Most getters return an active override account's value before
 * reading the store. The token is also withheld unless a native package-name check passes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.bramebex.app_security.AppSecurity;

public class ConfigManager {
    public SharedPreferences preferences;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static ConfigManager instance;

    public ConfigManager() {
        try {
            // Keys and values are encrypted with a master key kept in the Android keystore; any
            // failure during creation falls through to the catch.
            SharedPreferences encryptedSharedPreferences = EncryptedSharedPreferences.create(
                    "user_setting_s",
                    MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                    AppContextHolder.getContext(),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
            this.preferences = encryptedSharedPreferences;
        } catch (Exception e) {
            this.preferences = AppContextHolder.getContext().getSharedPreferences("user_setting", Context.MODE_PRIVATE);
        }
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Writes empty strings for five keys; while an override is active, setToken returns early, so
     * the stored token survives.
     */
    public void clear() {
        setChildrenId("");
        setChildrenName("");
        setUserId("");
        setToken("");
        setAccountId("");
    }


    /**
     * True only when the token, user id and child id are all non-empty. Because getToken yields an
     * empty string when the package check fails, that case also counts as logged out.
     */
    public boolean isLoggedIn() {
        if (TextUtils.isEmpty(getToken())) {
            return false;
        }
        if (TextUtils.isEmpty(getUserId())) {
            return false;
        }
        if (TextUtils.isEmpty(getChildrenId())) {
            return false;
        }
        return true;
    }

    /**
     * 测试帐号类型
     */
    public String getTestAccountType()
    {
        if (AccountOverride.isActive()){
            return OverrideAccount.getTestAccountType();
        }
        return (String) PrefsUtil.get(preferences, "testAccountType", "");
    }

    public void setTestAccountType(String testAccountType) {
        // Null is stored as an empty string, so later casts and emptiness checks see a String.
        if (testAccountType == null) {
            testAccountType = "";
        }
        PrefsUtil.put(preferences, "testAccountType", testAccountType);
    }

    public void setAccountId(String accountId) {
        if (accountId == null) {
            accountId = "";
        }
        PrefsUtil.put(preferences, "accountId", accountId);
    }
    public String getAccountId() {
        if (AccountOverride.isActive()){
            return OverrideAccount.getAccountId();
        }
        return (String) PrefsUtil.get(preferences, "accountId", "");
    }

    public void setChildrenId(String childrenId) {
        if (childrenId == null) {
            childrenId = "";
        }

        LogUtil.d("AccountManager", "childrenId:" + childrenId);
        PrefsUtil.put(preferences, "childrenId", childrenId);
    }
    public String getChildrenId() {
        if (AccountOverride.isActive()){
            return OverrideAccount.getChildrenId();
        }
        return (String) PrefsUtil.get(preferences, "childrenId", "");
    }

    public void setChildrenName(String childrenName) {
        if (childrenName == null) {
            childrenName = "";
        }
        PrefsUtil.put(preferences, "childrenName", childrenName);
    }

    public String getDeviceType()
    {
        if (AccountOverride.isActive()){
            return OverrideAccount.getDeviceType();
        }
        // Without an override, the device type is the constant 3, not a stored value.
        return "3";
    }

    public String getChildrenName() {
        if (AccountOverride.isActive()){
            return OverrideAccount.getChildrenName();
        }
        return "";
    }

    public void setTempId(String tempId) {
        PrefsUtil.put(preferences, "tempId", tempId);
    }

    public String getTempId() {
        return (String) PrefsUtil.get(preferences, "tempId", "");
    }

    public void setToken(String token) {
        // Token writes are dropped while an override is active.
        if (AccountOverride.isActive()){
            return;
        }
        PrefsUtil.put(preferences, "token", token);
    }
    public String getToken() {
        //判断包名是否安全
        String flag = AppSecurity.checkPackNameFromJNI(AppContextHolder.getContext());
        // The check result must equal the string true exactly; any other value returns an empty
        // token, even before the override is consulted.
        if(!flag.equals("true")){
            return "";
        }
        if (AccountOverride.isActive()){
            return OverrideAccount.getToken();
        }
        return (String) PrefsUtil.get(preferences, "token", "");
    }

    public void setUserId(String userId) {
        PrefsUtil.put(preferences, "userId", userId);
    }
    public String getUserId() {
        if (AccountOverride.isActive()){
            return OverrideAccount.getUserId();
        }
        return (String) PrefsUtil.get(preferences, "userId", "");
    }
    /**
     * A null card or an active override leaves the stored value unchanged.
     */
    public void setVipCard(Integer vipCard) {
        if(vipCard == null){
            return ;
        }
        if (AccountOverride.isActive()){
            return ;
        }
        LogUtil.d("AccountManager", "vipCard:" + vipCard);
        PrefsUtil.put(preferences, "vipCard", vipCard);
    }

    public boolean isShowPilotGuide()
    {
        // Defaults to false when the key is unset; the value is unboxed from the Boolean the
        // helper returns.
        return (Boolean) PrefsUtil.get(preferences, "showPilotGuide", false);
    }

    public void setShowPilotGuide(boolean showPilotGuide)
    {
        PrefsUtil.put(preferences, "showPilotGuide", showPilotGuide);
    }

}
