/*
 * Forwards a debounced click to the dialog's onViewClicked. DebouncingOnClickListener drops
 * further clicks until the current one has been handled.
 */
package com.quasabex.talk.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ComplainReasonClickListener extends DebouncingOnClickListener {
    final ComplainReasonDialog dialog;

    ComplainReasonClickListener(final ComplainReasonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void doClick(View view) {
        this.dialog.onViewClicked();
    }
}
