/*
 * Handles taps on the captcha refresh image by cancelling the dialog and clearing the activity's
 * captchaDialog reference.
 */
package com.quasabex.talk.main;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class CaptchaDialogDismissListener implements View.OnClickListener {
    public final CaptchaImageRequestListener listener;
    public final AlertDialog dialog;

    public CaptchaDialogDismissListener(CaptchaImageRequestListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        CaptchaImageRequestListener listener = this.listener;
        listener.getClass();
        // cancel, unlike dismiss, fires the cancel listener set in CaptchaDialogRunnable, so a
        // refresh tap also stops an active search.
        dialog.cancel();
        listener.activity.captchaDialog = null;
    }
}
