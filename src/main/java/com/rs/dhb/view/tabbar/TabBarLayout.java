package com.rs.dhb.view.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The home screen's bottom bar; its owner adds one tab view per page.
 */
public class TabBarLayout extends LinearLayout {

    public TabBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
