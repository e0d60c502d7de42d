package com.rs.dhb.login.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rs.dhb.testing.ApiServerRule;
import com.rs.dhb.wxapi.WXEntryActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import wxstub.WeChatSignIn;

/** Test helpers: WeChat's answer to a sign-in, and the latest dialog's texts and buttons. */
class Screens {

    /** Clicks button; WeChat (the stand-in) starts WXEntryActivity, which hands the code on in this intent. */
    static Intent weChatAnswer(String user, View button) {
        // Picks the account the sign-in answers for. It must be set before the click.
        WeChatSignIn.user = user;
        button.performClick();
        // The click's start is recorded on the application, not on the screen, so it is read from
        // there.
        Intent entry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(WXEntryActivity.class, entry).setup().get();
        return shadowOf(screen).getNextStartedActivity();
    }

    static Intent waitForStart(Activity from) {
        // peek leaves the intent queued, so the get below still returns it.
        ApiServerRule.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The texts of the latest dialog; the view showing `click` is clicked. */
    static String dialog(String click) {
        StringBuilder texts = new StringBuilder();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts, click);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts, String click) {
        if (view instanceof TextView) {
            // '|' ends each text, so contains() checks cannot match across two views.
            texts.append(((TextView) view).getText()).append('|');
            // A null click never equals a text, so dialog(null) only collects.
            if (((TextView) view).getText().toString().equals(click)) {
                view.performClick();
            }
        }
        // Leaves are not ViewGroups, so for them the loop never runs.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts, click);
        }
    }
}
