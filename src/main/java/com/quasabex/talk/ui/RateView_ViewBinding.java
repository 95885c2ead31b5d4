/*
 * Binds RateView's fields to views found by id in the source view and attaches debouncing click
 * listeners to the store and later buttons. unbind reverses this: it nulls the fields and detaches
 * both listeners, and it may run only once.
 */
package com.quasabex.talk.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.quasabex.talk.R;
import com.willy.ratingbar.ScaleRatingBar;

public class RateView_ViewBinding implements Unbinder {
  private RateView target;

  /**
   * Store button, kept so unbind can detach its listener.
   */
  private View view2;

  /**
   * Later button, kept so unbind can detach its listener.
   */
  private View view3;

  @UiThread
  public RateView_ViewBinding(RateView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when an id is absent, so the layout must hold all six bound ids.
    target.mRateText = Utils.findRequiredViewAsType(source, R.id.text_rate, "field 'mRateText'", TextView.class);
    target.mRateView = Utils.castView(Utils.findRequiredView(source, R.id.rating_bar, "field 'mRateView'"), R.id.rating_bar, "field 'mRateView'", ScaleRatingBar.class);
    target.mRateText2 = Utils.castView(Utils.findRequiredView(source, R.id.text_rate2, "field 'mRateText2'"), R.id.text_rate2, "field 'mRateText2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rate_google_play, "field 'mRateGooglePlay' and method 'onClick'");
    target.mRateGooglePlay = Utils.castView(view, R.id.rate_google_play, "field 'mRateGooglePlay'", TextView.class);
    view2 = view;
    view.setOnClickListener(new GooglePlayClickListener(target));
    view = Utils.findRequiredView(source, R.id.rate_later, "field 'mRateLate' and method 'onClick'");
    target.mRateLate = Utils.castView(view, R.id.rate_later, "field 'mRateLate'", TextView.class);
    view3 = view;
    view.setOnClickListener(new LateClickListener(target));
    target.mRateTextThank = Utils.castView(Utils.findRequiredView(source, R.id.text_rate_thank, "field 'mRateTextThank'"), R.id.text_rate_thank, "field 'mRateTextThank'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    RateView target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRateText = null;
    target.mRateView = null;
    target.mRateText2 = null;
    target.mRateGooglePlay = null;
    target.mRateLate = null;
    target.mRateTextThank = null;

    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
