/*
 * Shows chat room rules as one radio button per room above a text view holding the checked room's
 * rules. onViewCreated builds each room's text from preferences, hides the buttons whose text
 * stays null, and starts on the communication room. Afterwards, the listeners set by the view
 * binding route each button tap to onRoomClick. Each text is a room header line, the stored body
 * and three line breaks.
 */
package com.quasabex.talk.utils;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.search.SearchUtils;

import base.DialogOwner;
import com.quasabex.talk.R;

public class RulesFragment extends DialogOwner {

    @BindView(R.id.rulesRoomContainer)
    ConstraintLayout mRoomContainer;
    @BindView(R.id.rgRoomRules)
    RadioGroup rgRoomRules;
    @BindView(R.id.rbRulesRole)
    RadioButton rbRoomRole;
    @BindView(R.id.rbRulesAdult)
    RadioButton rbRoomAdult;
    @BindView(R.id.rbRulesCommunication)
    RadioButton rbRoomCommunication;
    @BindView(R.id.tvRulesContent)
    TextView tvRulesContent;
    /**
     * Filled in onViewCreated; a null value means that room is off and its radio button is hidden.
     */
    private String roleRules;
    private String adultRules;
    private String communicationRules;

    /**
     * Maps the clicked button's id to its room text; any other id changes nothing. Both the bound
     * listeners and onViewCreated call it.
     */
    @OnClick
    public void onRoomClick(View view) {
        switch (view.getId()) {
            case R.id.rbRulesAdult:
                tvRulesContent.setText(adultRules);
                return;
            case R.id.rbRulesCommunication:
                tvRulesContent.setText(communicationRules);
                return;
            case R.id.rbRulesRole:
                tvRulesContent.setText(roleRules);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((MainActivity) getActivity()).setNavigationIcon(R.drawable.b_back);
        AppMetricaLogger.reportSectionEvent(R.string.metrica_cat_app, "Открыты правила из меню");
        // The communication text is always built, because that room's button is the one checked at
        // start; this getString call passes no default.
        communicationRules = "В чате \"Общение\"\n" + AppPreferences.getInstance().getString(AppPreferences.KEY_COMMUNICATION_RULES) + "\n\n\n";
        // Checks the room flags from preferences. A rules string stays null when its room is off.
        // Adult rules fall back to an empty body when the key is missing, so the adult button can
        // show just a header.
        if (AppPreferences.getInstance().getBoolean(AppPreferences.KEY_ADULT_ROOM_ENABLED, false)) {
            adultRules = "В чате \"Флирт 18+\"\n" + AppPreferences.getInstance().getString(AppPreferences.KEY_ADULT_RULES, "") + "\n\n\n";
        }
        if (AppPreferences.getInstance().getBoolean(AppPreferences.KEY_ROLE_ROOM_ENABLED, false) && AppPreferences.getInstance().contains(AppPreferences.KEY_ROLE_RULES)) {
            roleRules = "В чате \"Ролка\"\n" + AppPreferences.getInstance().getString(AppPreferences.KEY_ROLE_RULES, "") + "\n\n\n";
        }
        // Hiding runs after both texts are built, so only rooms with a text keep a visible button.
        if (adultRules == null) {
            rbRoomAdult.setVisibility(View.GONE);
        }
        if (roleRules == null) {
            rbRoomRole.setVisibility(View.GONE);
        }
        // Checking the button does not fire the click listeners, so onRoomClick is called directly
        // to put the first text into tvRulesContent.
        rbRoomCommunication.setChecked(true);
        onRoomClick(rbRoomCommunication);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_rules;
    }
}
