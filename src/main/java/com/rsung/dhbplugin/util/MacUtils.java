/*
 * Returns the MAC address string from the WifiManager's current connection info.
 */
package com.rsung.dhbplugin.util;

import android.content.Context;
import android.net.wifi.WifiManager;

public class MacUtils {

    public static String getMacAddress(Context context) {
        // The WifiManager is taken from the application context rather than the caller's context.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }
}
