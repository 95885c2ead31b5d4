/*
 * Passes each debounced click from its view to the held dialog's onViewClicked, so that one dialog
 * method handles every bound button.
 */
package com.quasabex.talk.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class RemoveAdsDialogClickForwarderC extends DebouncingOnClickListener {
    final RemoveAdsDialog dialog;

    RemoveAdsDialogClickForwarderC(RemoveAdsDialog dialog) { this.dialog = dialog; }

    @Override
    public final void doClick(View view) { dialog.onViewClicked(view); }
}
