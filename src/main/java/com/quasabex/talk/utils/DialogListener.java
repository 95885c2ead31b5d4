/*
 * Routes cancel and dismiss into one onClose, with dismissed false on cancel and true on dismiss.
 */
package com.quasabex.talk.utils;

import android.content.DialogInterface;

public abstract class DialogListener implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    @Override
    public void onCancel(DialogInterface dialog) {
        onClose(dialog, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        onClose(dialog, true);
    }

    public abstract void onClose(DialogInterface dialog, boolean dismissed);
}
