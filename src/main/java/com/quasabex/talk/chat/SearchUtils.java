/*
 * Static helpers for the search screen, covering analytics, control styling and restoring saved
 * choices. sendMetrica and cancelMetrica report search starts and cancellations through
 * YandexMetricaUtils. sendMetrica also keeps a per-day run counter and an all-time run counter in
 * Preference. recursiveLoopCompound walks a view tree and passes each CheckBox or RadioButton to
 * setViewDesign, which colours its text by checked and enabled state. The setUser and
 * setInterlocutor methods turn stored integer codes into checked states on a SearchFragment's
 * controls, and setEnabled locks or unlocks the age and interlocutor controls.
 */
package com.quasabex.talk.chat;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.quasabex.talk.R;
import com.quasabex.talk.Utils;
import com.quasabex.talk.utils.Preference;
import com.quasabex.talk.utils.YandexMetricaUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SearchUtils {

    /**
     * Sends two separate "Search" events. The first carries the four stored profile values as
     * strings, using 0 when a key is unset. The second carries the daily and all-time run counts,
     * which this call increments and saves, so each call counts as one run.
     */
    public static void sendMetrica() {
        Map<String, Object> event = new HashMap<>();
        event.put("Возраст пользователя", String.valueOf(Preference.getInstance().getInteger("user_age", 0)));
        event.put("Пол пользователя", String.valueOf(Preference.getInstance().getInteger("user_gender", 0)));
        event.put("Возраст собеседника", String.valueOf(Preference.getInstance().getInteger("interl_age", 0)));
        event.put("Пол собеседника", String.valueOf(Preference.getInstance().getInteger("interl_gender", 0)));
        YandexMetricaUtils.event("Search", event);

        Map<String, Object> eventRun = new HashMap<>();
        // When no previous time is stored, the default is now. The first search ever therefore
        // counts as the same day and reads a daily count of 0.
        Long time = Preference.getInstance().getLong("run_search_last", System.currentTimeMillis());
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();

        // The daily counter restarts when the last search was on another day of the year
        int run = 0;
        // Both the day of the year and the year are compared.
        if (now.get(Calendar.DAY_OF_YEAR) == mCalendar.get(Calendar.DAY_OF_YEAR)
                && now.get(Calendar.YEAR) == mCalendar.get(Calendar.YEAR)) {
            run = Preference.getInstance().getInteger("run_search_day", 0);
        }

        // For example, if the last search was earlier today with a stored count of 3, this becomes
        // 4. If the last search was yesterday, the count starts again at 1.
        run = run + 1;
        Preference.getInstance().put("run_search_day", run);
        // The time is saved only after the counter, so the next call compares against this search.
        Preference.getInstance().put("run_search_last", System.currentTimeMillis());

        eventRun.put("Количество запусков поиска (в день)", Utils.getRange((long) run, 2));
        // Reuses run for the all-time counter, which is never reset and is passed to
        // Utils.getRange with 20 instead of 2.
        run = Preference.getInstance().getInteger("run_search_all", 0);
        run = run + 1;
        Preference.getInstance().put("run_search_all", run);
        eventRun.put("Количество запусков поиска (всего)", Utils.getRange((long) run, 20));

        YandexMetricaUtils.event("Search", eventRun);
    }

    /**
     * A cancellation is reported only for a positive diff. Zero or negative values send nothing.
     */
    public static void cancelMetrica(long diff) {
        if (diff > 0) {
            YandexMetricaUtils.event("Search", "Отмена поиска (с)", Utils.getRange(diff, 500));
        }
    }

    /**
     * Depth-first walk. Any AppCompatTextView is skipped before the other checks, so it is neither
     * styled nor descended into.
     */
    public static void recursiveLoopCompound(ViewGroup ll) {
        for (int i = 0; i < ll.getChildCount(); i++) {
            View view = ll.getChildAt(i);
            if (view instanceof AppCompatTextView) {
                continue;
            }
            if (view instanceof CheckBox || view instanceof RadioButton) {
                setViewDesign(view);
            } else if (view instanceof ViewGroup) {
                recursiveLoopCompound((ViewGroup) view);
            }
        }
    }

    /**
     * v must be a CheckBox or a RadioButton, because any other view reaches the CheckBox cast in
     * the else branch and throws ClassCastException.
     */
    public static void setViewDesign(View v) {
        int color = ContextCompat.getColor(v.getContext(), R.color.colorPrimary);
        int select = ContextCompat.getColor(v.getContext(), R.color.textBalunSelect);
        if (v instanceof RadioButton) {
            RadioButton radioButton = (RadioButton) v;
            radioButton.setTextColor(radioButton.isChecked() ? select : color);
        } else {
            CheckBox checkBox = (CheckBox) v;
            // A disabled checkbox always shows the primary colour, even when checked. Radio
            // buttons ignore the enabled state.
            if (checkBox.isEnabled()) {
                checkBox.setTextColor(checkBox.isChecked() ? select : color);
            } else {
                checkBox.setTextColor(color);
            }
        }
    }

    /**
     * Codes 1 to 5 check one of five radio buttons. Any other code, including 0, changes nothing,
     * and a null userAge throws when the switch unboxes it.
     */
    public static void setUserAge(SearchFragment fragment, Integer userAge) {
        switch (userAge) {
            case 1:
                fragment.rbUser17.setChecked(true);
                break;
            case 2:
                fragment.rbUser18.setChecked(true);
                break;
            case 3:
                fragment.rbUser22.setChecked(true);
                break;
            case 4:
                fragment.rbUser26.setChecked(true);
                break;
            case 5:
                fragment.rbUser36.setChecked(true);
                break;
        }
    }

    /**
     * Only code 0 sets userNotSecret, before checking rbUserGender. Codes 1 and 2 leave that flag
     * as it was, and other codes change nothing.
     */
    public static void setUserGender(SearchFragment fragment, Integer userGender) {
        switch (userGender) {
            case 0:
                fragment.userNotSecret = true;
                fragment.rbUserGender.setChecked(true);
                break;
            case 1:
                fragment.rbUserM.setChecked(true);
                break;
            case 2:
                fragment.rbUserF.setChecked(true);
                break;
        }
    }

    // Age groups are stored as bit flags: 16 = 36+, 8 = 26, 4 = 22, 2 = 18, 1 = 17
    public static void setInterlocutorAge(SearchFragment fragment, Integer interlAge) {
        // The loop peels off the largest flag each pass. For example, 21 is 16 + 4 + 1, which
        // checks 36, 22 and 17. A zero or negative value unchecks all five.
        boolean interlocutor17 = false;
        boolean interlocutor18 = false;
        boolean interlocutor22 = false;
        boolean interlocutor26 = false;
        boolean interlocutor36 = false;
        while (interlAge > 0) {
            if (interlAge >= 16) {
                interlAge -= 16;
                interlocutor36 = true;
            } else if (interlAge >= 8) {
                interlAge -= 8;
                interlocutor26 = true;
            } else if (interlAge >= 4) {
                interlAge -= 4;
                interlocutor22 = true;
            } else if (interlAge >= 2) {
                interlAge -= 2;
                interlocutor18 = true;
            } else if (interlAge >= 1) {
                interlAge -= 1;
                interlocutor17 = true;
            }
        }
        // All five boxes are set on every call, so groups missing from the mask are unchecked, not
        // left as they were.
        fragment.cbInterlocutor36.setChecked(interlocutor36);
        fragment.cbInterlocutor26.setChecked(interlocutor26);
        fragment.cbInterlocutor22.setChecked(interlocutor22);
        fragment.cbInterlocutor18.setChecked(interlocutor18);
        fragment.cbInterlocutor17.setChecked(interlocutor17);
    }

    /**
     * Code 1 checks M, 2 checks F, 3 checks both, and any other value clears both.
     */
    public static void setInterlocutorGender(SearchFragment fragment, Integer interlGender) {
        fragment.cbInterlocutorM.setChecked(interlGender == 1 || interlGender == 3);
        fragment.cbInterlocutorF.setChecked(interlGender == 2 || interlGender == 3);
    }

    /**
     * Disabling clears checks before locking the controls. Enabling only unlocks them and does not
     * restore earlier checks. rbUserGender, rbUserM and rbUserF are never touched here.
     */
    public static void setEnabled(SearchFragment fragment, boolean enabled) {
        if (!enabled) {
            fragment.cbInterlocutorM.setChecked(false);
            fragment.cbInterlocutorF.setChecked(false);
            fragment.cbInterlocutor17.setChecked(false);
            fragment.cbInterlocutor18.setChecked(false);
            fragment.cbInterlocutor22.setChecked(false);
            fragment.cbInterlocutor26.setChecked(false);
            fragment.cbInterlocutor36.setChecked(false);
            fragment.rbUser17.setChecked(false);
            fragment.rbUser18.setChecked(false);
            fragment.rbUser22.setChecked(false);
            fragment.rbUser26.setChecked(false);
            fragment.rbUser36.setChecked(false);
        }
        fragment.cbInterlocutorM.setEnabled(enabled);
        fragment.cbInterlocutorF.setEnabled(enabled);
        fragment.cbInterlocutor17.setEnabled(enabled);
        fragment.cbInterlocutor18.setEnabled(enabled);
        fragment.cbInterlocutor22.setEnabled(enabled);
        fragment.cbInterlocutor26.setEnabled(enabled);
        fragment.cbInterlocutor36.setEnabled(enabled);
        fragment.rbUser17.setEnabled(enabled);
        fragment.rbUser18.setEnabled(enabled);
        fragment.rbUser22.setEnabled(enabled);
        fragment.rbUser26.setEnabled(enabled);
        fragment.rbUser36.setEnabled(enabled);
    }
}
