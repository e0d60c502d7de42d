package com.rs.dhb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The home screen's fan-out menu; it holds its buttons as children.
 */
public class ArcMenu extends FrameLayout {

    /**
     * Only the inflation constructor exists, so this view is declared in layouts.
     */
    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
