/*
 * Permission listener that, on denial, shows an alert whose single button opens the app's system
 * settings page, and on grant exports a saved chat when a target was given. Instances are made
 * through the nested builder, whose message, button text and target stay null unless set before
 * build.
 */
package com.quasabex.talk.utils;

import chats.SavedChatsTarget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.quasabex.talk.R;
import com.quasabex.talk.chat.saved.SavedChatsAdapter;

/**
 * A Dialog Permission Listener backed up by an AlertDialog
 */
public final class PermissionDeniedDialogListener extends BasePermissionListener {

    private final Context context;
    private final String message;
    private final String title;
    private final String positiveButtonText;
    private final SavedChatsTarget callback;

    /**
     * Package-private, so outside this package the builder is the way to create one.
     */
    PermissionDeniedDialogListener(Context context, String message, String positiveButtonText, SavedChatsTarget callback) {
        this.context = context;
        // The dialog is shown without a title
        this.title = null;
        this.message = message;
        this.positiveButtonText = positiveButtonText;
        this.callback = callback;
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        // The dialog is shown on every denial, permanent or not. The positive button opens the
        // app's settings.
        new AlertDialog.Builder(context, R.style.AlertDialogStyle)
            .setPositiveButton(
                positiveButtonText,
                (dialog, which) -> openAppSettings(PermissionDeniedDialogListener.this, dialog)
            )
            .setMessage(message)
            .setTitle(title)
            .show();
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        // Without a target a grant does nothing; with one, the chat at the target's position in
        // its adapter is exported.
        if (callback != null) {
            response.getPermissionName();
            SavedChatsAdapter.exportDialog(callback.adapter, callback.position);
        }
    }

    /**
     * Dismisses the dialog first, then starts the system app-details screen for this package;
     * FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity.
     */
    public static void openAppSettings(PermissionDeniedDialogListener subject, DialogInterface dialog) {
        dialog.dismiss();
        final Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:" + subject.context.getPackageName()));
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        subject.context.startActivity(i);
    }

    /**
     * Builds a {@link PermissionDeniedDialogListener}.
     */
    public static final class PermissionDialogBuilder {

        /**
         * Null unless useDefaultMessage runs before build; build copies the current values, so
         * later calls do not change a built listener.
         */
        private String message;
        private String positiveButtonText;
        private final Context context;
        private SavedChatsTarget callback;

        private PermissionDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * The constructor is private, so this is the only way to get a builder.
         */
        public static PermissionDialogBuilder create(Context context) {
            return new PermissionDialogBuilder(context);
        }

        public PermissionDeniedDialogListener build() {
            return new PermissionDeniedDialogListener(
                context,
                message,
                positiveButtonText,
                callback
            );
        }

        /**
         * Uses the platform's OK string as the button text.
         */
        public void useOkButtonText() {
            positiveButtonText = context.getString(android.R.string.ok);
        }

        public void setCallback(SavedChatsTarget callback) {
            this.callback = callback;
        }

        /**
         * Uses the storage-denied string as the dialog message.
         */
        public void useDefaultMessage() {
            message = context.getString(R.string.permission_storage_denied);
        }
    }

}
