package com.rsung.dhbplugin.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText that shows a clear mark at its end while it holds text; tapping the mark empties it.
 */
public class ClearEditText extends EditText {

    /**
     * The mark is held for the view's lifetime and is set into or taken out of the end slot.
     */
    private final Drawable clear;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clear = context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // Bounds are required because setCompoundDrawables draws with the bounds set here; the
        // text size makes the mark one line tall.
        int size = (int) getTextSize();
        clear.setBounds(0, 0, size, size);
    }

    private void showClear(boolean show) {
        // Keeps the start, top and bottom drawables; only the end slot (index 2) changes.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], show ? clear : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts on release, only while the mark shows, and only right of width minus total right
        // padding, the strip holding the mark.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            // Consumed, so the release is not also passed to the text field's own touch handling.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called while the super constructor sets the text, before clear is set.
        showClear(clear != null && text.length() > 0);
    }
}
