package com.rs.dhb.login.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rs.dhb.testing.ApiServerRule;
import com.rs.dhb.wxapi.WXEntryActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;

import wxstub.WeChatSignIn;

/** Test helpers: the passport proxy, WeChat's answer, and the texts and buttons of dialogs. */
class Screens {

    static void proxyTo(ApiServerRule api) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(URI.create(api.server.host()).getPort()));
    }

    static void noProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** After a WeChat sign-in request: WeChat (the stand-in) starts WXEntryActivity, which hands the code on. */
    static Intent weChatAnswer(String user, View button) {
        WeChatSignIn.user = user;
        button.performClick();
        Intent entry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(WXEntryActivity.class, entry).setup().get();
        return shadowOf(screen).getNextStartedActivity();
    }

    static Intent waitForStart(Activity from) {
        ApiServerRule.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String texts(Dialog dialog) {
        StringBuilder texts = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), texts, null);
        return texts.toString();
    }

    static void click(Dialog dialog, String text) {
        collect(dialog.getWindow().getDecorView(), new StringBuilder(), text);
    }

    private static void collect(View view, StringBuilder texts, String click) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
            if (((TextView) view).getText().toString().equals(click)) {
                view.performClick();
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, click);
            }
        }
    }
}
