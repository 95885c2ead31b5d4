/*
 * Butter Knife binding for SettingsActivity. The constructor looks up each required view in the
 * given root and assigns the five checkboxes and the two-item mRemoveAdViews list onto the
 * activity. It also attaches debouncing click listeners to tv_btn_1, tv_btn_2 and tv_btn_3, and
 * each of them calls onViewClicked. unbind clears the references on both objects and may run only
 * once; a second call throws IllegalStateException.
 */
package com.quasabex.talk.utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasabex.talk.R;
import com.rey.material.widget.CheckBox;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    /**
     * These fields are kept only for unbind: tv_btn_2 is stored in secondaryButton, tv_btn_1 in
     * changeBackgroundButton and tv_btn_3 in removeAdsButton.
     */
    private View secondaryButton;
    private View changeBackgroundButton;
    private View removeAdsButton;

    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or has the wrong type. The
        // quoted string names the binding in that error.
        target.findVibroCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box_1, "field 'cb1'", CheckBox.class);
        target.findSoundCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box_2, "field 'cb2'", CheckBox.class);
        target.messageVibroCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box_3, "field 'cb3'", CheckBox.class);
        target.messageSoundCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box_4, "field 'cb4'", CheckBox.class);
        target.backgroundCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box_5, "field 'cb5'", CheckBox.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_btn_2, "method 'onViewClicked'");
        secondaryButton = view;
        // DebouncingOnClickListener ignores clicks that come before its reset has run, so a rapid
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_btn_1, "method 'onViewClicked'");
        changeBackgroundButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_btn_3, "method 'onViewClicked'");
        removeAdsButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // tv_btn_3 is both a click target above and the first entry of this list.
        target.mRemoveAdViews = Utils.listFilteringNull(new TextView[]{
                Utils.findRequiredViewAsType(source, R.id.tv_btn_3, "field 'mRemoveAdViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_btn_4, "field 'mRemoveAdViews'", TextView.class)});
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.findVibroCheckBox = null;
        target.findSoundCheckBox = null;
        target.messageVibroCheckBox = null;
        target.messageSoundCheckBox = null;
        target.backgroundCheckBox = null;
        target.mRemoveAdViews = null;

        // Listeners are removed before the fields are nulled, because each anonymous listener
        // captures the activity and would otherwise keep it reachable through its view.
        secondaryButton.setOnClickListener(null);
        secondaryButton = null;
        changeBackgroundButton.setOnClickListener(null);
        changeBackgroundButton = null;
        removeAdsButton.setOnClickListener(null);
        removeAdsButton = null;
    }
}
