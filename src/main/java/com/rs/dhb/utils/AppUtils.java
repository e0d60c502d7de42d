/*
 * Returns the running app's package name, read from the application instance that
 * AppContext.getInstance() returns.
 */
package com.rs.dhb.utils;

import com.rs.dhb.base.app.AppContext;

public class AppUtils {

    public static String getAppPackageName() {
        return AppContext.getInstance().getPackageName();
    }
}
