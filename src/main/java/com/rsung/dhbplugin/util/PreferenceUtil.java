/*
 * Reads and writes string values in the app's default shared preferences; a missing key reads as
 * null, and writes go through apply, so they reach disk asynchronously.
 */
package com.rsung.dhbplugin.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceUtil {

    public static String getValue(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void saveValue(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
