/*
 * Stand-in for the logger class that the code calls under the obfuscated name com.orhanobut.logger.d,
 * which no published artifact holds. a(Object) logs; a(String) and b(String) hand their argument back
 * unchanged.
 */
package com.orhanobut.logger;

import android.util.Log;

public class d {
    private static final String TAG = "Logger";

    public static String a(String text) {
        return text;
    }

    public static void a(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static String b(String text) {
        return text;
    }
}
