/*
 * Keeps app-wide parameters in the private preferences file "app_parameter", delegating to
 * UserInfoPrefs' typed put/get, so the same type rules apply as for user info.
 */
package com.example.xhc.zijidedian.util;

import android.content.Context;

/**
 * 与登录用户无关的应用参数(首次启动、分享类型等)的本地存储, 与用户信息分文件保存
 */
public class ParameterPrefs {

    private static final String FILE_NAME = "app_parameter";

    public static void put(Context context, String key, Object value) {
        UserInfoPrefs.put(context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE), key, value);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return UserInfoPrefs.get(context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE), key, defaultValue);
    }
}
