/*
 * Keeps the Application instance and the session state in static fields that screens read and
 * write directly. It also offers helpers for the status bar height, the version name and starting
 * screens from a given activity. getInstance and getAppVersion only work after onCreate has run.
 */
package com.rs.dhb.base.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

/**
 * The application: holds the session values every screen shares.
 */
public class AppContext extends Application {

    /**
     * Set in onCreate, and null before that.
     */
    private static AppContext instance;

    public static String skey;
    public static boolean isValetOrder;
    public static Bitmap drawingCache;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name, giving 0 when the resource
        // is not found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getAppVersion() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup gives an empty string rather than an exception.
            return "";
        }
    }

    public static void startActivity(Intent intent, Activity activity) {
        activity.startActivity(intent);
    }

    public static void startForResult(Intent intent, Activity activity, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
