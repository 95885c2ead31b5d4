/*
 * Runs the static ErrorDialog.populate on the held dialog whenever a show event arrives, whichever
 * DialogInterface fired it.
 */
package app.dialog.listeners;

import android.content.DialogInterface;

import com.quasabex.talk.dialogs.ErrorDialog;

public final class ErrorDialogShowListener implements DialogInterface.OnShowListener {

    public final ErrorDialog dialog;

    public ErrorDialogShowListener(ErrorDialog errorDialog) {
        this.dialog = errorDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        ErrorDialog.populate(dialog);
    }
}
