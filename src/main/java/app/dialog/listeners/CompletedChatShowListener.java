/*
 * Calls applyState on the CompletedChatDialog given to the constructor each time a show event
 * arrives; the DialogInterface passed to onShow is ignored.
 */
package app.dialog.listeners;

import android.content.DialogInterface;

import com.quasabex.talk.dialogs.CompletedChatDialog;

public final class CompletedChatShowListener implements DialogInterface.OnShowListener {

    public final CompletedChatDialog dialog;

    public CompletedChatShowListener(CompletedChatDialog completedChatDialog) {
        this.dialog = completedChatDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        dialog.applyState();
    }
}
