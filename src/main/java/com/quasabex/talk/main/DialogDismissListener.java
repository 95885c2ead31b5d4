/*
 * Forwards a dialog's close event to an optional DialogDismissCallback.
 * MainActivity.showErrorDialog sets one instance as both the cancel and the dismiss listener of
 * its error dialog.
 */
package com.quasabex.talk.main;

import android.content.DialogInterface;

import com.quasabex.talk.utils.DialogDismissCallback;

final class DialogDismissListener extends DialogDismissCallback {

    final DialogDismissCallback listener;

    DialogDismissListener(DialogDismissCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onDialogClosed(DialogInterface dialog, boolean create) {
        // A null callback is allowed, and the close event is then dropped.
        if (listener != null) {
            listener.onDialogClosed(dialog, create);
        }
    }
}
