/*
 * Shows the main menu and routes each row to its destination: saved chats, rules, settings, help,
 * the companion voice app and billing. The billing row, the subscription label and icon, and the
 * voice-app promotion are refreshed from feature flags, preferences and an installed-package
 * check, both when the view is created and on every resume. The fragment registers with
 * MainActivity as an observer in onViewCreated and unregisters in onDestroyView, so auth-token
 * updates can re-evaluate billing visibility. showSupport and setLoading serve as its
 * SupportMvpView methods.
 */
package com.quasabex.talk.menu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quasabex.talk.R;
import com.quasabex.talk.api.entity.pojo.rest.SupportModel;
import com.quasabex.talk.billing.BillingFragment;
import com.quasabex.talk.chat.saved.SavedChatsActivity;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.messages.notice.auth.AuthTokenModel;
import com.quasabex.talk.support.SupportMvpView;
import com.quasabex.talk.support.SupportPresenter;
import com.quasabex.talk.utils.AppLauncher;
import com.quasabex.talk.utils.AppMetricaLogger;
import com.quasabex.talk.utils.AppPreferences;
import com.quasabex.talk.utils.RulesFragment;
import com.quasabex.talk.utils.SettingsFragment;

import http.FeatureFlags;

import io.appmetrica.analytics.AppMetrica;

import app.support.handlers.SupportMailHelper;

import com.arellomobile.mvp.MvpView;

import app.dns.AuthTokenListener;

import base.DialogOwner;

public class MenuFragment extends DialogOwner implements MvpView, SupportMvpView, AuthTokenListener {
    @BindView(R.id.adInfo) TextView adInfo;
    @BindView(R.id.adDescription) TextView adDescription;
    @BindView(R.id.billing) ConstraintLayout billing;
    @BindView(R.id.conversation) ConstraintLayout conversation;
    @BindView(R.id.settings) ConstraintLayout settings;
    @BindView(R.id.rules) ConstraintLayout rules;
    @BindView(R.id.help) ConstraintLayout help;
    @BindView(R.id.menuFragment) FrameLayout menuFragment;
    @BindView(R.id.iv_billing) ImageView ivBilling;
    @BindView(R.id.billingText) TextView billingText;
    private ProgressDialog progressDialog;

    /**
     * Assigned by the support binding in MenuFragment$$PresentersBinder, which is why this field
     * is package-private.
     */
    SupportPresenter supportPresenter;

    /**
     * The billing row is shown only when FeatureFlags allows billing; an active-subscription
     * preference, defaulting to false, switches the label and icon from the remove-ads pair to the
     * premium pair.
     */
    private void updateBillingAndAdViews() {
        billing.setVisibility(FeatureFlags.isBillingAvailable() ? View.VISIBLE : View.GONE);

        if (AppPreferences.getInstance().getBoolean(AppPreferences.PREF_SUBSCRIPTION_ACTIVE, false)) {
            billingText.setText("Премиум подписка");
            ivBilling.setImageResource(R.drawable.verified);
        } else {
            billingText.setText("Отключить рекламу");
            ivBilling.setImageResource(R.drawable.block_ad);
        }

        boolean voiceAppInstalled = false;
        PackageManager pm = getContext().getPackageManager();
        // getApplicationInfo throws NameNotFoundException when the package is absent, which leaves
        // the flag false; when the app is installed, the ad block is hidden and the text switches
        // to the enjoy-other-app string.
        try {
            pm.getApplicationInfo("com.quasabex.chatruletka.voice", 0);
            voiceAppInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            // Ничего не делаем
        }
        adInfo.setVisibility(voiceAppInstalled ? View.GONE : View.VISIBLE);
        adDescription.setText(getString(
                voiceAppInstalled ? R.string.enjoy_other_app : R.string.recommend_install_other_app
        ));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_menu;
    }

    @Override
    public final void showSupport(SupportModel supportModel) {
        SupportMailHelper.sendSupportEmail((MainActivity) getActivity(), supportModel);
    }

    @Override
    public final void onAuthToken(AuthTokenModel authTokenModel) {
        // Only billing visibility is re-checked on a new auth token; the label, icon and voice-app
        // views wait for the next resume.
        billing.setVisibility(FeatureFlags.isBillingAvailable() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onDestroyView() {
        // Unregisters from MainActivity to match the addObservers call in onViewCreated, so no
        // auth-token callback reaches a fragment whose views are gone.
        super.onDestroyView();
        ((MainActivity) getActivity()).removeObservers(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateBillingAndAdViews();
    }

    /**
     * One handler for every menu row, dispatched on the clicked view's id; ids not listed fall
     * through and do nothing.
     */
    @OnClick
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.conversation:
                startActivity(new Intent(getContext(), SavedChatsActivity.class));
                break;
            case R.id.rules:
                ((MainActivity) getActivity()).showFragment(new RulesFragment());
                break;
            case R.id.settings:
                MainActivity activity = (MainActivity) getActivity();
                Bundle bundle = new Bundle();
                // The settings screen opens with billing enabled and is marked as not reached from
                // a chat.
                bundle.putBoolean("EXTRA_BILLING", true);
                bundle.putBoolean("EXTRA_FROM_CHAT", false);
                SettingsFragment settingsFragment = new SettingsFragment();
                settingsFragment.setArguments(bundle);
                activity.showFragment(settingsFragment);
                break;
            case R.id.help:
                supportPresenter.updateSetting(false);
                break;
            case R.id.clickableView:
                // launchVoiceApp returning true means the app was opened; otherwise the market
                // page for its package is opened, and a failure to start it, such as no activity
                // for the market scheme, is reported to AppMetrica instead of crashing.
                if (AppLauncher.launchVoiceApp(getContext())) {
                    AppMetricaLogger.reportSectionParam(R.string.metrika_key_actions, "Приложение AUDIOCHAT", "Открыто (menu)");
                } else {
                    AppMetricaLogger.reportSectionParam(R.string.metrika_key_actions, "Приложение AUDIOCHAT", "Переход в Google Play");
                    intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.quasabex.chatruletka.voice")
                    );
                    try {
                        startActivity(intent);
                    } catch (final Exception e) {
                        AppMetrica.reportError("[Open Google Play]", e);
                    }
                }
                break;
            case R.id.billing:
                ((MainActivity) getActivity()).showFragment(BillingFragment.newInstance(false));
                break;
            default:
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppMetricaLogger.reportSectionEvent(R.string.metrika_key_actions, "Открыто меню");

        ((MainActivity) getActivity()).addObservers(this);
        // Views are refreshed here and again in onResume, so they reflect current state both on
        // first display and after returning from another screen.
        updateBillingAndAdViews();
    }

    @Override
    public final void setLoading(boolean isLoading) {
        // The progress dialog is built lazily on the first call and then reused; it cannot be
        // cancelled by the user, so only setLoading(false) closes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), R.style.AlertDialogCustom);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (isLoading) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }
}
