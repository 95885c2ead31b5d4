/*
 * Subscription purchase screen that shows week, month and year plans priced from products the
 * billing presenter reports, lets the user pick one, and then starts a purchase or a support
 * email. Product callbacks and lifecycle hooks all lead to disableBilling, which rebuilds every
 * plan's visibility from four inputs: the paid flag, the remote config toggle, which products have
 * arrived and whether an error was reported. onStart asks the presenter for products.
 * onViewCreated registers the fragment with MainActivity as an observer and selects the month plan
 * by default, and onDestroyView removes the observer. The host must be a MainActivity, since
 * several calls cast to it.
 */
package com.quasabex.talk.billing;

import http.FeatureFlags;

import utils.StringChecks;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.quasabex.talk.R;
import com.quasabex.talk.api.entity.pojo.rest.RemoteProduct;
import com.quasabex.talk.api.entity.pojo.rest.SupportModel;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.messages.notice.auth.AuthTokenModel;
import com.quasabex.talk.support.SupportMvpView;
import com.quasabex.talk.support.SupportPresenter;
import com.quasabex.talk.utils.AppMetricaLogger;
import com.quasabex.talk.utils.AppPreferences;
import com.quasabex.talk.utils.NetworkUtils;
import com.quasabex.talk.utils.StringResources;

import app.support.handlers.SupportMailHelper;

import base.DialogOwner;

import listeners.BillingListener;

import java.util.List;

public class BillingFragment extends DialogOwner implements BillingMvpView, BillingListener, SupportMvpView {

    /**
     * Written by the generated presenter binder, which is why it is package-private and not
     * assigned in this class.
     */
    BillingPresenter mPresenter;

    SupportPresenter mSupportPresenter;

    @BindView(R.id.fragment_billing_main_container)
    ViewGroup mBillingMainContainer;

    @BindView(R.id.fragment_billing_pay_month)
    ViewGroup mBillingPayMonth;

    @BindView(R.id.fragment_billing_pay_month_amount)
    TextView mBillingPayMonthAmount;

    @BindView(R.id.fragment_billing_pay_week)
    ViewGroup mBillingPayWeek;

    @BindView(R.id.fragment_billing_pay_week_amount)
    TextView mBillingPayWeekAmount;

    @BindView(R.id.fragment_billing_pay_year)
    ViewGroup mBillingPayYear;

    @BindView(R.id.fragment_billing_pay_year_amount)
    TextView mBillingPayYearAmount;

    @BindView(R.id.fragment_billing_not_available)
    View mBillingNotAvailable;

    @BindViews({R.id.fragment_billing_pay_week, R.id.fragment_billing_pay_month, R.id.fragment_billing_pay_year, R.id.fragment_billing_go_pro_text})
    List<View> mPurchaseViews;

    @BindViews({R.id.fragment_billing_contact_us})
    List<View> mSupportViews;

    @BindView(R.id.fragment_billing_pay_radio_week)
    RadioButton mRadioWeek;

    @BindView(R.id.fragment_billing_pay_radio_month)
    RadioButton mRadioMonth;

    @BindView(R.id.fragment_billing_pay_radio_year)
    RadioButton mRadioYear;

    private RemoteProduct weekProduct;
    private RemoteProduct monthProduct;
    private RemoteProduct yearProduct;

    /**
     * Non-null only while the screen waits to go back online. onViewCreated registers it, and
     * onStop unregisters it and sets it back to null.
     */
    BroadcastReceiver mConnectivityReceiver;

    /**
     * The product the pay button buys. It is set by card clicks, and by a product callback when
     * that plan's card is already selected.
     */
    private RemoteProduct currentPurchaseProduct;

    private ProgressDialog mLoadingProgressDialog;

    /**
     * Read from the arguments in onViewCreated. When true, the bottom bar is hidden and billing
     * readiness is not recorded.
     */
    private boolean fromChat;

    /**
     * Set true by showNotAvailable and never reset in this class, so afterward the not-available
     * view stays visible and the pay button does nothing for this instance.
     */
    private boolean showProductError;

    // Remote config value that selects which plans are offered
    private int toggleBilling = (int) FirebaseRemoteConfig.getInstance().getLong(StringResources.TOGGLE_BILLING);

    /**
     * Rebuilds the whole plan UI from the current state, so each callback can call it again after
     * changing one field. Example: unpaid user, toggle 2, only the month product loaded. Week is
     * hidden by the switch, month is shown, year is hidden because its product is null, and the
     * not-available view is hidden because one product exists.
     */
    private void disableBilling() {
        // Prices are filled only for products that have arrived; cards without a product keep
        // their previous text.
        if (weekProduct != null) {
            mBillingPayWeekAmount.setText(weekProduct.getPrice());
        }
        if (monthProduct != null) {
            mBillingPayMonthAmount.setText(monthProduct.getPrice());
        }
        if (yearProduct != null) {
            mBillingPayYearAmount.setText(yearProduct.getPrice());
        }

        boolean paid = FeatureFlags.isPaid();

        // Paid users see the contact views in place of the purchase views, and unpaid users see
        // the reverse.
        for (View button : mPurchaseViews) {
            button.setVisibility(paid ? View.GONE : View.VISIBLE);
        }
        for (View button : mSupportViews) {
            button.setVisibility(paid ? View.VISIBLE : View.GONE);
        }

        // The toggle picks which plans are offered: 2 offers month and year, 3 offers all three,
        // and any other value offers week and month. A plan also needs its product loaded and the
        // user unpaid.
        switch (toggleBilling) {
            case 2: {
                mBillingPayWeek.setVisibility(View.GONE);
                mBillingPayMonth.setVisibility(monthProduct != null && !paid ? View.VISIBLE : View.GONE);
                mBillingPayYear.setVisibility(yearProduct != null && !paid ? View.VISIBLE : View.GONE);
                break;
            }
            case 3: {
                mBillingPayWeek.setVisibility(weekProduct != null && !paid ? View.VISIBLE : View.GONE);
                mBillingPayMonth.setVisibility(monthProduct != null && !paid ? View.VISIBLE : View.GONE);
                mBillingPayYear.setVisibility(yearProduct != null && !paid ? View.VISIBLE : View.GONE);
                break;
            }
            default: {
                mBillingPayWeek.setVisibility(weekProduct != null && !paid ? View.VISIBLE : View.GONE);
                mBillingPayMonth.setVisibility(monthProduct != null && !paid ? View.VISIBLE : View.GONE);
                mBillingPayYear.setVisibility(View.GONE);
                break;
            }
        }

        // Runs after the switch so it can override it. For an unpaid user, a reported error or no
        // loaded product hides all three cards and shows the not-available view.
        if (paid) {
            mBillingNotAvailable.setVisibility(View.GONE);
        } else {
            if (!showProductError && (weekProduct != null || monthProduct != null || yearProduct != null)) {
                mBillingNotAvailable.setVisibility(View.GONE);
            } else {
                mBillingNotAvailable.setVisibility(View.VISIBLE);
                mBillingPayWeek.setVisibility(View.GONE);
                mBillingPayMonth.setVisibility(View.GONE);
                mBillingPayYear.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the week product. If the week card is already selected, it also becomes the purchase
     * target, so a product that arrives late is still the one bought.
     */
    @Override
    public final void onFirstProduct(RemoteProduct notExpensive) {
        weekProduct = notExpensive;

        if (mBillingPayWeek.isSelected()) {
            currentPurchaseProduct = notExpensive;
        }

        disableBilling();
    }

    /**
     * Same as onFirstProduct, for the month card.
     */
    @Override
    public final void onSecondProduct(RemoteProduct medium) {
        monthProduct = medium;

        if (mBillingPayMonth.isSelected()) {
            currentPurchaseProduct = medium;
        }

        disableBilling();
    }

    /**
     * Same as onFirstProduct, for the year card.
     */
    @Override
    public final void onThirdProduct(RemoteProduct mostExpensive) {
        yearProduct = mostExpensive;

        if (mBillingPayYear.isSelected()) {
            currentPurchaseProduct = mostExpensive;
        }

        disableBilling();
    }

    /**
     * Records billing readiness only when the screen was not opened from chat, then refreshes the
     * UI.
     */
    @Override
    public final void onBillingReady() {

        if (!fromChat) {
            FeatureFlags.setBillingReady(true);
        }

        disableBilling();
    }

    /**
     * Sets the error flag that both disableBilling and the pay button check.
     */
    @Override
    public final void showNotAvailable() {
        showProductError = true;
        disableBilling();
    }

    /**
     * fromChat goes into the arguments bundle, so it is kept when the fragment is recreated and is
     * read back in onViewCreated.
     */
    public static BillingFragment newInstance(boolean fromChat) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_FROM_CHAT", fromChat);
        BillingFragment fragment = new BillingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only the checked change acts. The unchecks that selectPlan causes come back with checked
     * false and are ignored, which stops a loop. A radio change alters only the selection, not
     * currentPurchaseProduct.
     */
    @OnCheckedChanged({R.id.fragment_billing_pay_radio_week,
            R.id.fragment_billing_pay_radio_month,
            R.id.fragment_billing_pay_radio_year
    })
    public void onRadioButtonCheckChanged(CompoundButton button, boolean checked) {
        if (checked) {
            switch (button.getId()) {
                case R.id.fragment_billing_pay_radio_week: {
                    selectPlan(mBillingPayWeek);
                    break;
                }
                case R.id.fragment_billing_pay_radio_month: {
                    selectPlan(mBillingPayMonth);
                    break;
                }
                case R.id.fragment_billing_pay_radio_year: {
                    selectPlan(mBillingPayYear);
                    break;
                }
            }
        }
    }

    /**
     * Compares ids so that only the matching card is selected, checked and raised while the other
     * two are cleared. A view that matches none of the cards clears all three.
     */
    private void selectPlan(View view) {
        setPlanSelected(mBillingPayWeek, mRadioWeek, mBillingPayWeek.getId() == view.getId());
        setPlanSelected(mBillingPayMonth, mRadioMonth, mBillingPayMonth.getId() == view.getId());
        setPlanSelected(mBillingPayYear, mRadioYear, mBillingPayYear.getId() == view.getId());
    }

    private static void setPlanSelected(View view, RadioButton button, boolean selected) {
        view.setSelected(selected);
        button.setChecked(selected);
        // The selected card gets 10 dp of elevation, converted to pixels; the others lie flat at
        // 0.
        view.setElevation(selected ? StringChecks.dpToPx(view.getContext(), 10) : 0);
    }

    @Override
    public final void onResume() {
        super.onResume();
        disableBilling();
    }

    /**
     * Products are requested on every start, so each return to the screen reloads prices through
     * the product callbacks.
     */
    @Override
    public final void onStart() {
        super.onStart();
        mPresenter.loadProducts();
    }

    @Override
    public final void onStop() {
        // Unregisters the receiver and sets it to null, so a later onViewCreated while offline can
        // register a new one.
        super.onStop();
        if (mConnectivityReceiver != null) {
            ((MainActivity) getActivity()).unregisterReceiver(mConnectivityReceiver);
            mConnectivityReceiver = null;
        }
    }

    @OnClick({R.id.fragment_billing_pay_week, R.id.fragment_billing_pay_month, R.id.fragment_billing_pay_year, R.id.fragment_billing_pay_button, R.id.fragment_billing_contact_us})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_billing_pay_week: {
                currentPurchaseProduct = weekProduct;
                selectPlan(view);
                break;
            }
            case R.id.fragment_billing_pay_month: {
                currentPurchaseProduct = monthProduct;
                selectPlan(view);
                break;
            }
            case R.id.fragment_billing_pay_year: {
                currentPurchaseProduct = yearProduct;
                selectPlan(view);
                break;
            }
            case R.id.fragment_billing_pay_button: {
                // Nothing happens until a card with a loaded product has been clicked or filled in
                // by a callback, and no error has been reported.
                if (currentPurchaseProduct != null && !showProductError) {
                    mPresenter.buyProduct(getActivity(), currentPurchaseProduct);
                }
                break;
            }
            case R.id.fragment_billing_contact_us: {
                // The email itself is sent from showSupport.
                mSupportPresenter.updateSetting(true);
                break;
            }
        }
    }

    /**
     * Builds a single spinner dialog the first time it is called and reuses it after that. The
     * user cannot cancel the dialog, so every show needs a later call with false to dismiss it.
     */
    @Override
    public final void setLoading(boolean loading) {
        if (mLoadingProgressDialog == null) {
            mLoadingProgressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dialog);
            mLoadingProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mLoadingProgressDialog.setIndeterminate(false);
            mLoadingProgressDialog.setMessage(getString(R.string.waiting_dialog_loading));
            mLoadingProgressDialog.setCancelable(false);
            mLoadingProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (loading) {
            mLoadingProgressDialog.show();
        } else {
            mLoadingProgressDialog.dismiss();
        }
    }

    @Override
    public final void showSupport(SupportModel model) {
        SupportMailHelper.sendSupportEmail(((MainActivity) getActivity()), model);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((MainActivity) getActivity()).addObservers(this);

        // Stores a flag in preferences recording that the billing screen has been opened.
        AppPreferences.getInstance().put(AppPreferences.BILLING_SHOWN, Boolean.TRUE);

        disableBilling();
        // Read after the first disableBilling call; that call does not use fromChat.
        fromChat = getArguments().getBoolean("EXTRA_FROM_CHAT", false);

        if (fromChat) {
            ((MainActivity) getActivity()).hideBottomNavigation();
        } else {
            ((MainActivity) getActivity()).showBottomNavigation();
        }

        boolean paid = FeatureFlags.isPaid();
        // The paid or unpaid state is logged as a parameter of the screen-opened event.
        AppMetricaLogger.reportSectionParam(R.string.metrica_cat_billing,
                getString(R.string.metrica_billing_screen_opened),
                getString(paid ? R.string.metrica_billing_paid : R.string.metrica_billing_unpaid));
        // Waits for the connection to come back when offline
        if (!NetworkUtils.isNetworkConnected() && mConnectivityReceiver == null) {
            // Registered only when offline and no receiver is active yet. The receiver gets this
            // fragment, and onStop unregisters it.
            mConnectivityReceiver = new BillingDisconnectReceiver(this);
            // Filters for the system broadcast sent when network connectivity changes.
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            ((MainActivity) getActivity()).registerReceiver(mConnectivityReceiver, filter);
        }

        // Month is selected by default, but currentPurchaseProduct is not set here. The pay button
        // stays inactive until a card is clicked, or until onSecondProduct arrives while the month
        // card is selected.
        selectPlan(mBillingPayMonth);
    }

    /**
     * Empty, so auth token events have no effect on this screen.
     */
    @Override
    public final void onAuthToken(AuthTokenModel authToken) {

    }

    @Override protected final int getLayoutId() {
        return R.layout.fragment_billing;
    }

    /**
     * Removes the observer that onViewCreated added to MainActivity.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ((MainActivity) getActivity()).removeObservers(this);
    }
}
