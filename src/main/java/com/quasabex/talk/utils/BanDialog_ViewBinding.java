/*
 * Binds BanDialog's six view fields to views in the inflated content and wires three debouncing
 * click listeners: the support button to onSupportClicked, and the close and dismiss buttons to
 * onViewClicked. unbind nulls the fields and detaches all three listeners, and it throws if called
 * a second time.
 */
package com.quasabex.talk.utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.quasabex.talk.R;

public class BanDialog_ViewBinding implements Unbinder {
  private BanDialog target;

  /**
   * Support button, kept so unbind can detach its listener.
   */
  private View view2;

  /**
   * Close button, kept so unbind can detach its listener.
   */
  private View view3;

  /**
   * Dismiss button, kept so unbind can detach its listener.
   */
  private View view4;

  @UiThread
  public BanDialog_ViewBinding(BanDialog target, View source) {
    this.target = target;

    View view;
    target.mBanTitle = Utils.findRequiredViewAsType(source, R.id.ban_dialog_title, "field 'mBanTitle'", TextView.class);
    target.mBanText = Utils.castView(Utils.findRequiredView(source, R.id.ban_dialog_text, "field 'mBanText'"), R.id.ban_dialog_text, "field 'mBanText'", TextView.class);
    // Each findRequiredView throws when its id is missing, so the content must contain every bound
    // id, including the two buttons that have no field.
    view = Utils.findRequiredView(source, R.id.ban_dialog_support_action, "field 'mBanSupportAction' and method 'onSupportClicked'");
    target.mBanSupportAction = Utils.castView(view, R.id.ban_dialog_support_action, "field 'mBanSupportAction'", TextView.class);
    view2 = view;
    view.setOnClickListener(new SupportClickListener(target));
    target.mBanSupportContainer = Utils.castView(Utils.findRequiredView(source, R.id.ban_dialog_support_container, "field 'mBanSupportContainer'"), R.id.ban_dialog_support_container, "field 'mBanSupportContainer'", LinearLayout.class);
    target.mBanSupportHelp = Utils.castView(Utils.findRequiredView(source, R.id.ban_dialog_support_help, "field 'mBanSupportHelp'"), R.id.ban_dialog_support_help, "field 'mBanSupportHelp'", TextView.class);
    target.mBanSupportHelpWarning = Utils.castView(Utils.findRequiredView(source, R.id.ban_dialog_support_help_warning, "field 'mBanSupportHelpWarning'"), R.id.ban_dialog_support_help_warning, "field 'mBanSupportHelpWarning'", TextView.class);
    // The close button has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.ban_dialog_close, "method 'onViewClicked'");
    view3 = view;
    view.setOnClickListener(new CloseClickListener(target));
    view = Utils.findRequiredView(source, R.id.ban_dialog_dismiss, "method 'onViewClicked'");
    view4 = view;
    view.setOnClickListener(new DismissClickListener(target));
  }

  @Override
  @CallSuper
  public final void unbind() {
    BanDialog target = this.target;
    // Cleared on the first call, so a repeat call fails here instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanTitle = null;
    target.mBanText = null;
    target.mBanSupportAction = null;
    target.mBanSupportContainer = null;
    target.mBanSupportHelp = null;
    target.mBanSupportHelpWarning = null;

    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
  }
}
