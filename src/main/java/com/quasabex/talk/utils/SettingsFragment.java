/*
 * Shows the settings screen: push, sound and vibration checkboxes, send-by-Enter, theme choice,
 * theme-selector and voice toggles, the chat background and the billing entry. onViewCreated reads
 * the EXTRA_FROM_CHAT and EXTRA_BILLING arguments and the feature flags to decide which rows
 * appear, then registers the fragment as an activity observer. onViewClicked lets whole rows
 * toggle their checkboxes, and onPause writes the checkbox states back to AppPreferences. A
 * gallery pick returns in onActivityResult, which saves the image as the chat background off the
 * main thread. Opening from chat hides the bottom navigation and locks the voice option.
 */
package com.quasabex.talk.utils;

import com.quasabex.talk.R;
import app.dns.AuthTokenListener;
import dialog.DialogUtils;
import http.FeatureFlags;
import base.DialogOwner;

import android.content.Context;
import android.content.Intent;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import java.io.FileOutputStream;
import java.io.InputStream;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.quasabex.talk.billing.BillingFragment;
import com.quasabex.talk.dialogs.PremiumSubscriptionDialog;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.messages.notice.auth.AuthTokenModel;
import com.rey.material.widget.CheckBox;

import java.io.File;
import java.util.List;

public class SettingsFragment extends DialogOwner implements AuthTokenListener {
    /**
     * Both push rows, shown or hidden together by KEY_PUSH_AVAILABLE in onViewCreated.
     */
    @BindViews({R.id.llPushNotice, R.id.pushNoticeSecondRow})
    List<View> mPushViews;
    /**
     * Billing buttons hidden together unless billing is offered; tv_btn_3 is also bound alone as
     * tvRemoveAds so its label can be set.
     */
    @BindViews({R.id.tv_btn_3, R.id.tv_btn_4})
    List<TextView> mRemoveAdViews;
    @BindView(R.id.cbPushNotice)
    CheckBox cbPushNotice;
    @BindView(R.id.cbSendByEnter)
    CheckBox cbSendByEnter;
    @BindView(R.id.cbDark)
    RadioButton cbDark;
    @BindView(R.id.cbLight)
    RadioButton cbLight;
    @BindView(R.id.cb1)
    CheckBox cb1;
    @BindView(R.id.cb2)
    CheckBox cb2;
    @BindView(R.id.cb3)
    CheckBox cb3;
    @BindView(R.id.cb4)
    CheckBox cb4;
    @BindView(R.id.cb5)
    CheckBox cb5;
    @BindView(R.id.llPushNotice)
    LinearLayout llPushNotice;
    @BindView(R.id.llSendByEnter)
    LinearLayout llSendByEnter;
    @BindView(R.id.llThemeDark)
    LinearLayout llThemeDark;
    @BindView(R.id.llThemeLight)
    LinearLayout llThemeLight;
    @BindView(R.id.llThemeSelectHide)
    LinearLayout llThemeSelectHide;
    @BindView(R.id.llVoiceDisable)
    LinearLayout llVoiceDisable;
    @BindView(R.id.tvVoiceDisableText)
    TextView tvVoiceDisableText;
    @BindView(R.id.ivVoiceDisableImg)
    ImageView ivVoiceDisableImg;
    @BindView(R.id.cbVoiceDisable)
    CheckBox cbVoiceDisable;
    @BindView(R.id.cbThemeSelectHide)
    CheckBox cbThemeSelectHide;
    @BindView(R.id.tv_btn_3)
    TextView tvRemoveAds;
    @BindView(R.id.llOCSound)
    LinearLayout llOCSound;
    @BindView(R.id.llOCVibro)
    LinearLayout llOCVibro;
    @BindView(R.id.llNMSGSound)
    LinearLayout llNMSGSound;
    @BindView(R.id.llNMSGVibro)
    LinearLayout llNMSGVibro;
    @BindView(R.id.llNMSGNotice)
    LinearLayout llNMSGNotice;
    @BindView(R.id.aboutVoiceDisable)
    ConstraintLayout aboutVoiceDisable;
    /**
     * Set from EXTRA_FROM_CHAT in onViewCreated; when true the voice option is read-only, and
     * onPause does not save it.
     */
    private boolean fromChat = false;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Only a result with a non-null data Uri is saved, off the main
        // thread, as the chat background; a toast tells whether it was set.
        if (resultCode == -1 && data != null && data.getData() != null) {
            // The activity and Uri are captured on the main thread before the task runs; the task
            // returns early if the activity was null.
            final Activity activity = this.getActivity();
            final Uri uri = data.getData();
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                if (activity == null) return;
                try {
                    Bitmap bitmap;
                    // If decoding fails, bitmap is null and compress throws; that case and any I/O
                    // error land in the catch and show the failure toast.
                    try (InputStream inputStream = activity.getContentResolver().openInputStream(uri)) {
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    }
                    // Always writes background.jpg in the app files directory at JPEG quality 100,
                    // replacing any earlier background; tv_btn_1 checks this same file.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(new File(activity.getFilesDir(), "background.jpg"))) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    }
                    activity.runOnUiThread(() -> DialogUtils.showToast("\u0424\u043e\u043d \u0434\u043b\u044f \u0447\u0430\u0442\u0430 \u0431\u044b\u043b \u0443\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d"));
                } catch (Throwable th) {
                    activity.runOnUiThread(() -> DialogUtils.showToast("\u0424\u043e\u043d \u0434\u043b\u044f \u0447\u0430\u0442\u0430 \u043d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0443\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c"));
                }
            });
        }
    }

    @Override
    public final void onAuthToken(AuthTokenModel model) {
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public final String getFragmentTitle() {
        return this.getString(R.string.settings_title);
    }

    /**
     * Undoes the addObservers call made in onViewCreated, so the activity stops notifying this
     * fragment once its view is gone.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ((MainActivity) this.getActivity()).removeObservers(this);
    }

    /**
     * The checkboxes hold the live state and toggling writes nothing, so every value is saved here
     * when the screen is left.
     */
    @Override
    public final void onPause() {
        super.onPause();
        // cb1 to cb5 map to the same keys as the rows that toggle them in onViewClicked: OC
        // vibration, OC sound, then new-message vibration, sound and notice.
        AppPreferences.getInstance().putBoolean(AppPreferences.KEY_PUSH_NOTICE, this.cbPushNotice.isChecked());
        AppPreferences.getInstance().putBoolean(AppPreferences.KEY_SEND_BY_ENTER, this.cbSendByEnter.isChecked());
        AppPreferences.getInstance().putBoolean(AppPreferences.KEY_OC_VIBRO, this.cb1.isChecked());
        AppPreferences.getInstance().putBoolean(AppPreferences.KEY_OC_SOUND, this.cb2.isChecked());
        AppPreferences.getInstance().putBoolean(AppPreferences.KEY_NMSG_VIBRO, this.cb3.isChecked());
        AppPreferences.getInstance().putBoolean(AppPreferences.KEY_NMSG_SOUND, this.cb4.isChecked());
        AppPreferences.getInstance().putBoolean(AppPreferences.KEY_NMSG_NOTICE, this.cb5.isChecked());
        // The checkbox means hide, as the stored key does (the search screen reads it).
        // Turning the selector on also forces KEY_THEME_SELECT_ENABLED to true.
        boolean isAvatarHide = this.cbThemeSelectHide.isChecked() ^ true;
        AppPreferences.getInstance().putBoolean(AppPreferences.KEY_THEME_SELECT_HIDDEN, !isAvatarHide);
        if (isAvatarHide) {
            AppPreferences.getInstance().putBoolean(AppPreferences.KEY_THEME_SELECT_ENABLED, Boolean.TRUE);
        }

        // The variable is reused: here it is the inverse of the disable checkbox, so a checked box
        // stores KEY_VOICE_ENABLED false.
        if (!this.fromChat) {
            isAvatarHide = this.cbVoiceDisable.isChecked() ^ true;
            AppPreferences.getInstance().putBoolean(AppPreferences.KEY_VOICE_ENABLED, isAvatarHide);
        }

    }

    @OnCheckedChanged
    public void onRadioButtonCheckChanged(CompoundButton button, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        // The two buttons sit in separate rows, outside one RadioGroup, so each unchecks the other.
        (button == this.cbDark ? this.cbLight : this.cbDark).setChecked(false);

        // isPressed is true for a user's tap or a row click, which presses the button first. The
        // setChecked calls in onViewCreated do not press, so they start no animation. Dark passes
        // 2 and light passes 1, the same values onViewCreated reads back from themeMode.
        if (button.isPressed()) {
            switch(button.getId()) {
                case R.id.cbDark:
                    ThemeAnimationLauncher.getInstance().launchThemeAnimation((MainActivity)this.getActivity(), 2, button);
                    break;
                case R.id.cbLight:
                    ThemeAnimationLauncher.getInstance().launchThemeAnimation((MainActivity)this.getActivity(), 1, button);
            }

        }


    }

    /**
     * Dispatches clicks by view id; row containers toggle their checkbox so a tap anywhere on the
     * row acts on it.
     */
    @OnClick
    public void onViewClicked(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.aboutVoiceDisable:
                PremiumSubscriptionDialog.createWithOkButton(getContext(), getString(R.string.premium_voice_about)).show();
                return;
            case R.id.cbVoiceDisable:
                // From chat the checkbox's own toggle is undone by restoring it from the stored
                // value (checked means voice off), and the voice_disable_in_chat dialog is shown.
                if (this.fromChat) {
                    this.cbVoiceDisable.setChecked(!AppPreferences.getInstance().getBoolean(AppPreferences.KEY_VOICE_ENABLED, true));
                    PremiumSubscriptionDialog.createWithOkButton(getContext(), getString(R.string.voice_disable_in_chat)).show();
                }
                return;
            // With no readable saved background, the image picker opens with request code 5;
            // otherwise a dialog offers change, delete or cancel.
            case R.id.tv_btn_1:
                Context context = (MainActivity)this.getActivity();
                File file = new File(context.getFilesDir(), "background.jpg");
                if (!file.exists() || !file.canRead()) {
                    Intent intent = new Intent("android.intent.action.PICK");
                    intent.setType("image/*");
                    this.startActivityForResult(intent, 5);
                } else {
                    (new AlertDialog.Builder((MainActivity)this.getActivity(), R.style.AlertDialogStyle)).setPositiveButton("Изменить", new DialogClickListener(this, 0)).setNegativeButton("Удалить", new BackgroundDeleteListener(this)).setNeutralButton("Отмена", null).setMessage("Выберите, удалить или изменить фон?").show();
                }
                return;
            // The billing screen receives fromChat as its argument.
            case R.id.tv_btn_3:
                AppMetricaLogger.reportSectionEvent(R.string.metrica_cat_billing, "Перешли к экрану из настроек");
                ((MainActivity)this.getActivity()).showFragment(BillingFragment.newInstance(this.fromChat));
                return;
            case R.id.llNMSGNotice:
                this.cb5.toggle();
                return;
            case R.id.llNMSGSound:
                this.cb4.toggle();
                return;
            case R.id.llNMSGVibro:
                this.cb3.toggle();
                return;
            case R.id.llOCSound:
                this.cb2.toggle();
                return;
            case R.id.llOCVibro:
                this.cb1.toggle();
                return;
            case R.id.llPushNotice:
                this.cbPushNotice.toggle();
                return;
            case R.id.llSendByEnter:
                this.cbSendByEnter.toggle();
                return;
            // Pressing before checking makes isPressed true in onRadioButtonCheckChanged, so a row
            // tap that changes the check launches the theme animation just as a direct tap does.
            case R.id.llThemeDark:
                this.cbDark.setPressed(true);
                this.cbDark.setChecked(true);
                return;
            case R.id.llThemeLight:
                this.cbLight.setPressed(true);
                this.cbLight.setChecked(true);
                return;
            case R.id.llThemeSelectHide:
                this.cbThemeSelectHide.toggle();
                return;
            // The row toggles the checkbox only when the fragment was not opened from chat; from
            // chat it only shows the explanation dialog.
            case R.id.llVoiceDisable:
                if (!this.fromChat) {
                    this.cbVoiceDisable.toggle();
                } else {
                    PremiumSubscriptionDialog.createWithOkButton(getContext(), getString(R.string.voice_disable_in_chat)).show();
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity)this.getActivity()).setNavigationIcon(R.drawable.b_back);
        ((MainActivity)this.getActivity()).addObservers(this);
        AppMetricaLogger.reportSectionEvent(R.string.metrica_cat_app, "Открыты настройки");
        // getArguments must be non-null here; a missing EXTRA_FROM_CHAT counts as false.
        boolean isFromChat = this.getArguments().getBoolean("EXTRA_FROM_CHAT", false);
        this.fromChat = isFromChat;
        if (isFromChat) {
            ((MainActivity)this.getActivity()).hideBottomNavigation();
        } else {
            ((MainActivity)this.getActivity()).showBottomNavigation();
        }

        // The voice row appears only with both premium and voice support; from chat, its text,
        // icon and checkbox are styled as disabled.
        if (FeatureFlags.isPremium() && FeatureFlags.isVoiceSupported()) {
            this.llVoiceDisable.setVisibility(View.VISIBLE);
            if (this.fromChat) {
                this.tvVoiceDisableText.setTextColor(DialogUtils.getThemeAttrValue(R.attr.colorTextDisabled, this.getContext()));
                this.ivVoiceDisableImg.setColorFilter(DialogUtils.getThemeAttrValue(R.attr.colorTextDisabled, this.getContext()), PorterDuff.Mode.SRC_IN);
                this.cbVoiceDisable.applyStyle(R.style.CheckBoxDisabled);
            }
        } else {
            this.llVoiceDisable.setVisibility(View.GONE);
        }

        if (FeatureFlags.isPremium()) {
            this.tvRemoveAds.setText("Премиум подписка");
        } else {
            this.tvRemoveAds.setText("Отключить рекламу");
        }

        // Every push view gets the same visibility, and a missing KEY_PUSH_AVAILABLE hides them.
        int i = 0;

        for(int size = this.mPushViews.size(); i < size; ++i) {
            this.mPushViews.get(i).setVisibility(AppPreferences.getInstance().getBoolean(AppPreferences.KEY_PUSH_AVAILABLE, false) ? View.VISIBLE : View.GONE);
        }

        // Posted to cb1's message queue, so SettingsCheckboxUpdater runs after onViewCreated
        // returns.
        this.cb1.post(new SettingsCheckboxUpdater(this));
        // themeMode 1 checks light and 2 checks dark; any other value leaves both buttons as the
        // layout set them.
        int opt = ThemeAnimationLauncher.getInstance().themeMode;
        if (opt != 1) {
            if (opt == 2) {
                this.cbLight.setChecked(false);
                this.cbDark.setChecked(true);
            }
        } else {
            this.cbLight.setChecked(true);
            this.cbDark.setChecked(false);
        }

        // The remove-ads buttons show only when EXTRA_BILLING is true and billing is available; 0
        // and 8 are the values of View.VISIBLE and View.GONE.
        boolean showRemoveAds;
        if (!this.getArguments().getBoolean("EXTRA_BILLING", false) || !FeatureFlags.isBillingAvailable()) {
            showRemoveAds = false;
        } else {
            showRemoveAds = true;
        }

        byte visibility;
        if (showRemoveAds) {
            visibility = 0;
        } else {
            visibility = 8;
        }

        List removeAdViews = this.mRemoveAdViews;
        int index = 0;

        for(int count = removeAdViews.size(); index < count; ++index) {
            ((TextView)removeAdViews.get(index)).setVisibility(visibility);
        }

    }
}
