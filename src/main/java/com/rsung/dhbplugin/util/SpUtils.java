/*
 * Puts strings and booleans into the default shared preferences, the same store PreferenceUtil
 * uses, and reads strings back as null when absent; puts go through apply, so disk writes are
 * asynchronous.
 */
package com.rsung.dhbplugin.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class SpUtils {

    public static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
