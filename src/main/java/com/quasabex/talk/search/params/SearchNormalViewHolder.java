/*
 * Keeps a panel of search filters (own gender and age, wanted interlocutor gender and ages) in
 * step with stored preferences, and turns the checked state into a search request. setupListeners
 * first wires the check rules, then calls restoreParams while initialized is false so the restored
 * checks are not written back. After that, each filter change pushes true into changeSubject, and
 * the chain built in the constructor calls saveParams. Choosing the unspecified own gender clears
 * and disables the filters, and the static SearchFragment.filtersEnabled follows that state.
 * buildSearchAction reads the controls when a search is started.
 */
package com.quasabex.talk.search.params;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasabex.talk.utils.AppPreferences;
import com.quasabex.talk.R;
import com.quasabex.talk.SearchUtils;
import com.quasabex.talk.messages.action.SocketAction;
import com.quasabex.talk.search.SearchFragment;
import com.quasabex.talk.search.ViewStyler;

import io.reactivex.internal.operators.flowable.l;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Callers must call setupListeners after construction; until then no filter listener is attached,
 * initialized stays false and saveParams does nothing.
 */
public class SearchNormalViewHolder implements SearchParamsController, CompoundButton.OnCheckedChangeListener {

    /**
     * False before setupListeners finishes, including during restoreParams, so every change pushed
     * then is false and saveParams returns early.
     */
    private boolean initialized;

    @BindView(R.id.root) ViewGroup mRoot;

    @BindView(R.id.textView) TextView mTextView;
    @BindView(R.id.rbThemeNormal) RadioButton mRbThemeNormal;
    @BindView(R.id.rbThemeFlirt) RadioButton mRbThemeFlirt;
    @BindView(R.id.radioGroup2) RadioGroup mRadioGroup2;
    @BindView(R.id.textView3) TextView mTextView3;
    @BindView(R.id.rbUserM) RadioButton mRbUserM;
    @BindView(R.id.rbUserF) RadioButton mRbUserF;
    @BindView(R.id.rbUserGender) RadioButton mRbUserGender;
    @BindView(R.id.radioGroup) RadioGroup mRadioGroup;
    @BindView(R.id.textView4) TextView mTextView4;
    @BindView(R.id.cbInterlocutorM) CheckBox mCbInterlocutorM;
    @BindView(R.id.cbInterlocutorF) CheckBox mCbInterlocutorF;
    @BindView(R.id.textView5) TextView mTextView5;
    @BindView(R.id.rbUser17) CheckBox mRbUser17;
    @BindView(R.id.rbUser18) CheckBox mRbUser18;
    @BindView(R.id.rbUser22) CheckBox mRbUser22;
    @BindView(R.id.rbUser26) CheckBox mRbUser26;
    @BindView(R.id.rbUser36) CheckBox mRbUser36;
    @BindView(R.id.textView7) TextView mTextView7;
    @BindView(R.id.cbInterlocutor17) CheckBox mCbInterlocutor17;
    @BindView(R.id.cbInterlocutor18) CheckBox mCbInterlocutor18;
    @BindView(R.id.cbInterlocutor22) CheckBox mCbInterlocutor22;
    @BindView(R.id.cbInterlocutor26) CheckBox mCbInterlocutor26;
    @BindView(R.id.cbInterlocutor36) CheckBox mCbInterlocutor36;
    @BindView(R.id.cbInterlocutorGender) CheckBox mCbInterlocutorGender;

    /**
     * The layout in view must contain every id bound below, or binding fails at once; after
     * binding, the constructor subscribes to changeSubject.
     */
    public SearchNormalViewHolder(View view) {
        ButterKnife.bind(this, view);

        // changeSubject is already set here because Java runs field initializers before the
        // constructor body, whatever their textual order. Only true values, pushed after setup,
        // lead to saveParams, and errors are only printed.
        new l<>(changeSubject)
                .d(200L, TimeUnit.MILLISECONDS)
                .k(io.reactivex.z.a.c())
                .f(io.reactivex.t.a.a.a())
                .g((changed) -> { if (changed) saveParams(); }, Throwable::printStackTrace);
    }

    /**
     * Each check change pushes whether restoring had finished; events pushed during a restore are
     * not saved.
     */
    private io.reactivex.y.a<Boolean> changeSubject = io.reactivex.y.a.l();

    /**
     * With enabled false, unchecks every interlocutor gender and age box and every own-age box,
     * checks mCbInterlocutorGender, then disables the boxes. Each setChecked fires that box's
     * listener, which pushes a change. mCbInterlocutorGender and the own-gender buttons are not
     * disabled, so the user can still leave the unspecified gender.
     */
    private void setFilterEnabled(boolean enabled) {
        if (!enabled) {
            mCbInterlocutorM.setChecked(false);
            mCbInterlocutorF.setChecked(false);
            mCbInterlocutor17.setChecked(false);
            mCbInterlocutor18.setChecked(false);
            mCbInterlocutor22.setChecked(false);
            mCbInterlocutor26.setChecked(false);
            mCbInterlocutor36.setChecked(false);
            mRbUser17.setChecked(false);
            mRbUser18.setChecked(false);
            mRbUser22.setChecked(false);
            mRbUser26.setChecked(false);
            mRbUser36.setChecked(false);
            mCbInterlocutorGender.setChecked(true);
        }

        mCbInterlocutorM.setEnabled(enabled);
        mCbInterlocutorF.setEnabled(enabled);
        mCbInterlocutor17.setEnabled(enabled);
        mCbInterlocutor18.setEnabled(enabled);
        mCbInterlocutor22.setEnabled(enabled);
        mCbInterlocutor26.setEnabled(enabled);
        mCbInterlocutor36.setEnabled(enabled);
        mRbUser17.setEnabled(enabled);
        mRbUser18.setEnabled(enabled);
        mRbUser22.setEnabled(enabled);
        mRbUser26.setEnabled(enabled);
        mRbUser36.setEnabled(enabled);
    }

    // Interlocutor ages are stored as a bitmask: 1 = 17, 2 = 18, 4 = 22, 8 = 26, 16 = 36
    private void setInterlocutorAges(Integer anInt) {
        boolean s36 = false;
        boolean s26 = false;
        boolean s22 = false;
        boolean s18 = false;
        boolean s17 = false;
        int rest = anInt;
        // Decodes greedily from the largest weight: 21 becomes 16, then 4, then 1, which checks
        // 36, 22 and 17. Zero or a negative value checks none. A value above 31 subtracts 16
        // repeatedly, so 40 takes 16, 16, then 8 and marks only 36 and 26.
        while (rest > 0) {
            if (rest >= 16) {
                rest -= 16;
                s36 = true;
            } else if (rest >= 8) {
                rest -= 8;
                s26 = true;
            } else if (rest >= 4) {
                rest -= 4;
                s22 = true;
            } else if (rest >= 2) {
                rest -= 2;
                s18 = true;
            } else if (rest >= 1) {
                rest -= 1;
                s17 = true;
            }
        }

        mCbInterlocutor36.setChecked(s36);
        mCbInterlocutor26.setChecked(s26);
        mCbInterlocutor22.setChecked(s22);
        mCbInterlocutor18.setChecked(s18);
        mCbInterlocutor17.setChecked(s17);
    }

    /**
     * Reads the code written by saveParams: 1 checks male, 2 checks female, and 0 or 3 checks
     * mCbInterlocutorGender; any other value leaves all three unchecked.
     */
    private void setInterlocutorGender(Integer anInt) {
        mCbInterlocutorM.setChecked(anInt == 1);
        mCbInterlocutorF.setChecked(anInt == 2);
        mCbInterlocutorGender.setChecked(anInt == 0 || anInt == 3);
    }

    /**
     * Checks the box for codes 1 to 5 and never unchecks the others itself; the ages listener,
     * once attached, clears the rest. Code 0 or any other value changes nothing.
     */
    private void setUserAge(Integer anInt) {
        switch (anInt) {
            case 1:
                mRbUser17.setChecked(true);
                break;
            case 2:
                mRbUser18.setChecked(true);
                break;
            case 3:
                mRbUser22.setChecked(true);
                break;
            case 4:
                mRbUser26.setChecked(true);
                break;
            case 5:
                mRbUser36.setChecked(true);
                break;
        }
    }

    /**
     * Must run once, after the views are bound; initialized is reset so the changes below push
     * false and save nothing.
     */
    @Override
    public void setupListeners() {
        initialized = false;

        ViewStyler.tintViews(mRoot, 2131100145);

        // The flirt button cannot stay selected: any change on it posts a task that checks the
        // normal button again and retints it. The flirt value used by buildSearchAction comes from
        // a preference instead.
        mRbThemeFlirt.setOnCheckedChangeListener((buttonView, isChecked) -> mRbThemeNormal.post(() -> {
            mRbThemeNormal.setChecked(true);
            ViewStyler.tintButton(mRbThemeNormal, 2131100145);
        }));

        // Shared by the three own-gender radio buttons. Only the button becoming checked acts:
        // enabled is true for male or female and false for the unspecified button, which clears
        // and disables the filters.
        CompoundButton.OnCheckedChangeListener checkedChangeListenerRbUserGender = (buttonView, isChecked) -> {
            if (isChecked) {
                boolean enabled = buttonView != mRbUserGender;

                setFilterEnabled(enabled);

                // Leaving the unspecified gender brings back the last saved filters
                if (enabled) {
                    // false means the filters had been cleared by the unspecified gender, so the
                    // save_ values are put back; null skips this.
                    if (SearchFragment.filtersEnabled != null && !SearchFragment.filtersEnabled) {
                        SearchFragment.filtersEnabled = true;

                        Integer anInt1 = AppPreferences.getInstance().getInt("save_user_age", 0);
                        Integer anInt2 = AppPreferences.getInstance().getInt("save_interl_age", 0);
                        Integer anInt3 = AppPreferences.getInstance().getInt("save_interl_gender", 0);

                        setUserAge(anInt1);
                        setInterlocutorGender(anInt3);
                        setInterlocutorAges(anInt2);
                    }
                }

                // A static field on SearchFragment, so the value is shared beyond this holder.
                SearchFragment.filtersEnabled = enabled;
            }

            // Runs for both the button being unchecked and the one being checked in each switch,
            // so both are retinted and each pushes a change.
            ViewStyler.tintButton(buttonView, 2131100145);
            changeSubject.onNext(initialized);
        };

        // Shared by the male, female and mCbInterlocutorGender boxes so they act as one choice:
        // checking one unchecks the other two, which fires this listener again for each.
        CompoundButton.OnCheckedChangeListener checkedChangeListenerGender = (buttonView, isChecked) -> {
            if (isChecked) {
                CheckBox[] checkBoxes = {mCbInterlocutorM, mCbInterlocutorF, mCbInterlocutorGender};
                for (CheckBox checkBox : checkBoxes) {
                    if (buttonView.getId() != checkBox.getId()) {
                        checkBox.setChecked(false);
                    }
                }
            }

            ViewStyler.tintButton(buttonView, 2131100145);

            // Posted so it runs after the current chain of setChecked callbacks. If neither male
            // nor female is checked then, mCbInterlocutorGender is checked, so unchecking the only
            // chosen gender falls back to it instead of leaving none.
            buttonView.post(() -> {
                boolean checked = false;
                CheckBox[] checkBoxes = {mCbInterlocutorM, mCbInterlocutorF};
                for (CheckBox checkBox : checkBoxes) {
                    if (checkBox.isChecked()) {
                        checked = true;
                        break;
                    }
                }
                if (!checked) {
                    mCbInterlocutorGender.setChecked(true);
                }
            });
            changeSubject.onNext(initialized);
        };

        // Makes the five own-age check boxes behave like radio buttons: checking one unchecks the
        // rest, and each of those calls this listener again with isChecked false.
        CompoundButton.OnCheckedChangeListener checkedChangeListenerAges = (buttonView, isChecked) -> {
            if (isChecked) {
                if (mRbUser17.getId() != buttonView.getId()) {
                    mRbUser17.setChecked(false);
                }
                if (mRbUser18.getId() != buttonView.getId()) {
                    mRbUser18.setChecked(false);
                }
                if (mRbUser22.getId() != buttonView.getId()) {
                    mRbUser22.setChecked(false);
                }
                if (mRbUser26.getId() != buttonView.getId()) {
                    mRbUser26.setChecked(false);
                }
                if (mRbUser36.getId() != buttonView.getId()) {
                    mRbUser36.setChecked(false);
                }
            } else {
                // allUnchecked ends true only when every other own-age box is unchecked. In that
                // case the box just cleared is checked again unless the unspecified gender is
                // chosen, so with a known gender the user cannot clear the last own age.
                boolean allUnchecked = true;
                CheckBox[] checkBoxes = {mRbUser17, mRbUser18, mRbUser22, mRbUser26, mRbUser36};
                for (CheckBox checkBox : checkBoxes) {
                    if (buttonView != checkBox) {
                        if (allUnchecked && !checkBox.isChecked()) {
                            allUnchecked = true;
                        } else {
                            allUnchecked = false;
                        }
                    }
                }

                if (allUnchecked && !mRbUserGender.isChecked()) {
                    buttonView.setChecked(true);
                }
            }

            ViewStyler.tintButton(buttonView, 2131100145);
            changeSubject.onNext(initialized);
        };

        // The interlocutor age boxes allow any combination and use onCheckedChanged, which only
        // tints and pushes.
        mRbUser17.setOnCheckedChangeListener(checkedChangeListenerAges);
        mRbUser18.setOnCheckedChangeListener(checkedChangeListenerAges);
        mRbUser22.setOnCheckedChangeListener(checkedChangeListenerAges);
        mRbUser26.setOnCheckedChangeListener(checkedChangeListenerAges);
        mRbUser36.setOnCheckedChangeListener(checkedChangeListenerAges);
        mRbUserGender.setOnCheckedChangeListener(checkedChangeListenerRbUserGender);
        mRbUserM.setOnCheckedChangeListener(checkedChangeListenerRbUserGender);
        mRbUserF.setOnCheckedChangeListener(checkedChangeListenerRbUserGender);
        mCbInterlocutorM.setOnCheckedChangeListener(checkedChangeListenerGender);
        mCbInterlocutorF.setOnCheckedChangeListener(checkedChangeListenerGender);
        mCbInterlocutorGender.setOnCheckedChangeListener(checkedChangeListenerGender);
        mCbInterlocutor36.setOnCheckedChangeListener(this);
        mCbInterlocutor26.setOnCheckedChangeListener(this);
        mCbInterlocutor22.setOnCheckedChangeListener(this);
        mCbInterlocutor18.setOnCheckedChangeListener(this);
        mCbInterlocutor17.setOnCheckedChangeListener(this);

        // Listeners are attached before restoring so the restored checks follow the same rules;
        // initialized turns true only afterwards, so only later changes are saved.
        initialized = false;
        restoreParams();
        initialized = true;
    }

    /**
     * Writes the current choices as codes that restoreParams and the gender listener read back.
     * Returns at once before setup completes.
     */
    @Override
    public void saveParams() {
        if (!initialized) return;

        // The first checked box wins: 17 gives 1 and 36 gives 5, matching setUserAge, and no box
        // gives 0.
        int userAge = mRbUser17.isChecked() ? 1
                : mRbUser18.isChecked() ? 2
                : mRbUser22.isChecked() ? 3
                : mRbUser26.isChecked() ? 4
                : mRbUser36.isChecked() ? 5
                : 0;
        // 0 for unspecified, 1 male, 2 female; if no button is checked the result is also 0.
        int userSex = mRbUserGender.isChecked() ? 0
                : mRbUserM.isChecked() ? 1
                : mRbUserF.isChecked() ? 2
                : 0;
        // Bitmask read by setInterlocutorAges: 17 and 26 checked give 1 + 8 = 9.
        int wishAge = (mCbInterlocutor17.isChecked() ? 1 : 0)
                + (mCbInterlocutor18.isChecked() ? 2 : 0)
                + (mCbInterlocutor22.isChecked() ? 4 : 0)
                + (mCbInterlocutor26.isChecked() ? 8 : 0)
                + (mCbInterlocutor36.isChecked() ? 16 : 0);
        // Male gives 1, female 2, and mCbInterlocutorGender alone 0; both male and female would
        // give 3, which setInterlocutorGender also shows as mCbInterlocutorGender.
        int wishSex = (mCbInterlocutorM.isChecked() ? 1 : 0)
                + (mCbInterlocutorF.isChecked() ? 2 : 0);

        AppPreferences.getInstance().putInt("user_age", userAge);
        AppPreferences.getInstance().putInt("user_gender", userSex);
        AppPreferences.getInstance().putInt("interl_age", wishAge);
        AppPreferences.getInstance().putInt("interl_gender", wishSex);

        // The save_ copies keep the last filters chosen with a known gender. They are left
        // unchanged while the unspecified gender is checked, because setFilterEnabled has just
        // cleared the live values. The gender listener and restoreParams load them back later.
        if (!mRbUserGender.isChecked()) {
            AppPreferences.getInstance().putInt("save_user_age", userAge);
            AppPreferences.getInstance().putInt("save_interl_age", wishAge);
            AppPreferences.getInstance().putInt("save_interl_gender", wishSex);
        }
    }

    /**
     * Called from setupListeners while initialized is false. The stored own gender decides which
     * set of keys is loaded.
     */
    @Override
    public void restoreParams() {
        Integer anInt = AppPreferences.getInstance().getInt("user_gender", 0);

        // With gender 0 the live keys are used, and setFilterEnabled below clears the boxes
        // anyway; with any other code the save_ keys are loaded.
        if (anInt == 0) {
            Integer anInt1 = AppPreferences.getInstance().getInt("user_age", 0);
            Integer anInt2 = AppPreferences.getInstance().getInt("interl_age", 0);
            Integer anInt3 = AppPreferences.getInstance().getInt("interl_gender", 0);

            setUserAge(anInt1);
            setInterlocutorGender(anInt3);
            setInterlocutorAges(anInt2);
        } else {
            Integer anInt1 = AppPreferences.getInstance().getInt("save_user_age", 0);
            Integer anInt2 = AppPreferences.getInstance().getInt("save_interl_age", 0);
            Integer anInt3 = AppPreferences.getInstance().getInt("save_interl_gender", 0);

            setUserAge(anInt1);
            setInterlocutorGender(anInt3);
            setInterlocutorAges(anInt2);
        }

        // Checking a gender button fires the own-gender listener, which updates filtersEnabled and
        // may reload the save_ values. Codes other than 0, 1 or 2 check no button.
        switch (anInt) {
            case 0:
                if (SearchFragment.filtersEnabled == null) {
                    SearchFragment.filtersEnabled = true;
                }

                mRbUserGender.setChecked(true);
                mCbInterlocutorGender.setChecked(true);
                break;
            case 1:
                mRbUserM.setChecked(true);
                break;
            case 2:
                mRbUserF.setChecked(true);
                break;
        }

        // Taken from the button state rather than the code, so when no gender button is checked
        // the filters stay enabled.
        setFilterEnabled(!mRbUserGender.isChecked());

        ViewStyler.tintViews(mRoot, 2131100145);
    }

    /**
     * Shows a message and returns null when a known gender has no own age, so callers must handle
     * null. Otherwise builds the request from the checks and the params_flirt preference.
     */
    @Override
    public SocketAction.ActionSearch buildSearchAction() {
        String[] userAges = SearchUtils.userAgeRanges(
                mRbUser17.isChecked(),
                mRbUser18.isChecked(),
                mRbUser22.isChecked(),
                mRbUser26.isChecked(),
                mRbUser36.isChecked()
        );

        if (!mRbUserGender.isChecked() && userAges.length == 0) {
            SearchUtils.showMessage("Укажите свой возраст");
            return null;
        }

        String userSex = SearchUtils.sexOf(mRbUserM.isChecked(), mRbUserF.isChecked());
        String wishSex = SearchUtils.sexOf(mCbInterlocutorM.isChecked(), mCbInterlocutorF.isChecked());
        boolean t17 = mCbInterlocutor17.isChecked();
        boolean t18 = mCbInterlocutor18.isChecked();
        boolean t22 = mCbInterlocutor22.isChecked();
        boolean t26 = mCbInterlocutor26.isChecked();
        boolean t36 = mCbInterlocutor36.isChecked();
        // Holds one range string for each checked interlocutor age box, in ascending order; with
        // none checked the list is empty.
        ArrayList<String> wishAges = new ArrayList<>();
        if (t17) wishAges.add("0t17");
        if (t18) wishAges.add("18t21");
        if (t22) wishAges.add("22t25");
        if (t26) wishAges.add("26t35");
        if (t36) wishAges.add("36t100");

        String.format("userSex = %s, wishSex = %s", userSex, wishSex);

        for (String userAge : userAges) {
            String.format("userAge = %s", userAge);
        }

        for (String wishAge : wishAges) {
            String.format("wishAge = %s", wishAge);
        }

        boolean flirt = AppPreferences.getInstance().getBoolean("params_flirt", false);
        return new SocketAction.ActionSearch(userSex, wishSex, userAges, wishAges, flirt);
    }

    /**
     * Listener for the five interlocutor age boxes: tints the box and pushes whether setup has
     * finished, which decides if the change is saved.
     */
    @Override
    public void onCheckedChanged(final CompoundButton button, boolean checked) {
        ViewStyler.tintButton(button, 2131100145);
        changeSubject.onNext(initialized);
    }
}
