/*
 * On the verify button, reads the typed captcha answer and sends it, trimmed, in an
 * ActionVerifyCaptcha through the SocketController singleton. It then dismisses the dialog and
 * clears the activity's captchaDialog.
 */
package com.quasabex.talk.main;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.quasabex.talk.R;
import com.quasabex.talk.messages.action.ActionVerifyCaptcha;
import com.quasabex.talk.socket.SocketController;

import app.dns.SocketManager;

public final class CaptchaVerifyClickListener implements View.OnClickListener {
    public final CaptchaImageRequestListener listener;
    public final AlertDialog dialog;

    public CaptchaVerifyClickListener(CaptchaImageRequestListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        CaptchaImageRequestListener listener = this.listener;
        listener.getClass();
        String solution = ((EditText) dialog.findViewById(R.id.editTextCaptchaAnswer)).getText().toString();
        SocketManager socketManager = SocketManager.getInstance();
        // Trimming drops leading and trailing whitespace, so " ab12 " is sent as "ab12"; an empty
        // field sends an empty solution.
        String trimmedSolution = solution.trim();
        ActionVerifyCaptcha action = new ActionVerifyCaptcha();
        action.setSolution(trimmedSolution);
        SocketController.getInstance().sendAction(action);
        // dismiss rather than cancel, so the cancel listener does not stop the search after an
        // answer has been submitted.
        dialog.dismiss();
        listener.activity.captchaDialog = null;
    }
}
