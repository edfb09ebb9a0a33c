/*
 * Builds and shows AlertDialogs in one call, returning the dialog already on screen. The message
 * popup's OK button has no listener and only closes the dialog; the two-button popup wraps each
 * action so a null one does nothing.
 */
package com.belravel.common.android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's simple dialogs.
 */
public class Popup {

    /** A message with an OK button. */
    public static AlertDialog popup(Context context, String title, String message) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** A message with two buttons, each running its action (or nothing, when null). */
    public static AlertDialog actionPopup(Context context, String title, String message,
                                          final Runnable positiveAction, String positiveLabel,
                                          final Runnable negativeAction, String negativeLabel) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveLabel, run(positiveAction))
                .setNegativeButton(negativeLabel, run(negativeAction))
                .show();
    }

    /**
     * The button id in which is not read, so each button's own action alone decides what a press
     * does.
     */
    private static DialogInterface.OnClickListener run(final Runnable action) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (action != null) action.run();
            }
        };
    }
}
