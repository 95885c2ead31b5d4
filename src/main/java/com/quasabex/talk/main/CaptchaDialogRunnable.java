/*
 * Builds and shows the captcha dialog on the handler's thread once Glide has delivered the captcha
 * image. It inflates the captcha layout and puts the image into it. It then attaches the cancel,
 * refresh and verify listeners, which all share the same CaptchaImageRequestListener. Finally it
 * stores the dialog in the activity's captchaDialog field and raises the soft keyboard on the
 * answer field.
 */
package com.quasabex.talk.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.quasabex.talk.R;

import dialog.DialogUtils;

import logging.AppLogger;

public final class CaptchaDialogRunnable implements Runnable {
    public final CaptchaImageRequestListener listener;
    public final Drawable image;

    public CaptchaDialogRunnable(CaptchaImageRequestListener listener, Drawable image) {
        this.listener = listener;
        this.image = image;
    }

    @Override
    public final void run() {
        Drawable image = this.image;
        CaptchaImageRequestListener listener = this.listener;
        MainActivity activity = listener.activity;
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_captcha, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, R.style.CaptchaDialog)
                .setView(dialogView);

        // Any failure while creating, wiring or showing the dialog is only logged under the
        // appcall tag; if it happens after the assignment below, captchaDialog stays set even
        // though no dialog is visible.
        try {
            AlertDialog dialog = alertDialog.create();
            dialog.setOnCancelListener(new CaptchaDialogCancelListener(listener));

            ((ImageView) dialogView.findViewById(R.id.imageCaptcha)).setImageDrawable(image);
            dialogView.findViewById(R.id.imageCaptchaRefresh).setOnClickListener(new CaptchaDialogDismissListener(listener, dialog));
            dialogView.findViewById(R.id.buttonCaptchaVerify).setOnClickListener(new CaptchaVerifyClickListener(listener, dialog));

            activity.captchaDialog = dialog;
            // The soft-input mode is set before show so that it applies when the window first
            // appears.
            activity.captchaDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            activity.captchaDialog.show();

            View editText = dialog.findViewById(R.id.editTextCaptchaAnswer);
            editText.requestFocus();
            Context context = editText.getContext();
            if (context != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    // Focus is requested on the answer field first so that showSoftInput targets
                    // it; the missing context or service cases just skip the keyboard.
                    inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED);
                }
            }
        } catch (Exception e) {
            AppLogger.tag("appcall").error(e);
        }
    }
}
