/*
 * Wraps SharedPreferences in static calls that open the named file in private mode on each call.
 * get and put choose the typed getter or setter from the runtime type of the default or of the
 * value, so callers read and write ints, booleans, longs, floats and strings through one method
 * each.
 */
package com.bralerix.floatteleprompter.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Static access to the SharedPreferences file named by each call.
 */
public class PreferenceHelper {

    /**
     * MODE_PRIVATE limits the file to this app.
     */
    private static SharedPreferences preferences(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored value in the default's type, or the default when none is stored.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String file, String key, T defaultValue) {
        SharedPreferences sp = preferences(context, file);
        Object value;
        // The branch follows the type of defaultValue, not the type that was stored. Reading an
        // int key with a String default makes getString throw ClassCastException.
        if (defaultValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sp.getFloat(key, (Float) defaultValue);
        } else {
            // Any other default, including null, goes to getString.
            value = sp.getString(key, (String) defaultValue);
        }
        // The cast to T is unchecked; a caller assigning to int, as in get(..., 0), relies on the
        // Integer branch.
        return (T) value;
    }

    public static void put(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context, file).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types reach putString. A null value is passed as putString(key, null), which
            // SharedPreferences treats as removing the key.
            editor.putString(key, (String) value);
        }
        // apply updates memory at once and writes to disk in the background, so a later get in the
        // same process already sees the value.
        editor.apply();
    }

    public static void remove(Context context, String file, String key) {
        preferences(context, file).edit().remove(key).apply();
    }

    public static Map<String, ?> getAll(Context context, String file) {
        return preferences(context, file).getAll();
    }
}
