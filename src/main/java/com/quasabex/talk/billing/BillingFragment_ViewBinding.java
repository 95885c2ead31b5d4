/*
 * Binds the billing screen's views from the inflated layout `source` into the fragment's fields
 * and attaches their listeners; `unbind` later undoes both steps. Clicks on the three pay rows,
 * the support view and the purchase button all reach the fragment's `onViewClicked`, which
 * receives the clicked view. The three radio buttons reach `onRadioButtonCheckChanged`. The
 * private fields keep every view that got a listener, so `unbind` can detach the listeners after
 * the fragment's own fields are cleared. Binding happens once, in the constructor, and `unbind`
 * can run only once after it.
 */
package com.quasabex.talk.billing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasabex.talk.R;

public class BillingFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until `unbind`; null afterwards, and that null is what makes a second
   * `unbind` throw.
   */
  private BillingFragment fragment;

  /**
   * This field and the next five keep the views that received listeners, so `unbind` can detach
   * them even after the fragment's fields are nulled.
   */
  private View payWeekView;

  private View payMonthView;

  private View payYearView;

  private View radioWeekView;

  private View radioMonthView;

  private View radioYearView;

  private View supportButton;

  private View purchaseButton;

  @UiThread
  public BillingFragment_ViewBinding(final BillingFragment target, View source) {
    fragment = target;

    target.mBillingMainContainer = Utils.findRequiredViewAsType(source, R.id.fragment_billing_main_container, "field 'mBillingMainContainer'", ViewGroup.class);
    // `castView` also checks the view's class, so a view with the right id but the wrong type
    // fails at bind time.
    target.mBillingPayWeekAmount = Utils.castView(Utils.findRequiredView(source, R.id.fragment_billing_pay_week_amount, "field 'mBillingPayWeekAmount'"), R.id.fragment_billing_pay_week_amount, "field 'mBillingPayWeekAmount'", TextView.class);
    target.mBillingPayMonthAmount = Utils.castView(Utils.findRequiredView(source, R.id.fragment_billing_pay_month_amount, "field 'mBillingPayMonthAmount'"), R.id.fragment_billing_pay_month_amount, "field 'mBillingPayMonthAmount'", TextView.class);
    target.mBillingPayYearAmount = Utils.castView(Utils.findRequiredView(source, R.id.fragment_billing_pay_year_amount, "field 'mBillingPayYearAmount'"), R.id.fragment_billing_pay_year_amount, "field 'mBillingPayYearAmount'", TextView.class);
    // One view serves both a field and a click method, which is why its description names both.
    View payWeek = Utils.findRequiredView(source, R.id.fragment_billing_pay_week, "field 'mBillingPayWeek' and method 'onViewClicked'");
    target.mBillingPayWeek = Utils.castView(payWeek, R.id.fragment_billing_pay_week, "field 'mBillingPayWeek'", ViewGroup.class);
    payWeekView = payWeek;
    // Each listener keeps `target` and passes the clicked view on, so the fragment must tell the
    // rows apart by the view it receives.
    payWeek.setOnClickListener(new PayWeekClickListener(target));

    View payMonth = Utils.findRequiredView(source, R.id.fragment_billing_pay_month, "field 'mBillingPayMonth' and method 'onViewClicked'");
    target.mBillingPayMonth = Utils.castView(payMonth, R.id.fragment_billing_pay_month, "field 'mBillingPayMonth'", ViewGroup.class);
    payMonthView = payMonth;
    payMonth.setOnClickListener(new PayMonthClickListener(target));

    View payYear = Utils.findRequiredView(source, R.id.fragment_billing_pay_year, "field 'mBillingPayYear' and method 'onViewClicked'");
    target.mBillingPayYear = Utils.castView(payYear, R.id.fragment_billing_pay_year, "field 'mBillingPayYear'", ViewGroup.class);
    payYearView = payYear;
    payYear.setOnClickListener(new PayYearClickListener(target));

    // A checked-change listener fires both when the button is checked and when it is unchecked,
    // passing the new state as `isChecked`.
    View radioWeek = Utils.findRequiredView(source, R.id.fragment_billing_pay_radio_week, "field 'mRadioWeek' and method 'onRadioButtonCheckChanged'");
    target.mRadioWeek = Utils.castView(radioWeek, R.id.fragment_billing_pay_radio_week, "field 'mRadioWeek'", RadioButton.class);
    radioWeekView = radioWeek;
    ((CompoundButton) radioWeek).setOnCheckedChangeListener(new WeekCheckedListener(target));

    View radioMonth = Utils.findRequiredView(source, R.id.fragment_billing_pay_radio_month, "field 'mRadioMonth' and method 'onRadioButtonCheckChanged'");
    target.mRadioMonth = Utils.castView(radioMonth, R.id.fragment_billing_pay_radio_month, "field 'mRadioMonth'", RadioButton.class);
    radioMonthView = radioMonth;
    ((CompoundButton) radioMonth).setOnCheckedChangeListener(new MonthCheckedListener(target));

    View radioYear = Utils.findRequiredView(source, R.id.fragment_billing_pay_radio_year, "field 'mRadioYear' and method 'onRadioButtonCheckChanged'");
    target.mRadioYear = Utils.castView(radioYear, R.id.fragment_billing_pay_radio_year, "field 'mRadioYear'", RadioButton.class);
    radioYearView = radioYear;
    ((CompoundButton) radioYear).setOnCheckedChangeListener(new YearCheckedListener(target));

    // This view is kept as a plain View, so no cast check applies.
    target.mBillingNotAvailable = Utils.findRequiredView(source, R.id.fragment_billing_not_available, "field 'mBillingNotAvailable'");
    // The support and purchase views are kept only in this class, not on the fragment; the
    // support view also appears in mSupportViews.
    supportButton = Utils.findRequiredView(source, R.id.fragment_billing_contact_us, "method 'onViewClicked'");
    supportButton.setOnClickListener(new SupportClickListener(target));

    purchaseButton = Utils.findRequiredView(source, R.id.fragment_billing_pay_button, "method 'onViewClicked'");
    purchaseButton.setOnClickListener(new PurchaseClickListener(target));

    // mSupportViews holds one view; mPurchaseViews holds four, in this order.
    target.mSupportViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.fragment_billing_contact_us, "field 'mSupportViews'"));
    // The week, month and year entries are looked up by the same ids as `mBillingPayWeek`,
    // `mBillingPayMonth` and `mBillingPayYear`, so they are those same views.
    target.mPurchaseViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.fragment_billing_pay_week, "field 'mPurchaseViews'"), 
        Utils.findRequiredView(source, R.id.fragment_billing_pay_month, "field 'mPurchaseViews'"), 
        Utils.findRequiredView(source, R.id.fragment_billing_pay_year, "field 'mPurchaseViews'"), 
        Utils.findRequiredView(source, R.id.fragment_billing_go_pro_text, "field 'mPurchaseViews'"));
  }

  @Override
  @CallSuper
  public final void unbind() {
    BillingFragment target = fragment;
    // Because `fragment` is set to null on the next line, calling `unbind` twice throws here
    // instead of touching views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    // After this the fragment holds no view references, so any code reading these fields after
    // `unbind` sees null.
    target.mBillingMainContainer = null;
    target.mBillingPayWeekAmount = null;
    target.mBillingPayMonthAmount = null;
    target.mBillingPayYearAmount = null;
    target.mBillingPayWeek = null;
    target.mBillingPayMonth = null;
    target.mBillingPayYear = null;
    target.mRadioWeek = null;
    target.mRadioMonth = null;
    target.mRadioYear = null;
    target.mBillingNotAvailable = null;
    target.mSupportViews = null;
    target.mPurchaseViews = null;

    // Each listener holds the fragment, so detaching it breaks the link from the view back to the
    // fragment before the view reference is dropped.
    payWeekView.setOnClickListener(null);
    payWeekView = null;
    payMonthView.setOnClickListener(null);
    payMonthView = null;
    payYearView.setOnClickListener(null);
    payYearView = null;
    ((CompoundButton) radioWeekView).setOnCheckedChangeListener(null);
    radioWeekView = null;
    ((CompoundButton) radioMonthView).setOnCheckedChangeListener(null);
    radioMonthView = null;
    ((CompoundButton) radioYearView).setOnCheckedChangeListener(null);
    radioYearView = null;
    supportButton.setOnClickListener(null);
    supportButton = null;
    purchaseButton.setOnClickListener(null);
    purchaseButton = null;
  }
}
