package unnamed;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Typed SharedPreferences access: String, Integer, Boolean, Float and Long are stored as such;
 * any other object (and every list) is stored as Gson JSON and read back into the default's type.
 */
public class PreferenceHelper {
    private static final Gson GSON = new Gson();

    public static void put(SharedPreferences prefs, String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, GSON.toJson(value));
        }
        editor.apply();
    }

    /** The stored value, or defaultValue when the key is absent or its JSON can't be read. */
    public static Object get(SharedPreferences prefs, String key, Object defaultValue) {
        if (defaultValue instanceof String) {
            return prefs.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        }
        String json = prefs.getString(key, null);
        if (json == null || defaultValue == null) {
            return defaultValue;
        }
        try {
            Object value = GSON.fromJson(json, defaultValue.getClass());
            return value == null ? defaultValue : value;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static <T> void putList(SharedPreferences prefs, String key, List<T> list) {
        prefs.edit().putString(key, GSON.toJson(list)).apply();
    }

    /** The stored list, or an empty list when none is stored or it can't be read. */
    public static <T> List<T> getList(SharedPreferences prefs, String key, Class<T> itemClass) {
        String json = prefs.getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        try {
            List<T> list = GSON.fromJson(json, TypeToken.getParameterized(List.class, itemClass).getType());
            return list == null ? new ArrayList<T>() : list;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }
}
