/*
 * Fills NotificationDialog's views when the sheet is shown and logs that it appeared.
 */
package com.quasabex.talk.notification;

import android.content.DialogInterface;

import com.quasabex.talk.R;
import com.quasabex.talk.utils.AppMetricaLogger;

public final class NotificationDialogShowListener implements DialogInterface.OnShowListener {
    public final NotificationDialog dialog;

    public NotificationDialogShowListener(NotificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Reports a fixed event label under the notifications section each time the sheet is
        // shown.
        AppMetricaLogger.reportSectionEvent(R.string.metrica_notifications,
                "\u041c\u043e\u0434\u0430\u043b\u043a\u0430 \u043e\u0442\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u044f \u043f\u0443\u0448 \u043f\u043e\u043a\u0430\u0437\u0430\u043d\u0430");
        // Relies on create having bound the views; without that binding these fields are null and
        // this line throws.
        dialog.mDialogNotificationTitle.setText(dialog.title);
        dialog.mDialogNotificationDescription.setText(dialog.description);
    }
}
