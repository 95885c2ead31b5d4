/*
 * Static helpers for the search screen. Lookup tables turn the stored gender preference keys into
 * codes, and codes into view ids. Getters read the gender and search-mode preferences, and
 * buildSearchSummary condenses the current filters into one pipe-separated string. showRulesDialog
 * builds the chat rules bottom sheet, whose button taps reach the supplied listener with an index
 * parsed from the tapped button's tag.
 */
package com.quasabex.talk.search;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quasabex.talk.R;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.messages.model.Age;
import com.quasabex.talk.utils.AgeUtils;
import com.quasabex.talk.utils.AppPreferences;
import com.rey.material.widget.Button;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SearchUtils {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Maps the six my/wish preference keys to a gender code: the nekto keys give the empty code,
     * and the male and female keys give M and F.
     */
    private static HashMap genderByKey = new HashMap();
    /**
     * The empty-code entry doubles as the fallback that lookupResId uses for null or unknown
     * codes.
     */
    private static HashMap myLabelResIds = new HashMap();
    private static HashMap wishLabelResIds = new HashMap();
    /**
     * This table has no empty-code entry, and neither do the wish-icon and age-badge tables, so a
     * fallback lookup in them returns null.
     */
    private static HashMap myIconResIds = new HashMap();
    private static HashMap wishIconResIds = new HashMap();
    private static HashMap ageBadgeResIds = new HashMap();
    private static HashMap ageLabelResIds = new HashMap();

    static {
        genderByKey.put("mynekto", "");
        genderByKey.put("mymale", "M");
        genderByKey.put("myfemale", "F");
        genderByKey.put("wishnekto", "");
        genderByKey.put("wishmale", "M");
        genderByKey.put("wishfemale", "F");

        myLabelResIds.put("F", R.id.interl_female_communication);
        myLabelResIds.put("M", R.id.interl_male_communication);
        myLabelResIds.put("", R.id.interl_nekto_communication);

        wishLabelResIds.put("F", R.id.your_female_communication);
        wishLabelResIds.put("M", R.id.your_male_communication);
        wishLabelResIds.put("", R.id.your_nekto_communication);

        myIconResIds.put("F", R.id.interl_female_adult);
        myIconResIds.put("M", R.id.interl_male_adult);

        wishIconResIds.put("F", R.id.your_female_adult);
        wishIconResIds.put("M", R.id.your_male_adult);

        ageBadgeResIds.put("F", R.id.interl_female_role);
        ageBadgeResIds.put("M", R.id.interl_male_role);

        ageLabelResIds.put("F", R.id.your_female_role);
        ageLabelResIds.put("M", R.id.your_male_role);
        // getAgeLabelResId returns -1 for an empty, null or unknown code.
        ageLabelResIds.put("", -1);
    }

    public static String getGenderCode(String key) {
        return (String) genderByKey.get(key);
    }

    public static String getMyGender() {
        return AppPreferences.getInstance().getString(AppPreferences.KEY_MY_GENDER, "");
    }

    /**
     * icon chooses between the two tables; for example, an unknown code gives the nekto label id
     * from the label table but null from the icon table.
     */
    public static Integer getLabelResId(String key, boolean icon) {
        if (icon) {
            return lookupResId(myIconResIds, key);
        } else {
            return lookupResId(myLabelResIds, key);
        }
    }

    public static Integer getAgeBadgeResId(String key) {
        return lookupResId(ageBadgeResIds, key);
    }

    /**
     * Uses the key's own entry when it exists and the key is non-null; otherwise it uses the entry
     * stored under the empty string, which is null when the table has none.
     */
    private static Integer lookupResId(HashMap map, String key) {
        if (key != null && map.containsKey(key)) {
            return (Integer) map.get(key);
        }
        return (Integer) map.get("");
    }

    /**
     * Falls back to Communication when no mode is stored; buildSearchSummary treats any value
     * other than Adult as the non-adult mode.
     */
    public static String getSearchMode() {
        return AppPreferences.getInstance().getString(AppPreferences.KEY_SEARCH_MODE, "Communication");
    }

    /**
     * Only the age preference keys depend on the mode, and both branches blank both genders when
     * no wish gender is stored. The parts are: first selected own range, wish gender, all selected
     * wished ranges, own gender. For example, own 18 to 21, wish F, wished 18 to 21 and 22 to 25,
     * and own M give from 18 to 21|F|{from 18 to 21}{from 22 to 25}|M.
     */
    public static String buildSearchSummary() {
        String wishGender;
        String gender;
        String selectedAgesKey;
        String selectedWishAgesKey;
        String ageLabel;
        String ageLabel2;
        if (getSearchMode().equals("Adult")) {
            if (hasNoWishGender()) {
                wishGender = "";
                gender = "";
            } else {
                wishGender = getWishGender();
                gender = getMyGender();
            }
            selectedAgesKey = AppPreferences.KEY_ADULT_MY_AGES;
            selectedWishAgesKey = AppPreferences.KEY_ADULT_WISH_AGES;
        } else {
            if (hasNoWishGender()) {
                wishGender = "";
                gender = "";
            } else {
                wishGender = getWishGender();
                gender = getMyGender();
            }
            selectedAgesKey = AppPreferences.KEY_MY_AGES;
            selectedWishAgesKey = AppPreferences.KEY_WISH_AGES;
        }
        List<Age> myAgeList = AgeUtils.loadAges(selectedAgesKey);
        List<Age> wantedAgeList = AgeUtils.loadAges(selectedWishAgesKey);
        // Takes only the first selected own age range; ageLabel is reset to empty on every pass,
        // so it enters the next loop empty.
        Iterator<Age> it = myAgeList.iterator();
        while (true) {
            ageLabel = "";
            if (!it.hasNext()) {
                ageLabel2 = ageLabel;
                break;
            }
            Age age = it.next();
            if (age.isSelected()) {
                ageLabel2 = "from " + age.getFrom() + " to " + age.getTo();
                break;
            }
        }
        // Appends every selected wished range in list order, each wrapped in braces with no
        // separator between them.
        for (Age wishAge : wantedAgeList) {
            if (wishAge.isSelected()) {
                StringBuilder sb = new StringBuilder(ageLabel);
                sb.append("{from ");
                sb.append(String.valueOf(wishAge.getFrom()));
                sb.append(" to ");
                sb.append(String.valueOf(wishAge.getTo()));
                sb.append("}");
                ageLabel = sb.toString();
            }
        }
        // Four parts joined with "|", empty ones written as NOT_SELECTED
        String myAge = ageLabel2.equals("") ? "NOT_SELECTED" : ageLabel2;
        // myGender holds the wish gender and wishGenderLabel holds the own gender, which fixes the
        // order of the second and fourth parts.
        String myGender = wishGender.equals("") ? "NOT_SELECTED" : wishGender;
        String wishAgeLabel = ageLabel.equals("") ? "NOT_SELECTED" : ageLabel;
        String wishGenderLabel = gender.equals("") ? "NOT_SELECTED" : gender;
        StringBuilder sb2 = new StringBuilder();
        sb2.append(myAge);
        sb2.append("|");
        sb2.append(myGender);
        sb2.append("|");
        sb2.append(wishAgeLabel);
        sb2.append("|");
        sb2.append(wishGenderLabel);
        return sb2.toString();
    }

    public static String getWishGender() {
        return AppPreferences.getInstance().getString(AppPreferences.KEY_WISH_GENDER, "");
    }

    public static Integer getWishIconResId(String key, boolean icon) {
        if (icon) {
            return lookupResId(wishIconResIds, key);
        } else {
            return lookupResId(wishLabelResIds, key);
        }
    }

    public static Integer getAgeLabelResId(String key) {
        return lookupResId(ageLabelResIds, key);
    }

    /**
     * Also true when nothing is stored, since getWishGender defaults to the empty string.
     */
    public static boolean hasNoWishGender() {
        return getWishGender().equals("");
    }

    public static void showRulesDialog(MainActivity activity, DialogInterface.OnClickListener clickListener) {
        if (activity == null) {
            return;
        }
        String rules = "В чате \"Общение\"\n" + AppPreferences.getInstance().get(AppPreferences.KEY_COMMUNICATION_RULES) + "\n\n\n";
        RulesDialog dialog = new RulesDialog(activity, R.style.BottomSheetDialogTheme);
        // Set before show() so that it fires and fills the header and body from title and
        // rulesText.
        dialog.setOnShowListener(new RulesDialogShowListener(dialog));
        View contentView = View.inflate(activity, R.layout.dialog_rules, null);
        // Binding works on contentView directly, so the dialog's fields are filled before the view
        // becomes its content.
        ButterKnife.bind(dialog, contentView);
        dialog.getDelegate().setContentView(contentView);
        // With both flags off, a back press or an outside tap cannot close the sheet; the button
        // listeners dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.title = "Правила чата";
        dialog.rulesText = rules;
        dialog.show();
        // clickListener is read only when onClick handles a tap, so it needs to be set before the
        // first press.
        dialog.clickListener = clickListener;
    }

    /**
     * Bottom sheet whose view fields are filled by the generated binding; RulesDialogShowListener
     * reads its title and rulesText when the sheet is shown.
     */
    public static class RulesDialog extends BottomSheetDialog {
        DialogInterface.OnClickListener clickListener;
        @BindView(R.id.dialog_rules_text)
        TextView tvText;
        String rulesText;
        String title;
        @BindView(R.id.dialog_rules_close)
        Button btn;
        @BindView(R.id.dialog_rules_all_rules)
        Button btnAllrules;
        @BindView(R.id.dialog_rules_head)
        TextView tvHead;

        /**
         * The tapped view's tag string is parsed as the button index, so tag 1 gives index 1; a
         * missing tag throws NullPointerException and a non-numeric one throws
         * NumberFormatException.
         */
        @OnClick({R.id.dialog_rules_close, R.id.dialog_rules_all_rules})
        public void onClick(View view) {
            clickListener.onClick(this, Integer.valueOf(view.getTag().toString()));
        }

        public RulesDialog(Context context, int theme) {
            super(context, theme);
        }
    }
}
