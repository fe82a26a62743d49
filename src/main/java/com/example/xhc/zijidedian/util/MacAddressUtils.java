/*
 * Reads the device's Wi-Fi hardware address as text through several fallbacks. On API 23 and later
 * it tries, in order, a shell read of the wlan0 address file, the eth0 address file and the wlan0
 * NetworkInterface; earlier versions ask WifiManager. The WifiManager is cached in a static field
 * that getMacAddress2 fills, so enableWifi works only after getMacAddress2 has run.
 */
package com.example.xhc.zijidedian.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.util.Collections;

public class MacAddressUtils {

    /**
     * Shared by getMacAddress2 and enableWifi; it stays null until getWifiManager first runs.
     */
    private static WifiManager wifiManager = null;

    public MacAddressUtils() {
    }

    public static String getMacAddress2(Context mContext) {
        wifiManager = getWifiManager(mContext);
        return Build.VERSION.SDK_INT >= 23?readMacFromSysFile():getMacFromWifi(wifiManager);
    }

    private static String getMacFromWifi(WifiManager wifiManager) {
        try {
            String macAddress = wifiManager.getConnectionInfo().getMacAddress();
            // A null or empty address and any exception all give an empty string.
            return TextUtils.isEmpty(macAddress)? "" :macAddress;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String readAll(Reader rd) throws Exception {
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[4096];

        int cp;
        // Reads in 4096-character chunks until read returns -1; the reader is not closed here.
        while((cp = rd.read(buffer)) >= 0) {
            sb.append(buffer, 0, cp);
        }

        return sb.toString();
    }

    public static String readFileText(String path) throws Exception {
        FileReader fr = new FileReader(path);
        String data = readAll(fr);
        fr.close();
        return data;
    }

    public static void enableWifi() {
        if(!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }

    }

    private static WifiManager getWifiManager(Context context) {
        if(wifiManager == null) {
            wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        }

        return wifiManager;
    }

    public static String readMacFromSysFile() {
        String str = "";
        String text = "";

        try {
            // Runs cat in a separate process and keeps only the first line of its output, trimmed.
            Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            while(str != null) {
                str = input.readLine();
                if(str != null) {
                    text = str.trim();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When the wlan0 read gave nothing, the eth0 file is tried, upper-cased and cut to 17
        // characters, the length of six two-digit hex groups joined by five colons. A missing file
        // or shorter text throws and falls through to getMacFromNetworkInterface.
        if(text == null || "".equals(text)) {
            try {
                return readFileText("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
            } catch (Exception e) {
                e.printStackTrace();
                return getMacFromNetworkInterface();
            }
        }

        return text;
    }

    public static String getMacFromNetworkInterface() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0, in any case, is used. The first match returns,
                // and if none exists the method returns "".
                if(!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                byte[] macBytes = nif.getHardwareAddress();
                if(macBytes == null) {
                    return "";
                }

                StringBuilder builder = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon, so bytes 0x0A and
                    // 0x1B give "0A:1B:"; the trailing colon is removed below.
                    builder.append(String.format("%02X:", new Object[]{Byte.valueOf(b)}));
                }

                if(builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }

                return builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
