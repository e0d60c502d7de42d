/*
 * Reads the device model and Android release from Build, and keeps a random UUID for this install
 * in the preferences through SpUtils.
 */
package com.rsung.dhbplugin.util;

import android.content.Context;
import android.os.Build;

import java.util.UUID;

public class DeviceUtils {

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** A random id made on first use and kept in the preferences. */
    public static String getUuid(Context context) {
        String uuid = SpUtils.getString(context, "device_uuid");
        // A null read means no id is stored yet. The new id is saved, so later calls return the
        // same value.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            SpUtils.putString(context, "device_uuid", uuid);
        }
        return uuid;
    }
}
