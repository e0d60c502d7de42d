/*
 * Forwards debug messages to android.util.Log.d under the given tag.
 */
package com.rsung.dhbplugin.log;

import android.util.Log;

public class LogUtils {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
