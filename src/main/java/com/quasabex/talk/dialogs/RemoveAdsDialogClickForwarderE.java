/*
 * Forwards debounced clicks from its bound view to the dialog's shared onViewClicked handler,
 * unchanged, with nothing added before or after the call.
 */
package com.quasabex.talk.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class RemoveAdsDialogClickForwarderE extends DebouncingOnClickListener {
    final RemoveAdsDialog dialog;

    RemoveAdsDialogClickForwarderE(RemoveAdsDialog dialog) { this.dialog = dialog; }

    @Override
    public final void doClick(View view) { dialog.onViewClicked(view); }
}
