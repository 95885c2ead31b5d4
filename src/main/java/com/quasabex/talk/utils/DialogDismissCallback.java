/*
 * Funnels a dialog's cancel and dismiss events into onDialogClosed, with fromDismiss telling which
 * one fired; register the same object as both listeners.
 */
package com.quasabex.talk.utils;

import android.content.DialogInterface;

public abstract class DialogDismissCallback implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    public abstract void onDialogClosed(DialogInterface dialog, boolean fromDismiss);

    @Override
    public final void onCancel(DialogInterface dialog) {
        onDialogClosed(dialog, false);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        onDialogClosed(dialog, true);
    }

}
