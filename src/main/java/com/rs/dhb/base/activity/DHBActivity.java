package com.rs.dhb.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens; context is the screen itself, set before the subclass's onCreate
 * continues.
 */
public class DHBActivity extends FragmentActivity {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so code that runs inside it already sees context.
        context = this;
        super.onCreate(savedInstanceState);
    }
}
