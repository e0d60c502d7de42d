package com.rs.dhb.pay.wechat;

import android.content.Context;

import com.rs.dhb.wxapi.WXEntryActivity;

import wxstub.WeChatSignIn;

/**
 * Talks to WeChat: init connects to it, initListener asks it to sign the user in; WeChat answers
 * WXEntryActivity with an auth code.
 */
public class WeChatHelper {

    /**
     * Set by init; initListener calls it and throws NullPointerException if init has not run.
     */
    private static WeChatSignIn weChat;

    public static void init(Context context) {
        weChat = new WeChatSignIn(context);
    }

    public static void initListener(Context context) {
        // The context is not used; WeChat answers WXEntryActivity.
        weChat.requestCode(WXEntryActivity.class);
    }
}
