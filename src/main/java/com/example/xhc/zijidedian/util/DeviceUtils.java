/*
 * Supplies device identifiers and descriptive strings. The Android ID, IMEI and MAC address are
 * cached in static fields behind synchronized getters, so each is read once until
 * refreshDeviceInfo clears them. getImei falls back to getDeviceId, and getDeviceId falls back to
 * a random UUID kept in ParameterPrefs under "device_uuid", so a non-empty id comes back even
 * without telephony access. IMSI, model and OS version are read fresh on every call.
 */
package com.example.xhc.zijidedian.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备信息(设备id、IMEI、IMSI、MAC地址、机型、系统版本), 读过的值缓存起来, refreshDeviceInfo 后重新读取
 */
public class DeviceUtils {

    private static String deviceId;
    private static String imei;
    private static String deviceAddress;

    /**
     * Android ID; 取不到时使用第一次生成并保存下来的 UUID, 因此同一台设备总是得到同一个值
     */
    @SuppressLint("HardwareIds")
    public static synchronized String getDeviceId(Context context) {
        // The cache is empty before the first call and after refreshDeviceInfo.
        if (TextUtils.isEmpty(deviceId)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(androidId)) {
                androidId = (String) ParameterPrefs.get(context, "device_uuid", "");
                if (TextUtils.isEmpty(androidId)) {
                    // Stripping the dashes leaves 32 hex characters. The value is stored before
                    // use, so later cache misses, even after a refresh, reload the same id.
                    androidId = UUID.randomUUID().toString().replaceAll("-", "");
                    ParameterPrefs.put(context, "device_uuid", androidId);
                }
            }
            deviceId = androidId;
        }
        return deviceId;
    }

    /**
     * IMEI 需要读取手机状态的权限; 没有权限或没有电话模块时使用设备id
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static synchronized String getImei(Context context) {
        if (TextUtils.isEmpty(imei)) {
            String value = null;
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    value = tm.getDeviceId();
                }
            } catch (Exception e) {
                // Any failure, such as the SecurityException thrown without the phone-state
                // permission, is handled like a missing IMEI.
                value = null;
            }
            // The fallback is cached as imei, so later calls keep returning the device id until
            // refreshDeviceInfo runs, even if permission is granted in the meantime.
            imei = TextUtils.isEmpty(value) ? getDeviceId(context) : value;
        }
        return imei;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            // Never returns null: a missing telephony service, a null subscriber id and any
            // exception all give an empty string.
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    /** 设备的 MAC 地址 */
    public static synchronized String getDeviceAddress(Context context) {
        if (TextUtils.isEmpty(deviceAddress)) {
            deviceAddress = MacAddressUtils.getMacAddress2(context);
        }
        return deviceAddress;
    }

    /** 手机型号 */
    public static String getPhoneType() {
        return Build.MODEL;
    }

    /** 系统版本号 */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** 清除缓存的设备信息(例如打开 wifi 或授予权限之后), 下次读取时重新获取 */
    public static synchronized void refreshDeviceInfo() {
        // Only memory is cleared; the stored device_uuid survives, so getDeviceId produces the
        // same fallback again.
        deviceId = null;
        imei = null;
        deviceAddress = null;
    }
}
