/*
 * Creates DHBDialog instances without showing them. showConfirm builds the same dialog with no
 * title and takes its callback before the message.
 */
package rs.dhb.manager.util;

import android.content.Context;

import rs.dhb.manager.view.DHBDialog;

/**
 * Builds the app's dialogs; the caller shows them.
 */
public class DialogUtils {

    public static DHBDialog showDialog(Context context, String title, String message,
                                       DHBDialog.DialogCallback callback) {
        return new DHBDialog(context, title, message, callback);
    }

    public static DHBDialog showConfirm(Context context, DHBDialog.DialogCallback callback, String message) {
        return new DHBDialog(context, null, message, callback);
    }
}
