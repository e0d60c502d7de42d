package com.rsung.dhbplugin.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The one shared loading dialog: show replaces any open one; the request layer closes it when a reply
 * comes.
 */
public class LoadingDialog {

    /**
     * Static, so at most one dialog is held, with its context, until dismiss.
     */
    private static Dialog dialog;

    public static void show(Context context, String message) {
        // Closes any open dialog first, so two calls never stack dialogs.
        dismiss();
        LinearLayout content = new LinearLayout(context);
        content.setPadding(48, 48, 48, 48);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        content.addView(text);
        dialog = new Dialog(context);
        dialog.setContentView(content);
        // Back and outside taps do not close it; only dismiss does.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when not showing, so a second dismiss does nothing.
        dialog = null;
    }
}
