/*
 * Builds its view entirely in code: a vertical column with an optional title, the message, then OK
 * and cancel buttons. Each button forwards its click to the callback, passing this dialog, the
 * clicked button and null data.
 */
package rs.dhb.manager.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.ipc.R;

/**
 * A message dialog with an optional title and OK / cancel buttons; each button goes to the callback,
 * which decides whether to dismiss.
 */
public class DHBDialog extends Dialog {

    public interface DialogCallback {
        void onPositiveClick(DHBDialog dialog, View which, Object data);

        void onNegativeClick(DHBDialog dialog, View which, Object data);
    }

    /**
     * The dialog does not show itself, so the caller must call show(). The callback must be
     * non-null, because both buttons call it without a check.
     */
    public DHBDialog(Context context, String title, String message, final DialogCallback callback) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(48, 48, 48, 48);
        // A null title leaves the title view out entirely, while an empty string still adds an
        // empty text view.
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            content.addView(titleView);
        }
        TextView messageView = new TextView(context);
        messageView.setText(message);
        content.addView(messageView);
        Button ok = new Button(context);
        ok.setText(R.string.dialog_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click never closes the dialog by itself, so it stays open unless the callback
                // dismisses it.
                callback.onPositiveClick(DHBDialog.this, v, null);
            }
        });
        Button cancel = new Button(context);
        cancel.setText(R.string.dialog_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onNegativeClick(DHBDialog.this, v, null);
            }
        });
        content.addView(ok);
        content.addView(cancel);
        setContentView(content);
    }
}
