/*
 * Bottom sheet showing a title, a description and a close button. create builds it in steps: it
 * stores the texts, installs NotificationDialogShowListener, inflates the layout, and binds the
 * views through ButterKnife. The binding runs NotificationDialog_ViewBinding, which also wires the
 * close button to onClick. The texts reach the views only when the sheet is shown, so the views
 * must be bound before show is called.
 */
package com.quasabex.talk.notification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quasabex.talk.R;
import com.quasabex.talk.main.MainActivity;

public class NotificationDialog extends BottomSheetDialog {

    /**
     * Package-private so that NotificationDialogShowListener can copy it into the title view when
     * the sheet is shown.
     */
    String title;

    String description;

    /**
     * This stays null until ButterKnife binds the inflated layout in create.
     */
    @BindView(R.id.dialog_notification_title)
    TextView mDialogNotificationTitle;

    @BindView(R.id.dialog_notification_description)
    TextView mDialogNotificationDescription;

    public NotificationDialog(@NonNull Context context, @StyleRes final int theme) {
        super(context, theme);
    }

    @OnClick(R.id.dialog_notification_close)
    public void onClick() {
        dismiss();
    }

    public static NotificationDialog create(@NonNull final MainActivity activity, @NonNull String title, @NonNull String description) {
        NotificationDialog dialog = new NotificationDialog(activity, R.style.BottomSheetDialogNotification_Theme);
        dialog.title = title;
        dialog.description = description;
        dialog.setOnShowListener(new NotificationDialogShowListener(dialog));
        @SuppressLint("InflateParams") final View dialogView = View.inflate(activity, R.layout.dialog_notification, null);
        // Binding must come before the sheet is shown, because the show listener writes straight
        // into these views.
        ButterKnife.bind(dialog, dialogView);
        dialog.getDelegate().setContentView(dialogView);
        // Back press and outside touches are both turned off, which leaves the close button as the
        // way to dismiss the sheet.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
