/*
 * Dismisses the dialog on any click, whatever button the which value names.
 */
package app.dialog.listeners;

import android.content.DialogInterface;

public final class PremiumDismissListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
