/*
 * Wires the five clickable views of the remove-ads layout to the dialog's single onViewClicked
 * handler, each through its own debouncing forwarder: the three plan choices, the close image and
 * the remove-ad button. The constructor looks up each view and attaches its listener. unbind
 * detaches all five listeners and drops the references, and it may run only once per binding.
 */
package com.quasabex.talk.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quasabex.talk.R;

import butterknife.internal.Utils;

public class RemoveAdsDialog_ViewBinding implements Unbinder {
    private RemoveAdsDialog dialog;
    private View firstButton;
    private View secondButton;
    private View thirdButton;
    private View fourthButton;
    private View fifthButton;

    @UiThread
    public RemoveAdsDialog_ViewBinding(final RemoveAdsDialog dialog, View v) {
        this.dialog = dialog;

        // findRequiredView throws if the id is absent under v, so a layout that lacks any of the
        // five ids fails here when binding runs; the message names the method the view was bound
        // for.
        this.firstButton = Utils.findRequiredView(v, R.id.planMonth, "method 'onViewClicked'");
        this.firstButton.setOnClickListener(new RemoveAdsDialogClickForwarderA(dialog));

        this.secondButton = Utils.findRequiredView(v, R.id.planSixMonths, "method 'onViewClicked'");
        this.secondButton.setOnClickListener(new RemoveAdsDialogClickForwarderB(dialog));

        this.thirdButton = Utils.findRequiredView(v, R.id.planYear, "method 'onViewClicked'");
        this.thirdButton.setOnClickListener(new RemoveAdsDialogClickForwarderC(dialog));

        this.fourthButton = Utils.findRequiredView(v, R.id.imageClose, "method 'onViewClicked'");
        this.fourthButton.setOnClickListener(new RemoveAdsDialogClickForwarderD(dialog));

        this.fifthButton = Utils.findRequiredView(v, R.id.buttonRemoveAd, "method 'onViewClicked'");
        this.fifthButton.setOnClickListener(new RemoveAdsDialogClickForwarderE(dialog));
    }

    @CallSuper
    @Override
    public final void unbind() {
        // A null dialog marks a binding that is already unbound, so a second unbind call throws
        // instead of touching null views.
        if (this.dialog == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.dialog = null;

        this.firstButton.setOnClickListener(null);
        this.firstButton = null;

        this.secondButton.setOnClickListener(null);
        this.secondButton = null;

        this.thirdButton.setOnClickListener(null);
        this.thirdButton = null;

        this.fourthButton.setOnClickListener(null);
        this.fourthButton = null;

        this.fifthButton.setOnClickListener(null);
        this.fifthButton = null;
    }
}
