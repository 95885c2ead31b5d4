package com.quasabex.talk.billing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quasabex.talk.R;

import i.d;

/**
 * Binds the billing layout into BillingFragment and keeps every view that gets a listener, so
 * unbind can detach those listeners later.
 */
public class BillingFragment_ViewBinding implements Unbinder {
  private BillingFragment fragment;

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
    // Kept so unbind can clear the fragment's fields and can detect a second unbind.
    fragment = target;

    target.mBillingMainContainer = d.c(source, R.id.fragment_billing_main_container, "field 'mBillingMainContainer'", ViewGroup.class);
    target.mBillingPayWeekAmount = d.a(d.b(source, R.id.item_billing_week_amount, "field 'mBillingPayWeekAmount'"), R.id.item_billing_week_amount, "field 'mBillingPayWeekAmount'", TextView.class);
    target.mBillingPayMonthAmount = d.a(d.b(source, R.id.item_billing_month_amount, "field 'mBillingPayMonthAmount'"), R.id.item_billing_month_amount, "field 'mBillingPayMonthAmount'", TextView.class);
    target.mBillingPayYearAmount = d.a(d.b(source, R.id.item_billing_year_amount, "field 'mBillingPayYearAmount'"), R.id.item_billing_year_amount, "field 'mBillingPayYearAmount'", TextView.class);
    // The week, month and year rows are bound twice: here as click targets, and again below in
    // mPurchaseViews, so both references point at the same View.
    View payWeek = d.b(source, R.id.item_billing_week, "field 'mBillingPayWeek' and method 'onViewClicked'");
    target.mBillingPayWeek = d.a(payWeek, R.id.item_billing_week, "field 'mBillingPayWeek'", ViewGroup.class);
    payWeekView = payWeek;
    payWeek.setOnClickListener(new PayWeekClickListener(target));

    View payMonth = d.b(source, R.id.item_billing_month, "field 'mBillingPayMonth' and method 'onViewClicked'");
    target.mBillingPayMonth = d.a(payMonth, R.id.item_billing_month, "field 'mBillingPayMonth'", ViewGroup.class);
    payMonthView = payMonth;
    payMonth.setOnClickListener(new PayMonthClickListener(target));

    View payYear = d.b(source, R.id.item_billing_year, "field 'mBillingPayYear' and method 'onViewClicked'");
    target.mBillingPayYear = d.a(payYear, R.id.item_billing_year, "field 'mBillingPayYear'", ViewGroup.class);
    payYearView = payYear;
    payYear.setOnClickListener(new PayYearClickListener(target));

    // All three radio buttons report to one fragment callback, which gets the button and must tell
    // the three apart by it.
    View radioWeek = d.b(source, R.id.item_billing_radio_week, "field 'mRadioWeek' and method 'onRadioButtonCheckChanged'");
    target.mRadioWeek = d.a(radioWeek, R.id.item_billing_radio_week, "field 'mRadioWeek'", RadioButton.class);
    radioWeekView = radioWeek;
    ((CompoundButton) radioWeek).setOnCheckedChangeListener(new WeekCheckedListener(target));

    View radioMonth = d.b(source, R.id.item_billing_radio_month, "field 'mRadioMonth' and method 'onRadioButtonCheckChanged'");
    target.mRadioMonth = d.a(radioMonth, R.id.item_billing_radio_month, "field 'mRadioMonth'", RadioButton.class);
    radioMonthView = radioMonth;
    ((CompoundButton) radioMonth).setOnCheckedChangeListener(new MonthCheckedListener(target));

    View radioYear = d.b(source, R.id.item_billing_radio_year, "field 'mRadioYear' and method 'onRadioButtonCheckChanged'");
    target.mRadioYear = d.a(radioYear, R.id.item_billing_radio_year, "field 'mRadioYear'", RadioButton.class);
    radioYearView = radioYear;
    ((CompoundButton) radioYear).setOnCheckedChangeListener(new YearCheckedListener(target));

    target.mBillingNotAvailable = d.b(source, R.id.fragment_billing_not_available, "field 'mBillingNotAvailable'");
    // The support and purchase views are kept only in this class, not on the fragment; the
    // purchase view also appears in mPurchaseViews.
    supportButton = d.b(source, R.id.fragment_billing_support, "method 'onViewClicked'");
    supportButton.setOnClickListener(new SupportClickListener(target));

    purchaseButton = d.b(source, R.id.fragment_billing_purchase, "method 'onViewClicked'");
    purchaseButton.setOnClickListener(new PurchaseClickListener(target));

    // mSupportViews holds one view; mPurchaseViews holds eight, in this order.
    target.mSupportViews = d.d(new View[] {
        d.b(source, R.id.fragment_billing_advantages, "field 'mSupportViews'")});
    target.mPurchaseViews = d.d(new View[] {
        d.b(source, R.id.fragment_billing_title, "field 'mPurchaseViews'"), 
        d.b(source, R.id.fragment_billing_advantages_container, "field 'mPurchaseViews'"), 
        d.b(source, R.id.item_billing_week, "field 'mPurchaseViews'"), 
        d.b(source, R.id.item_billing_month, "field 'mPurchaseViews'"), 
        d.b(source, R.id.item_billing_year, "field 'mPurchaseViews'"), 
        d.b(source, R.id.billing_advantages, "field 'mPurchaseViews'"), 
        d.b(source, R.id.fragment_billing_purchase, "field 'mPurchaseViews'"), 
        d.b(source, R.id.fragment_billing_main, "field 'mPurchaseViews'")});
  }

  @Override
  @CallSuper
  public final void unbind() {
    BillingFragment target = fragment;
    // A second unbind throws, because the first call nulls fragment before doing anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    // Nulling these stops the fragment from holding views after its layout is gone.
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

    // Each listener holds the fragment, so it is removed before the view reference is dropped;
    // otherwise the views would keep the fragment reachable.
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
