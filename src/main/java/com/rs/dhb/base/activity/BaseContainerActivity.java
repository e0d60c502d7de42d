package com.rs.dhb.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rs.ipc.R;

/**
 * A screen with a title bar: subclasses put their content into content_frameLayout and their title
 * into title; the back button closes the screen.
 */
public class BaseContainerActivity extends DHBActivity {

    protected FrameLayout content_frameLayout;
    View navBar;
    protected TextView title;
    ImageButton ibtn_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_container);
        // Binding looks views up in the layout set just above, so it has to follow setContentView.
        ButterKnife.bind(this);
        // Back only finishes this screen, so the previous screen in the task shows again.
        ibtn_back.setOnClickListener(v -> finish());
    }
}
