/*
 * Forwards a click on the close button to NotificationDialog.onClick, which dismisses the sheet.
 * The ButterKnife debouncing base class drops repeated clicks that arrive in quick succession.
 */
package com.quasabex.talk.notification;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class NotificationDialogClickListener extends DebouncingOnClickListener {
    final NotificationDialog dialog;

    NotificationDialogClickListener(NotificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void doClick(View view) {
        dialog.onClick();
    }
}
