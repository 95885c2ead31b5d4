/*
 * Forwards a dialog's show event to BanDialog.configureOnShow with the stored dialog and activity.
 * The activity is kept as a Context, but the constructor accepts only MainActivity, so the cast
 * back always matches.
 */
package com.quasabex.talk.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.quasabex.talk.main.MainActivity;

public final class BanDialogShowListener implements DialogInterface.OnShowListener {

    public final BanDialog dialog;
    public final Context activity;

    public BanDialogShowListener(BanDialog dialog, MainActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        BanDialog.configureOnShow(dialog, (MainActivity) activity, dialogInterface);
    }
}
