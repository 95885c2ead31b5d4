/*
 * Binds the menu fragment to its layout. The constructor looks up each required view in source by
 * resource id, stores a typed reference in the matching fragment field, and attaches a click
 * listener to each clickable item. It keeps its own reference to every view that has a listener.
 * unbind undoes all of this exactly once: it nulls the fragment's fields and detaches each
 * listener, so the views no longer point back to the fragment. Construction must come before
 * unbind, and a second unbind throws.
 */
package com.quasabex.talk.menu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasabex.talk.R;

public class MenuFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks the binding as already released.
   */
  private MenuFragment target;

  /**
   * Each view that gets a listener is kept here, so unbind can detach it without searching the
   * tree again.
   */
  private View billingView;

  private View conversationView;

  private View rulesView;

  private View helpView;

  private View settingsView;

  private View clickableView;

  @UiThread
  public MenuFragment_ViewBinding(final MenuFragment target, View source) {
    this.target = target;

    View view;
    // Throws if source has no view with this id or if the view is not a FrameLayout. The text
    // names the field in that error message.
    target.menuFragment = Utils.findRequiredViewAsType(source, R.id.menuFragment, "field 'menuFragment'", FrameLayout.class);
    // One lookup serves both the field and the listener: the view is found once and then cast.
    view = Utils.findRequiredView(source, R.id.billing, "field 'billing' and method 'onViewClicked'");
    target.billing = Utils.castView(view, R.id.billing, "field 'billing'", ConstraintLayout.class);
    billingView = view;
    view.setOnClickListener(new BillingClickListener(target));
    view = Utils.findRequiredView(source, R.id.conversation, "field 'conversation' and method 'onViewClicked'");
    target.conversation = Utils.castView(view, R.id.conversation, "field 'conversation'", ConstraintLayout.class);
    conversationView = view;
    view.setOnClickListener(new ConversationClickListener(target));
    view = Utils.findRequiredView(source, R.id.rules, "field 'rules' and method 'onViewClicked'");
    target.rules = Utils.castView(view, R.id.rules, "field 'rules'", ConstraintLayout.class);
    rulesView = view;
    view.setOnClickListener(new RulesClickListener(target));
    view = Utils.findRequiredView(source, R.id.help, "field 'help' and method 'onViewClicked'");
    target.help = Utils.castView(view, R.id.help, "field 'help'", ConstraintLayout.class);
    helpView = view;
    view.setOnClickListener(new HelpClickListener(target));
    view = Utils.findRequiredView(source, R.id.settings, "field 'settings' and method 'onViewClicked'");
    target.settings = Utils.castView(view, R.id.settings, "field 'settings'", ConstraintLayout.class);
    settingsView = view;
    view.setOnClickListener(new SettingsClickListener(target));
    // These text and image views only get fields, with no listeners, so unbind just nulls them.
    target.billingText = Utils.castView(Utils.findRequiredView(source, R.id.billingText, "field 'billingText'"), R.id.billingText, "field 'billingText'", TextView.class);
    target.adDescription = Utils.castView(Utils.findRequiredView(source, R.id.adDescription, "field 'adDescription'"), R.id.adDescription, "field 'adDescription'", TextView.class);
    target.adInfo = Utils.castView(Utils.findRequiredView(source, R.id.adInfo, "field 'adInfo'"), R.id.adInfo, "field 'adInfo'", TextView.class);
    target.ivBilling = Utils.castView(Utils.findRequiredView(source, R.id.iv_billing, "field 'ivBilling'"), R.id.iv_billing, "field 'ivBilling'", ImageView.class);
    // This view gets only a click handler and no fragment field, so it is never cast.
    view = Utils.findRequiredView(source, R.id.clickableView, "method 'onViewClicked'");
    clickableView = view;
    view.setOnClickListener(new ViewClickListener(target));
  }

  @Override
  @CallSuper
  public final void unbind() {
    MenuFragment target = this.target;
    // Clearing target first makes any later call fail here, before the listener views, which are
    // already null, are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuFragment = null;
    target.billing = null;
    target.conversation = null;
    target.rules = null;
    target.help = null;
    target.settings = null;
    target.billingText = null;
    target.adDescription = null;
    target.adInfo = null;
    target.ivBilling = null;

    // Removing each listener drops the view's hold on the fragment through that listener.
    billingView.setOnClickListener(null);
    billingView = null;
    conversationView.setOnClickListener(null);
    conversationView = null;
    rulesView.setOnClickListener(null);
    rulesView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
