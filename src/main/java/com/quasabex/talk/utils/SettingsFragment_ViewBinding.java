package com.quasabex.talk.utils;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.rey.material.widget.CheckBox;

import butterknife.internal.Utils;

/**
 * Wires the settings layout into SettingsFragment fields and sends clicks to onViewClicked and
 * radio changes to onRadioButtonCheckChanged. unbind undoes both.
 */
public class SettingsFragment_ViewBinding implements Unbinder {
    private SettingsFragment target;

    /**
     * Each view that gets a listener is kept here, so unbind can still detach its listener after
     * the fragment fields are set to null.
     */
    private View themeLightView;
    private View themeDarkView;
    private View nmsgNoticeView;
    private View nmsgSoundView;
    private View nmsgVibroView;
    private View ocSoundView;
    private View ocVibroView;
    private View sendByEnterView;
    private View pushNoticeView;
    private View voiceDisableView;
    private View themeSelectHideView;
    private View cbVoiceDisableView;
    private View cbLightView;
    private View cbDarkView;
    private View aboutVoiceDisableView;
    private View removeAdsView;
    private View purchaseView;
    private View restoreView;

    /**
     * Must run on the UI thread. Every listener attached here holds the fragment until unbind
     * clears it.
     */
    @UiThread
    public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
        this.target = target;

        // Every view that gets a listener passes through this variable. It is copied into its own
        // field before the next step overwrites it.
        View view;
        view = Utils.findRequiredView(source, 2131362725, "field 'llThemeLight' and method 'onViewClicked'");
        target.llThemeLight = Utils.castView(view, 2131362725, "field 'llThemeLight'", LinearLayout.class);
        themeLightView = view;
        view.setOnClickListener(new ThemeLightClick(target));
        view = Utils.findRequiredView(source, 2131362724, "field 'llThemeDark' and method 'onViewClicked'");
        target.llThemeDark = Utils.castView(view, 2131362724, "field 'llThemeDark'", LinearLayout.class);
        themeDarkView = view;
        view.setOnClickListener(new ThemeDarkClick(target));
        view = Utils.findRequiredView(source, 2131362717, "field 'llNMSGNotice' and method 'onViewClicked'");
        target.llNMSGNotice = Utils.castView(view, 2131362717, "field 'llNMSGNotice'", LinearLayout.class);
        nmsgNoticeView = view;
        view.setOnClickListener(new NmsgNoticeClick(target));
        view = Utils.findRequiredView(source, 2131362718, "field 'llNMSGSound' and method 'onViewClicked'");
        target.llNMSGSound = Utils.castView(view, 2131362718, "field 'llNMSGSound'", LinearLayout.class);
        nmsgSoundView = view;
        view.setOnClickListener(new NmsgSoundClick(target));
        view = Utils.findRequiredView(source, 2131362719, "field 'llNMSGVibro' and method 'onViewClicked'");
        target.llNMSGVibro = Utils.castView(view, 2131362719, "field 'llNMSGVibro'", LinearLayout.class);
        nmsgVibroView = view;
        view.setOnClickListener(new NmsgVibroClick(target));
        view = Utils.findRequiredView(source, 2131362720, "field 'llOCSound' and method 'onViewClicked'");
        target.llOCSound = Utils.castView(view, 2131362720, "field 'llOCSound'", LinearLayout.class);
        ocSoundView = view;
        view.setOnClickListener(new OcSoundClick(target));
        view = Utils.findRequiredView(source, 2131362721, "field 'llOCVibro' and method 'onViewClicked'");
        target.llOCVibro = Utils.castView(view, 2131362721, "field 'llOCVibro'", LinearLayout.class);
        ocVibroView = view;
        view.setOnClickListener(new OcVibroClick(target));
        view = Utils.findRequiredView(source, 2131362723, "field 'llSendByEnter' and method 'onViewClicked'");
        target.llSendByEnter = Utils.castView(view, 2131362723, "field 'llSendByEnter'", LinearLayout.class);
        sendByEnterView = view;
        view.setOnClickListener(new SendByEnterClick(target));
        // Bound as a field only. No listener is attached, so unbind has nothing to clear for it.
        target.cbSendByEnter = Utils.castView(Utils.findRequiredView(source, 2131362131, "field 'cbSendByEnter'"), 2131362131, "field 'cbSendByEnter'", CheckBox.class);
        view = Utils.findRequiredView(source, 2131362722, "field 'llPushNotice' and method 'onViewClicked'");
        target.llPushNotice = Utils.castView(view, 2131362722, "field 'llPushNotice'", LinearLayout.class);
        pushNoticeView = view;
        view.setOnClickListener(new PushNoticeClick(target));
        view = Utils.findRequiredView(source, 2131362727, "field 'llVoiceDisable' and method 'onViewClicked'");
        target.llVoiceDisable = Utils.castView(view, 2131362727, "field 'llVoiceDisable'", LinearLayout.class);
        voiceDisableView = view;
        view.setOnClickListener(new VoiceDisableClick(target));
        view = Utils.findRequiredView(source, 2131362726, "field 'llThemeSelectHide' and method 'onViewClicked'");
        target.llThemeSelectHide = Utils.castView(view, 2131362726, "field 'llThemeSelectHide'", LinearLayout.class);
        themeSelectHideView = view;
        view.setOnClickListener(new ThemeSelectHideClick(target));
        // cb1 to cb5 and cbPushNotice are bound as fields only and get no listener.
        target.cb1 = Utils.castView(Utils.findRequiredView(source, 2131362123, "field 'cb1'"), 2131362123, "field 'cb1'", CheckBox.class);
        target.cb2 = Utils.castView(Utils.findRequiredView(source, 2131362124, "field 'cb2'"), 2131362124, "field 'cb2'", CheckBox.class);
        target.cb3 = Utils.castView(Utils.findRequiredView(source, 2131362125, "field 'cb3'"), 2131362125, "field 'cb3'", CheckBox.class);
        target.cb4 = Utils.castView(Utils.findRequiredView(source, 2131362126, "field 'cb4'"), 2131362126, "field 'cb4'", CheckBox.class);
        target.cb5 = Utils.castView(Utils.findRequiredView(source, 2131362127, "field 'cb5'"), 2131362127, "field 'cb5'", CheckBox.class);
        target.cbPushNotice = Utils.castView(Utils.findRequiredView(source, 2131362130, "field 'cbPushNotice'"), 2131362130, "field 'cbPushNotice'", CheckBox.class);
        view = Utils.findRequiredView(source, 2131362133, "field 'cbVoiceDisable' and method 'onViewClicked'");
        target.cbVoiceDisable = Utils.castView(view, 2131362133, "field 'cbVoiceDisable'", CheckBox.class);
        cbVoiceDisableView = view;
        view.setOnClickListener(new CheckVoiceDisableClick(target));
        target.cbThemeSelectHide = Utils.castView(Utils.findRequiredView(source, 2131362132, "field 'cbThemeSelectHide'"), 2131362132, "field 'cbThemeSelectHide'", CheckBox.class);
        // The radio buttons report check changes, not clicks. They need the CompoundButton cast
        // here and the matching clear in unbind.
        view = Utils.findRequiredView(source, 2131362129, "field 'cbLight' and method 'onRadioButtonCheckChanged'");
        target.cbLight = Utils.castView(view, 2131362129, "field 'cbLight'", RadioButton.class);
        cbLightView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new LightRadioChangeListener(target));
        view = Utils.findRequiredView(source, 2131362128, "field 'cbDark' and method 'onRadioButtonCheckChanged'");
        target.cbDark = Utils.castView(view, 2131362128, "field 'cbDark'", RadioButton.class);
        cbDarkView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new DarkRadioChangeListener(target));
        target.tvVoiceDisableText = Utils.castView(Utils.findRequiredView(source, 2131363477, "field 'tvVoiceDisableText'"), 2131363477, "field 'tvVoiceDisableText'", TextView.class);
        target.ivVoiceDisableImg = Utils.castView(Utils.findRequiredView(source, 2131362662, "field 'ivVoiceDisableImg'"), 2131362662, "field 'ivVoiceDisableImg'", ImageView.class);
        view = Utils.findRequiredView(source, 2131361809, "field 'aboutVoiceDisable' and method 'onViewClicked'");
        target.aboutVoiceDisable = Utils.castView(view, 2131361809, "field 'aboutVoiceDisable'", ConstraintLayout.class);
        aboutVoiceDisableView = view;
        view.setOnClickListener(new AboutVoiceDisableClick(target));
        // tvRemoveAds gets a listener here. Its id is used again for the first element of
        // mRemoveAdViews.
        view = Utils.findRequiredView(source, 2131363326, "field 'tvRemoveAds' and method 'onViewClicked'");
        target.tvRemoveAds = Utils.castView(view, 2131363326, "field 'tvRemoveAds'", TextView.class);
        removeAdsView = view;
        view.setOnClickListener(new RemoveAdsClick(target));
        // Purchase and restore have no fragment field. Their views are held only so unbind can
        // clear the listeners.
        view = Utils.findRequiredView(source, 2131363325, "method 'onViewClicked'");
        purchaseView = view;
        view.setOnClickListener(new PurchaseClick(target));
        view = Utils.findRequiredView(source, 2131363324, "method 'onViewClicked'");
        restoreView = view;
        view.setOnClickListener(new RestoreClick(target));
        // Order matters: index 0 shares its id with tvRemoveAds.
        target.mRemoveAdViews = Utils.listFilteringNull(new TextView[]{
            Utils.castView(Utils.findRequiredView(source, 2131363326, "field 'mRemoveAdViews'"), 2131363326, "field 'mRemoveAdViews'", TextView.class),
            Utils.castView(Utils.findRequiredView(source, 2131363327, "field 'mRemoveAdViews'"), 2131363327, "field 'mRemoveAdViews'", TextView.class)
        });
        // Index 0 shares its id with llPushNotice, which already has a click listener. The array
        // adds no listener of its own.
        target.mPushViews = Utils.listFilteringNull(new View[]{
            Utils.findRequiredView(source, 2131362722, "field 'mPushViews'"),
            Utils.findRequiredView(source, 2131363476, "field 'mPushViews'")
        });
    }

    /**
     * Works only once. target is set to null before anything else, so a second call throws
     * IllegalStateException instead of clearing again.
     */
    @CallSuper
    @Override
    public final void unbind() {
        SettingsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the fragment holds none of the bound views. Any later access through these
        // fields sees null.
        target.llThemeLight = null;
        target.llThemeDark = null;
        target.llNMSGNotice = null;
        target.llNMSGSound = null;
        target.llNMSGVibro = null;
        target.llOCSound = null;
        target.llOCVibro = null;
        target.llSendByEnter = null;
        target.cbSendByEnter = null;
        target.llPushNotice = null;
        target.llVoiceDisable = null;
        target.llThemeSelectHide = null;
        target.cb1 = null;
        target.cb2 = null;
        target.cb3 = null;
        target.cb4 = null;
        target.cb5 = null;
        target.cbPushNotice = null;
        target.cbVoiceDisable = null;
        target.cbThemeSelectHide = null;
        target.cbLight = null;
        target.cbDark = null;
        target.tvVoiceDisableText = null;
        target.ivVoiceDisableImg = null;
        target.aboutVoiceDisable = null;
        target.tvRemoveAds = null;
        target.mRemoveAdViews = null;
        target.mPushViews = null;

        // Each listener holds the fragment. Left in place, a listener would keep the fragment
        // reachable from views that outlive the binding.
        themeLightView.setOnClickListener(null);
        themeLightView = null;
        themeDarkView.setOnClickListener(null);
        themeDarkView = null;
        nmsgNoticeView.setOnClickListener(null);
        nmsgNoticeView = null;
        nmsgSoundView.setOnClickListener(null);
        nmsgSoundView = null;
        nmsgVibroView.setOnClickListener(null);
        nmsgVibroView = null;
        ocSoundView.setOnClickListener(null);
        ocSoundView = null;
        ocVibroView.setOnClickListener(null);
        ocVibroView = null;
        sendByEnterView.setOnClickListener(null);
        sendByEnterView = null;
        pushNoticeView.setOnClickListener(null);
        pushNoticeView = null;
        voiceDisableView.setOnClickListener(null);
        voiceDisableView = null;
        themeSelectHideView.setOnClickListener(null);
        themeSelectHideView = null;
        cbVoiceDisableView.setOnClickListener(null);
        cbVoiceDisableView = null;
        ((CompoundButton) cbLightView).setOnCheckedChangeListener(null);
        cbLightView = null;
        ((CompoundButton) cbDarkView).setOnCheckedChangeListener(null);
        cbDarkView = null;
        aboutVoiceDisableView.setOnClickListener(null);
        aboutVoiceDisableView = null;
        removeAdsView.setOnClickListener(null);
        removeAdsView = null;
        purchaseView.setOnClickListener(null);
        purchaseView = null;
        restoreView.setOnClickListener(null);
        restoreView = null;
    }
}
