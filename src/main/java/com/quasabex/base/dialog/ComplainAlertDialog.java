/*
 * Builds a cancellable confirmation AlertDialog styled by R.style.AlertDialogStyle, whose HTML
 * message shows part of its text in bold; the factory returns a plain AlertDialog, not an instance
 * of this subclass.
 */
package com.quasabex.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;

import androidx.appcompat.app.AlertDialog;
import com.quasabex.talk.R;

public class ComplainAlertDialog extends AlertDialog {

    public ComplainAlertDialog(Context context) {
        super(context);
    }

    public static AlertDialog createDialog(Context context, DialogInterface.OnClickListener listener) {

        String message = "Вы уверены, что хотите <b>завершить чат и пожаловаться</b> на собеседника?";

        Spanned spanned = Html.fromHtml(message);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle)
                .setTitle("Завершить чат и Пожаловаться?")
                .setMessage(spanned).setCancelable(true)
                .setPositiveButton("Подтвердить", listener)
                .setNegativeButton("Отменить", listener);

        return builder.create();
    }
}
