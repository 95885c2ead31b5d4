/*
 * Attaches debounced listeners for a PremiumSubscriptionDialog: btn_close_dialog leads to
 * onViewClicked and premium_subscription_reason leads to onReasonClick. No dialog fields are set.
 * The views are kept only so unbind can detach them.
 */
package com.quasabex.talk.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quasabex.talk.R;

import butterknife.internal.Utils;

public class PremiumSubscriptionDialog_ViewBinding implements Unbinder {
  private PremiumSubscriptionDialog target;

  private View closeButton;

  private View reasonButton;

  @UiThread
  public PremiumSubscriptionDialog_ViewBinding(final PremiumSubscriptionDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_close_dialog, "method 'onViewClicked'");
    closeButton = view;
    view.setOnClickListener(new PremiumViewClickedListener(target));
    view = Utils.findRequiredView(source, R.id.premium_subscription_reason, "method 'onReasonClick'");
    reasonButton = view;
    view.setOnClickListener(new PremiumReasonClickListener(target));
  }

  @Override
  @CallSuper
  public final void unbind() {
    // Clearing target on the first call makes any later unbind throw before the listeners are
    // touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
    reasonButton.setOnClickListener(null);
    reasonButton = null;
  }
}
