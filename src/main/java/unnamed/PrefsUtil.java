/*
 * Reads and writes one preference by key. The runtime type of the default or of the value chooses
 * the typed getter or putter. Anything that is not a Boolean, Integer, Long or Float is stored and
 * read as its toString text.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * Typed access to SharedPreferences: the type of the default (get) or of the value (put) picks
 * the preference type. Putting null removes the key.
 */
public class PrefsUtil {

    public static Object get(SharedPreferences preferences, String key, Object defaultValue) {
        // The stored value must have the same type as the default. SharedPreferences throws
        // ClassCastException when, for example, an int key is read with a Boolean default.
        if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        }
        if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        }
        if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        }
        if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        }
        // A default of any other type, for example the Double 1.5, is read as a string with
        // default "1.5", so the result is a String and not the default's type. A null default
        // returns null when the key is absent.
        return preferences.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void put(SharedPreferences preferences, String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        // apply changes the in-memory value at once and writes to disk later.
        editor.apply();
    }
}
