/*
 * Hands each debounced click on its view to RemoveAdsDialog.onViewClicked, which tells the buttons
 * apart by the view it receives.
 */
package com.quasabex.talk.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class RemoveAdsDialogClickForwarderD extends DebouncingOnClickListener {
    final RemoveAdsDialog dialog;

    RemoveAdsDialogClickForwarderD(RemoveAdsDialog dialog) { this.dialog = dialog; }

    @Override
    public final void doClick(View view) { dialog.onViewClicked(view); }
}
