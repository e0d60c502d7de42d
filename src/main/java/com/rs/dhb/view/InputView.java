/*
 * Builds its three TextViews in code and lays them out side by side in order: minus, the number,
 * plus. Minus and plus parse the shown number and write back the stepped value, and setNumber and
 * getNumber read and write that same text.
 */
package com.rs.dhb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.dhb.base.callback.InputCenterClickListener;

/**
 * A quantity between a minus and a plus button; the buttons step it by one, never below zero, and a
 * tap on the number goes to the center click listener.
 */
public class InputView extends LinearLayout {
    private final TextView numberView;
    private InputCenterClickListener centerClickListener;

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TextView minus = addText("－");
        numberView = addText("0");
        TextView plus = addText("＋");
        minus.setOnClickListener(v -> step(-1));
        plus.setOnClickListener(v -> step(1));
        numberView.setOnClickListener(v -> {
            // The listener is optional; taps on the number before one is set do nothing.
            if (centerClickListener != null) {
                centerClickListener.onCenterClick();
            }
        });
    }

    private TextView addText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // 32 dp converted to pixels with the screen density; for example, 64 px at density 2.
        view.setMinWidth((int) (32 * getResources().getDisplayMetrics().density));
        addView(view);
        return view;
    }

    private void step(int delta) {
        // Integer.parseInt throws on text that is not an integer, so setNumber callers must pass
        // whole numbers. Example: "0" with minus gives max(0, -1) = 0.
        setNumber(String.valueOf(Math.max(0, Integer.parseInt(getNumber()) + delta)));
    }

    public void setNumber(String number) {
        numberView.setText(number);
    }

    public String getNumber() {
        return numberView.getText().toString();
    }

    public void setOnInputViewCenterClickListener(InputCenterClickListener listener) {
        centerClickListener = listener;
    }
}
