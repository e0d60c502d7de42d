/*
 * Shows short toasts, either on a given context or on the application instance, and URL-encodes
 * text as UTF-8.
 */
package com.rsung.dhbplugin.util;

import android.content.Context;
import android.widget.Toast;

import com.rs.dhb.base.app.AppContext;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ToastUtils {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(String message) {
        show(AppContext.getInstance(), message);
    }

    /** URL-encodes text (UTF-8) that goes to the server inside a field. */
    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
