package com.rs.dhb.net.helper;

import android.content.Context;

import com.rs.dhb.base.app.AppContext;
import com.rsung.dhbplugin.util.SpUtils;
import com.rsung.dhbplugin.util.StringUtils;

/**
 * Readies a manager screen's request: the manager's session key saved at login ("p_mskey") becomes
 * the key the request sends.
 */
public class RequestHelper {

    public static void prepare(Context context) {
        String mskey = SpUtils.getString(context, "p_mskey");
        // A missing or empty saved key leaves AppContext.skey as it was. Otherwise every later
        // request sends the manager's key, since requests read AppContext.skey at send time.
        if (!StringUtils.isEmpty(mskey)) {
            AppContext.skey = mskey;
        }
    }
}
