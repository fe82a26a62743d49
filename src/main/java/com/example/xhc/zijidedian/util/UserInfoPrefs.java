/*
 * Typed SharedPreferences access for the private "user_info" file; the package-private overloads
 * that take a SharedPreferences are shared with ParameterPrefs. put chooses the setter from the
 * runtime class of value, and get chooses the getter from the runtime class of defaultValue. A key
 * must therefore be read with a default of the same type it was written with, or the getter will
 * not match the stored type.
 */
package com.example.xhc.zijidedian.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录用户信息的本地存储(SharedPreferences), 取值的类型由默认值的类型决定
 */
public class UserInfoPrefs {

    private static final String FILE_NAME = "user_info";

    public static void put(Context context, String key, Object value) {
        put(context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE), key, value);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return get(context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE), key, defaultValue);
    }

    static void put(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as Double, is stored as its toString text, so it reads back
            // only as a String. A null value removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk asynchronously, but the new value is visible to get at once.
        editor.apply();
    }

    static Object get(SharedPreferences sp, String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A String default, or a null one, reads the key as a string.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
