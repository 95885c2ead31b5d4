/*
 * Binds NativeBanner's annotated fields to views found by id and clears them again on unbind. The
 * one-argument constructor searches inside the banner itself, while the two-argument form searches
 * a given source view. Each lookup is required and type-checked, and the field name is passed for
 * the failure message.
 */
package com.quasabex.talk.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.appodeal.ads.NativeIconView;
import com.quasabex.talk.R;

public class NativeBanner_ViewBinding implements Unbinder {
  private NativeBanner target;

  @UiThread
  public NativeBanner_ViewBinding(NativeBanner target) {
    this(target, target);
  }

  @UiThread
  public NativeBanner_ViewBinding(NativeBanner target, View source) {
    this.target = target;

    target.mNativeIcon = Utils.findRequiredViewAsType(source, R.id.native_icon, "field 'mNativeIcon'", NativeIconView.class);
    target.mNativeAd = Utils.findRequiredViewAsType(source, R.id.native_ad, "field 'mNativeAd'", TextView.class);
    target.mNativeTitle = Utils.findRequiredViewAsType(source, R.id.native_title, "field 'mNativeTitle'", TextView.class);
    target.mNativeDescription = Utils.findRequiredViewAsType(source, R.id.native_description, "field 'mNativeDescription'", TextView.class);
    target.mNativeButton = Utils.findRequiredViewAsType(source, R.id.native_button, "field 'mNativeButton'", Button.class);
    target.mNativeProviderContainer = Utils.findRequiredViewAsType(source, R.id.native_provider_container, "field 'mNativeProviderContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeBanner target = this.target;
    // Keeping the target in a field and nulling it here makes a second unbind fail fast instead of
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the banner's references to its child views.
    target.mNativeIcon = null;
    target.mNativeAd = null;
    target.mNativeTitle = null;
    target.mNativeDescription = null;
    target.mNativeButton = null;
    target.mNativeProviderContainer = null;
  }
}
