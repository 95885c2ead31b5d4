package rules;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;

import com.quasabex.talk.search.SearchUtils;
import com.quasabex.talk.utils.AppPreferences;
import com.rey.material.widget.CheckBox;

/**
 * The rules dialog's accept button. With the box checked, the current room's rules are stored as
 * accepted, the dialog closes and the search starts; without it, the rules scroll to their end,
 * where the box is, and the dialog stays open.
 */
public final class RulesAcceptClickListener implements View.OnClickListener {
    private final CheckBox checkBox;
    private final DialogInterface.OnClickListener startSearch;
    private final AlertDialog dialog;
    private final ScrollView scrollView;

    public RulesAcceptClickListener(CheckBox checkBox, DialogInterface.OnClickListener startSearch, AlertDialog dialog, ScrollView scrollView) {
        this.checkBox = checkBox;
        this.startSearch = startSearch;
        this.dialog = dialog;
        this.scrollView = scrollView;
    }

    @Override
    public void onClick(View view) {
        if (!checkBox.isChecked()) {
            scrollView.fullScroll(View.FOCUS_DOWN);
            return;
        }
        String key;
        switch (SearchUtils.getSearchMode()) {
            case "Adult":
                key = AppPreferences.KEY_ADULT_RULES_ACCEPTED;
                break;
            case "Role":
                key = AppPreferences.KEY_ROLE_RULES_ACCEPTED;
                break;
            default:
                key = AppPreferences.KEY_COMMUNICATION_RULES_ACCEPTED;
                break;
        }
        AppPreferences.getInstance().putBoolean(key, true);
        dialog.dismiss();
        startSearch.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
