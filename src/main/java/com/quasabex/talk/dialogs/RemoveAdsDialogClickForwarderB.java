/*
 * Forwards a debounced click on the view it is attached to into RemoveAdsDialog.onViewClicked,
 * handing over the same view object.
 */
package com.quasabex.talk.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class RemoveAdsDialogClickForwarderB extends DebouncingOnClickListener {
    final RemoveAdsDialog dialog;

    RemoveAdsDialogClickForwarderB(RemoveAdsDialog dialog) { this.dialog = dialog; }

    @Override
    public final void doClick(View view) { dialog.onViewClicked(view); }
}
