package com.quasabex.talk.notification;

import android.view.View;

import bindings.ViewClickListener;

/**
 * Forwards clicks on the bound view to the dialog's onClick, which dismisses the dialog.
 */
final class NotificationDialogClickListener extends ViewClickListener {
    final NotificationDialog dialog;

    NotificationDialogClickListener(NotificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void doClick(View view) {
        dialog.onClick();
    }
}
