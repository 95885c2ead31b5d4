/*
 * Wires SettingsFragment to its inflated settings layout: the constructor finds each view id in
 * the given root, casts it into a fragment field, and attaches one listener object per interactive
 * view, each listener holding the fragment. Clicks on rows and buttons all end in
 * SettingsFragment.onViewClicked, while the cbLight and cbDark radio buttons report check changes
 * to onRadioButtonCheckChanged. The binding also keeps its own reference to every view that got a
 * listener, so unbind can detach those listeners later. Unbind may run only once; a second call
 * throws.
 */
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
import com.quasabex.talk.R;

public class SettingsFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields get filled; unbind sets it to null, and that null is how a repeated
     * unbind is detected.
     */
    private SettingsFragment target;

    /**
     * Views that received a listener, kept so unbind can remove it; tv_btn_1 and tv_btn_2 are
     * reachable only through these fields because the fragment has no field for them.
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
     * Expects source to be the inflated root; findRequiredView throws IllegalStateException with
     * the description text when an id is absent, and castView throws when the view has another
     * type, so a layout lacking any of these ids fails here instead of later.
     */
    @UiThread
    public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
        this.target = target;

        // Reused for each view that also gets a listener, so one instance goes into the fragment
        // field, the binding field and the listener call.
        View view;
        view = Utils.findRequiredView(source, R.id.llThemeLight, "field 'llThemeLight' and method 'onViewClicked'");
        target.llThemeLight = Utils.castView(view, R.id.llThemeLight, "field 'llThemeLight'", LinearLayout.class);
        themeLightView = view;
        // ThemeLightClick holds the fragment, so this view keeps the fragment reachable until
        // unbind clears the listener.
        view.setOnClickListener(new ThemeLightClick(target));
        view = Utils.findRequiredView(source, R.id.llThemeDark, "field 'llThemeDark' and method 'onViewClicked'");
        target.llThemeDark = Utils.castView(view, R.id.llThemeDark, "field 'llThemeDark'", LinearLayout.class);
        themeDarkView = view;
        view.setOnClickListener(new ThemeDarkClick(target));
        view = Utils.findRequiredView(source, R.id.llNMSGNotice, "field 'llNMSGNotice' and method 'onViewClicked'");
        target.llNMSGNotice = Utils.castView(view, R.id.llNMSGNotice, "field 'llNMSGNotice'", LinearLayout.class);
        nmsgNoticeView = view;
        view.setOnClickListener(new NmsgNoticeClick(target));
        view = Utils.findRequiredView(source, R.id.llNMSGSound, "field 'llNMSGSound' and method 'onViewClicked'");
        target.llNMSGSound = Utils.castView(view, R.id.llNMSGSound, "field 'llNMSGSound'", LinearLayout.class);
        nmsgSoundView = view;
        view.setOnClickListener(new NmsgSoundClick(target));
        view = Utils.findRequiredView(source, R.id.llNMSGVibro, "field 'llNMSGVibro' and method 'onViewClicked'");
        target.llNMSGVibro = Utils.castView(view, R.id.llNMSGVibro, "field 'llNMSGVibro'", LinearLayout.class);
        nmsgVibroView = view;
        view.setOnClickListener(new NmsgVibroClick(target));
        view = Utils.findRequiredView(source, R.id.llOCSound, "field 'llOCSound' and method 'onViewClicked'");
        target.llOCSound = Utils.castView(view, R.id.llOCSound, "field 'llOCSound'", LinearLayout.class);
        ocSoundView = view;
        view.setOnClickListener(new OcSoundClick(target));
        view = Utils.findRequiredView(source, R.id.llOCVibro, "field 'llOCVibro' and method 'onViewClicked'");
        target.llOCVibro = Utils.castView(view, R.id.llOCVibro, "field 'llOCVibro'", LinearLayout.class);
        ocVibroView = view;
        view.setOnClickListener(new OcVibroClick(target));
        view = Utils.findRequiredView(source, R.id.llSendByEnter, "field 'llSendByEnter' and method 'onViewClicked'");
        target.llSendByEnter = Utils.castView(view, R.id.llSendByEnter, "field 'llSendByEnter'", LinearLayout.class);
        sendByEnterView = view;
        view.setOnClickListener(new SendByEnterClick(target));
        // cbSendByEnter is stored only; unlike its row llSendByEnter it gets no listener of its
        // own here.
        target.cbSendByEnter = Utils.castView(Utils.findRequiredView(source, R.id.cbSendByEnter, "field 'cbSendByEnter'"), R.id.cbSendByEnter, "field 'cbSendByEnter'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.llPushNotice, "field 'llPushNotice' and method 'onViewClicked'");
        target.llPushNotice = Utils.castView(view, R.id.llPushNotice, "field 'llPushNotice'", LinearLayout.class);
        pushNoticeView = view;
        view.setOnClickListener(new PushNoticeClick(target));
        view = Utils.findRequiredView(source, R.id.llVoiceDisable, "field 'llVoiceDisable' and method 'onViewClicked'");
        target.llVoiceDisable = Utils.castView(view, R.id.llVoiceDisable, "field 'llVoiceDisable'", LinearLayout.class);
        voiceDisableView = view;
        view.setOnClickListener(new VoiceDisableClick(target));
        view = Utils.findRequiredView(source, R.id.llThemeSelectHide, "field 'llThemeSelectHide' and method 'onViewClicked'");
        target.llThemeSelectHide = Utils.castView(view, R.id.llThemeSelectHide, "field 'llThemeSelectHide'", LinearLayout.class);
        themeSelectHideView = view;
        view.setOnClickListener(new ThemeSelectHideClick(target));
        // cb1 to cb5, cbPushNotice and cbThemeSelectHide are bound as fields only, with no
        // listener attached.
        target.cb1 = Utils.castView(Utils.findRequiredView(source, R.id.cb1, "field 'cb1'"), R.id.cb1, "field 'cb1'", CheckBox.class);
        target.cb2 = Utils.castView(Utils.findRequiredView(source, R.id.cb2, "field 'cb2'"), R.id.cb2, "field 'cb2'", CheckBox.class);
        target.cb3 = Utils.castView(Utils.findRequiredView(source, R.id.cb3, "field 'cb3'"), R.id.cb3, "field 'cb3'", CheckBox.class);
        target.cb4 = Utils.castView(Utils.findRequiredView(source, R.id.cb4, "field 'cb4'"), R.id.cb4, "field 'cb4'", CheckBox.class);
        target.cb5 = Utils.castView(Utils.findRequiredView(source, R.id.cb5, "field 'cb5'"), R.id.cb5, "field 'cb5'", CheckBox.class);
        target.cbPushNotice = Utils.castView(Utils.findRequiredView(source, R.id.cbPushNotice, "field 'cbPushNotice'"), R.id.cbPushNotice, "field 'cbPushNotice'", CheckBox.class);
        // Unlike the other check boxes, cbVoiceDisable gets its own click listener, separate from
        // the listener on its llVoiceDisable row.
        view = Utils.findRequiredView(source, R.id.cbVoiceDisable, "field 'cbVoiceDisable' and method 'onViewClicked'");
        target.cbVoiceDisable = Utils.castView(view, R.id.cbVoiceDisable, "field 'cbVoiceDisable'", CheckBox.class);
        cbVoiceDisableView = view;
        view.setOnClickListener(new CheckVoiceDisableClick(target));
        target.cbThemeSelectHide = Utils.castView(Utils.findRequiredView(source, R.id.cbThemeSelectHide, "field 'cbThemeSelectHide'"), R.id.cbThemeSelectHide, "field 'cbThemeSelectHide'", CheckBox.class);
        // Radio buttons get a check-change listener instead of a click listener, hence the cast to
        // CompoundButton; it is not debounced and fires on every checked-state change, including
        // changes made by setChecked from code.
        view = Utils.findRequiredView(source, R.id.cbLight, "field 'cbLight' and method 'onRadioButtonCheckChanged'");
        target.cbLight = Utils.castView(view, R.id.cbLight, "field 'cbLight'", RadioButton.class);
        cbLightView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new LightRadioChangeListener(target));
        view = Utils.findRequiredView(source, R.id.cbDark, "field 'cbDark' and method 'onRadioButtonCheckChanged'");
        target.cbDark = Utils.castView(view, R.id.cbDark, "field 'cbDark'", RadioButton.class);
        cbDarkView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new DarkRadioChangeListener(target));
        target.tvVoiceDisableText = Utils.castView(Utils.findRequiredView(source, R.id.tvVoiceDisableText, "field 'tvVoiceDisableText'"), R.id.tvVoiceDisableText, "field 'tvVoiceDisableText'", TextView.class);
        target.ivVoiceDisableImg = Utils.castView(Utils.findRequiredView(source, R.id.ivVoiceDisableImg, "field 'ivVoiceDisableImg'"), R.id.ivVoiceDisableImg, "field 'ivVoiceDisableImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.aboutVoiceDisable, "field 'aboutVoiceDisable' and method 'onViewClicked'");
        target.aboutVoiceDisable = Utils.castView(view, R.id.aboutVoiceDisable, "field 'aboutVoiceDisable'", ConstraintLayout.class);
        aboutVoiceDisableView = view;
        view.setOnClickListener(new AboutVoiceDisableClick(target));
        // The field name tvRemoveAds differs from the id tv_btn_3; only the id has to exist in the
        // layout.
        view = Utils.findRequiredView(source, R.id.tv_btn_3, "field 'tvRemoveAds' and method 'onViewClicked'");
        target.tvRemoveAds = Utils.castView(view, R.id.tv_btn_3, "field 'tvRemoveAds'", TextView.class);
        removeAdsView = view;
        view.setOnClickListener(new RemoveAdsClick(target));
        // tv_btn_2 and tv_btn_1 get listeners but no fragment field, so purchaseView and
        // restoreView are the only references kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_btn_2, "method 'onViewClicked'");
        purchaseView = view;
        view.setOnClickListener(new PurchaseClick(target));
        view = Utils.findRequiredView(source, R.id.tv_btn_1, "method 'onViewClicked'");
        restoreView = view;
        view.setOnClickListener(new RestoreClick(target));
        // tv_btn_3 is looked up again, so the first entry is the same view as tvRemoveAds;
        // listFilteringNull skips nulls, but findRequiredView throws rather than returning null,
        // so the list ends up with both views.
        target.mRemoveAdViews = Utils.listFilteringNull(new TextView[]{
            Utils.castView(Utils.findRequiredView(source, R.id.tv_btn_3, "field 'mRemoveAdViews'"), R.id.tv_btn_3, "field 'mRemoveAdViews'", TextView.class),
            Utils.castView(Utils.findRequiredView(source, R.id.tv_btn_4, "field 'mRemoveAdViews'"), R.id.tv_btn_4, "field 'mRemoveAdViews'", TextView.class)
        });
        // llPushNotice is found a second time, so mPushViews starts with the same view already
        // stored in the llPushNotice field, followed by pushNoticeSecondRow.
        target.mPushViews = Utils.listFilteringNull(new View[]{
            Utils.findRequiredView(source, R.id.llPushNotice, "field 'mPushViews'"),
            Utils.findRequiredView(source, R.id.pushNoticeSecondRow, "field 'mPushViews'")
        });
    }

    /**
     * After this returns, every field the constructor set is null on both objects and no bound
     * view still holds a listener pointing at the fragment.
     */
    @CallSuper
    @Override
    public final void unbind() {
        // Copied to a local first because this.target is cleared below while the fragment's fields
        // still need nulling.
        SettingsFragment target = this.target;
        // A null target means unbind already ran; failing here keeps a second call from
        // dereferencing the already-nulled view fields below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so even if a later step throws, a retry hits the check
        // above.
        this.target = null;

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

        // Each listener object holds the fragment, so a view outliving the fragment would keep it
        // reachable unless its listener is removed.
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
        // cbVoiceDisable had a click listener; the two radio buttons that follow clear their
        // check-change listeners through the same CompoundButton cast the constructor used.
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
        // The fragment has no field for tv_btn_2 or tv_btn_1, so these binding fields are the only
        // way to detach their listeners.
        purchaseView.setOnClickListener(null);
        purchaseView = null;
        restoreView.setOnClickListener(null);
        restoreView = null;
    }
}
