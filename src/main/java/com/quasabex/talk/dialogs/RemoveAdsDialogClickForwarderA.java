/*
 * Forwards each debounced click on its bound view to the held RemoveAdsDialog's onViewClicked,
 * passing the clicked view along unchanged.
 */
package com.quasabex.talk.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class RemoveAdsDialogClickForwarderA extends DebouncingOnClickListener {
    final RemoveAdsDialog dialog;

    RemoveAdsDialogClickForwarderA(RemoveAdsDialog dialog) { this.dialog = dialog; }

    @Override
    public final void doClick(View view) { dialog.onViewClicked(view); }
}
