/*
 * Binds the rules layout's views to RulesFragment fields and wires the three room radio buttons to
 * debounced listeners that call onRoomClick. The constructor looks up each view by id with a
 * required lookup and casts it to its field type. It keeps each clickable view so that unbind can
 * later clear that view's listener. Call unbind once per binding: it nulls the fragment's fields
 * and the listeners, and a second call throws.
 */
package com.quasabex.talk.utils;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.quasabex.talk.R;

public class RulesFragment_ViewBinding implements Unbinder {
    private RulesFragment target;
    /**
     * Kept only so unbind can detach the listener set on each button.
     */
    private View roleClickView;
    private View adultClickView;
    private View communicationClickView;

    @UiThread
    public RulesFragment_ViewBinding(RulesFragment target, View view) {
        this.target = target;
        target.mRoomContainer = Utils.findRequiredViewAsType(view, R.id.rulesRoomContainer, "field 'mRoomContainer'", ConstraintLayout.class);
        target.rgRoomRules = Utils.castView(Utils.findRequiredView(view, R.id.rgRoomRules, "field 'rgRoomRules'"), R.id.rgRoomRules, "field 'rgRoomRules'", RadioGroup.class);
        // Each button is looked up once and serves as both the typed field and the click source;
        // the description string names the field and method for Butterknife's error when the id is
        // absent.
        View clickView = Utils.findRequiredView(view, R.id.rbRulesRole, "field 'rbRoomRole' and method 'onRoomClick'");
        target.rbRoomRole = Utils.castView(clickView, R.id.rbRulesRole, "field 'rbRoomRole'", RadioButton.class);
        this.roleClickView = clickView;
        clickView.setOnClickListener(new RulesRoleClickListener(target));
        clickView = Utils.findRequiredView(view, R.id.rbRulesAdult, "field 'rbRoomAdult' and method 'onRoomClick'");
        target.rbRoomAdult = Utils.castView(clickView, R.id.rbRulesAdult, "field 'rbRoomAdult'", RadioButton.class);
        this.adultClickView = clickView;
        clickView.setOnClickListener(new RulesAdultClickListener(target));
        clickView = Utils.findRequiredView(view, R.id.rbRulesCommunication, "field 'rbRoomCommunication' and method 'onRoomClick'");
        target.rbRoomCommunication = Utils.castView(clickView, R.id.rbRulesCommunication, "field 'rbRoomCommunication'", RadioButton.class);
        this.communicationClickView = clickView;
        clickView.setOnClickListener(new RulesCommunicationClickListener(target));
        target.tvRulesContent = Utils.castView(Utils.findRequiredView(view, R.id.tvRulesContent, "field 'tvRulesContent'"), R.id.tvRulesContent, "field 'tvRulesContent'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        RulesFragment target = this.target;
        // A null target marks the bindings as already cleared, so a second unbind throws rather
        // than touching views that were released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRoomContainer = null;
            target.rgRoomRules = null;
            target.rbRoomRole = null;
            target.rbRoomAdult = null;
            target.rbRoomCommunication = null;
            target.tvRulesContent = null;
            // Clearing each listener drops the views' reference to the fragment that the listeners
            // hold.
            this.roleClickView.setOnClickListener((View.OnClickListener) null);
            this.roleClickView = null;
            this.adultClickView.setOnClickListener((View.OnClickListener) null);
            this.adultClickView = null;
            this.communicationClickView.setOnClickListener((View.OnClickListener) null);
            this.communicationClickView = null;
        }
    }
}
