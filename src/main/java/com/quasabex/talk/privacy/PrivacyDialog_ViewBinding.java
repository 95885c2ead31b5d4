/*
 * Binds PrivacyDialog's text and image fields and its OK button to views in a layout, and clears
 * them again in unbind. Each lookup requires the view to exist, so a layout without one of these
 * ids fails here with an exception naming the field or method.
 */
package com.quasabex.talk.privacy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasabex.talk.R;

public class PrivacyDialog_ViewBinding implements Unbinder {
  private PrivacyDialog target;

  private View okButton;

  @UiThread
  public PrivacyDialog_ViewBinding(PrivacyDialog target, View source) {
    this.target = target;

    target.mPrivacyTextCondition = Utils.findRequiredViewAsType(source, R.id.privacy_text_condition, "field 'mPrivacyTextCondition'", TextView.class);
    target.mPrivacyWindow = Utils.castView(Utils.findRequiredView(source, R.id.privacy_window, "field 'mPrivacyWindow'"), R.id.privacy_window, "field 'mPrivacyWindow'", ImageView.class);
    // The button is kept in okButton so that unbind can detach its click listener.
    View view = Utils.findRequiredView(source, R.id.btn_privacy_ok, "method 'onClick'");
    okButton = view;
    view.setOnClickListener(new PrivacyDialog_ViewBinding$ClickListener(target));
  }

  @Override
  @CallSuper
  public final void unbind() {
    PrivacyDialog target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrivacyTextCondition = null;
    target.mPrivacyWindow = null;

    okButton.setOnClickListener(null);
    okButton = null;
  }
}
