package com.rs.dhb.config;

import android.content.Context;

import com.rs.dhb.base.app.AppContext;
import com.rsung.dhbplugin.util.PreferenceUtil;
import com.rsung.dhbplugin.util.StringUtils;

/**
 * Account settings: a visitor is browsing with no session key; the unbind permission is the
 * preference "forbidden_unbind_wechat" ("T" forbids).
 */
public class ConfigHelper {

    public static final String FORBIDDEN_UNBIND_WECHAT = "forbidden_unbind_wechat";

    public static boolean isVisitor() {
        // A missing session key makes the user a visitor.
        return StringUtils.isEmpty(AppContext.skey);
    }

    public static boolean forbiddenUnbindWechatPermission(Context context) {
        // Only "T" forbids unbinding. A missing preference allows it.
        return "T".equals(PreferenceUtil.getValue(context, FORBIDDEN_UNBIND_WECHAT));
    }
}
