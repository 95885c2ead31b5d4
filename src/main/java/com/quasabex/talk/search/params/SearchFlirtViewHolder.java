/*
 * Drives the flirt search form: it keeps the age and gender checkboxes and radio buttons in
 * allowed combinations, stores the choice in AppPreferences and turns it into a
 * SocketAction.ActionSearch. setupListeners must run after construction: it attaches listeners,
 * restores stored values while ready is false, then sets ready so saveSearchParams starts writing.
 * Each listener pushes true into changeSubject, whose chain from the constructor has
 * saveSearchParams as its handler. The plain preference keys hold the last saved state; the save_
 * keys hold the last state saved with a specific user gender.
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
import io.reactivex.y.a;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SearchFlirtViewHolder implements SearchParamsController, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.cb_interlocutor_18)
    CheckBox mCbInterlocutor18;
    @BindView(R.id.cb_interlocutor_30)
    CheckBox mCbInterlocutor30;
    @BindView(R.id.cb_interlocutor_m)
    CheckBox mCbInterlocutorM;
    @BindView(R.id.cb_interlocutor_f)
    CheckBox mCbInterlocutorF;
    @BindView(R.id.cb_interlocutor_gender)
    CheckBox mCbInterlocutorGender;

    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.rb_theme_normal)
    RadioButton mRbThemeNormal;
    @BindView(R.id.rb_theme_flirt)
    RadioButton mRbThemeFlirt;
    @BindView(R.id.radioGroup2)
    RadioGroup mRadioGroup2;

    @BindView(R.id.textView3)
    TextView mTextView3;
    @BindView(R.id.rb_user_m)
    RadioButton mRbUserM;
    @BindView(R.id.rb_user_f)
    RadioButton mRbUserF;
    @BindView(R.id.rb_user_gender)
    RadioButton mRbUserGender;

    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;

    @BindView(R.id.textView4)
    TextView mTextView4;

    @BindView(R.id.textView5)
    TextView mTextView5;
    @BindView(R.id.rb_user_18)
    CheckBox mRbUser18;
    @BindView(R.id.rb_user_30)
    CheckBox mRbUser30;

    @BindView(R.id.textView7)
    TextView mTextView7;

    @BindView(R.id.root)
    ViewGroup mRoot;


    private a<Boolean> changeSubject;

    /**
     * saveSearchParams returns without writing while this is false; setupListeners sets it true
     * only after restoreSearchParams.
     */
    private boolean ready;

    public SearchFlirtViewHolder(View view) {
        this.changeSubject = a.l();
        // ButterKnife.bind finds SearchFlirtViewHolder_ViewBinding by class name and runs it,
        // filling every @BindView field; changeSubject is created before the chain below is built
        // on it.
        ButterKnife.bind(this, view);

        // save the parameters 200 ms after the last change
        new l<>(changeSubject).d(200L, TimeUnit.MILLISECONDS)
                .k(io.reactivex.z.a.c())
                .f(io.reactivex.t.a.a.a())
                .g(aBoolean -> saveSearchParams(), t -> {
                });
    }

    /**
     * Disabling first moves the interlocutor gender to the any box and clears both interlocutor
     * ages and both user ages, then disables six controls; mCbInterlocutorGender itself is never
     * disabled. Enabling only turns the controls back on and leaves their states alone. Each
     * setChecked that changes a state runs that box's listener, which also signals a change.
     */
    private void setInterlocutorEnabled(boolean enabled) {
        if (!enabled) {
            mCbInterlocutorM.setChecked(false);
            mCbInterlocutorF.setChecked(false);
            mCbInterlocutor18.setChecked(false);
            mCbInterlocutor30.setChecked(false);
            mRbUser18.setChecked(false);
            mRbUser30.setChecked(false);
            mCbInterlocutorGender.setChecked(true);
        }
        mCbInterlocutorM.setEnabled(enabled);
        mRbUser18.setEnabled(enabled);
        mRbUser30.setEnabled(enabled);
        mCbInterlocutorF.setEnabled(enabled);
        mCbInterlocutor18.setEnabled(enabled);
        mCbInterlocutor30.setEnabled(enabled);
    }

    // decodes the age mask: 4 = 30 and older, 2 = 18 to 29
    private void setInterlocutorAge(Integer app) {
        boolean cb18 = false;
        boolean cb30 = false;
        // Example: app = 6 takes 4 (cb30) then 2 (cb18) and stops at 0; a leftover 1 is dropped,
        // so 7 reads like 6. A null app throws on unboxing; zero or negative leaves both boxes
        // unchecked.
        while (app > 0) {
            if (app >= 4) {
                app -= 4;
                cb30 = true;
                continue;
            } else if (app >= 2) {
                app -= 2;
                cb18 = true;
                continue;
            } else {
                app -= 1;
            }
        }
        mCbInterlocutor30.setChecked(cb30);
        mCbInterlocutor18.setChecked(cb18);
    }

    /**
     * Uses the encoding of saveSearchParams: 1 checks M, 2 checks F, 0 or 3 checks the any box;
     * every unmatched box is unchecked, so any other value leaves all three unchecked.
     */
    private void setInterlocutorGender(Integer app) {
        mCbInterlocutorM.setChecked(app == 1);
        mCbInterlocutorF.setChecked(app == 2);
        mCbInterlocutorGender.setChecked(app == 0 || app == 3);
    }

    /**
     * Only ever checks a box: 2 checks the 18 box, 3 the 30 box, and any other value changes
     * nothing, so a box checked before stays checked.
     */
    private void setUserAge(Integer app) {
        switch (app) {
            case 2:
                mRbUser18.setChecked(true);
                break;
            case 3:
                mRbUser30.setChecked(true);
                break;
            case 0:
            default:
                break;
        }
    }

    @Override
    public void setupListeners() {
        ready = false;

        ViewStyler.applyColors(mRoot, R.color.border);

        // Any change of the normal-theme button, checked or not, posts a task that re-checks the
        // flirt button, keeping the flirt theme selected; post runs it after the current click
        // handling.
        mRbThemeNormal.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mRbThemeFlirt.post(() -> {
                mRbThemeFlirt.setChecked(true);
                ViewStyler.applyColor(mRbThemeFlirt, R.color.border);
            });
        });

        // Makes the two user-age boxes act as one group that cannot be left empty: checking one
        // unchecks the other, and unchecking the only checked one re-checks it unless the
        // any-gender button is chosen. Example: with 18 checked and 30 clear, tapping 18 off finds
        // no other box checked, so 18 is checked again.
        CompoundButton.OnCheckedChangeListener userAgeListener = (buttonView, isChecked) -> {
            if (isChecked) {
                if (mRbUser18.getId() != buttonView.getId()) {
                    mRbUser18.setChecked(false);
                }
                if (mRbUser30.getId() != buttonView.getId()) {
                    mRbUser30.setChecked(false);
                }
            } else {
                // The nested setChecked(false) from the checked branch also lands here; the other
                // box is then checked, so nothing is re-checked.
                CheckBox[] checkBoxes = new CheckBox[]{mRbUser18, mRbUser30};

                boolean other = true;
                for (CheckBox checkBox : checkBoxes) {
                    if (buttonView != checkBox) {
                        other = other && !checkBox.isChecked();
                    }
                }

                if (other && !mRbUserGender.isChecked()) {
                    buttonView.setChecked(true);
                }
            }
            ViewStyler.applyColor(buttonView, R.color.border);
            changeSubject.onNext(true);
        };

        // user age
        mRbUser18.setOnCheckedChangeListener(userAgeListener);
        mRbUser30.setOnCheckedChangeListener(userAgeListener);

        // when a gender is picked again, the saved flirt parameters are restored
        CompoundButton.OnCheckedChangeListener onGenderListener = (buttonView, isChecked) -> {
            // An unchecked event skips this block and only recolors and signals a change.
            if (isChecked) {
                // any is true when M or F was checked and false for the any-gender button; it
                // decides both the reload below and whether the interlocutor controls are enabled.
                final boolean any = buttonView != mRbUserGender;

                if (any) {
                    // Reloads only when the previous state was any-gender (flag false); a null
                    // flag skips the reload. The values come from the save_ keys, the last state
                    // saved with a specific user gender.
                    if (SearchFragment.userGenderSelected != null && !SearchFragment.userGenderSelected) {
                        SearchFragment.userGenderSelected = true;
                        Integer userAge_flirt = AppPreferences.getInstance().getInt("save_user_age_flirt", 0);
                        Integer interlocutor_age_flirt = AppPreferences.getInstance().getInt("save_interl_age_flirt", 0);
                        Integer interlocutor_gender = AppPreferences.getInstance().getInt("save_interl_gender", 0);
                        setUserAge(userAge_flirt);
                        setInterlocutorGender(interlocutor_gender);
                        setInterlocutorAge(interlocutor_age_flirt);
                    }
                }
                setInterlocutorEnabled(any);
                SearchFragment.userGenderSelected = any;
            }
            ViewStyler.applyColor(buttonView, R.color.border);
            changeSubject.onNext(true);
        };

        // gender user
        mRbUserGender.setOnCheckedChangeListener(onGenderListener);
        mRbUserM.setOnCheckedChangeListener(onGenderListener);
        mRbUserF.setOnCheckedChangeListener(onGenderListener);

        // gender interlocutor
        CompoundButton.OnCheckedChangeListener onInterlocutorListener = (buttonView, isChecked) -> {
            if (isChecked) {
                // Makes the three interlocutor-gender boxes exclusive: checking one unchecks the
                // other two.
                CheckBox[] checkBoxes = new CheckBox[]{mCbInterlocutorM, mCbInterlocutorF, mCbInterlocutorGender};

                for (CheckBox checkBox : checkBoxes) {
                    if (buttonView.getId() != checkBox.getId()) {
                        checkBox.setChecked(false);
                    }
                }
            }
            ViewStyler.applyColor(buttonView, R.color.border);
            // Posted so it runs after the nested setChecked calls have settled; if the user
            // unchecked the only checked box, none remain and the any box is checked again.
            buttonView.post(() -> {
                boolean any = mCbInterlocutorM.isChecked() || mCbInterlocutorF.isChecked() || mCbInterlocutorGender.isChecked();
                if (!any) {
                    mCbInterlocutorGender.setChecked(true);
                }
            });
            changeSubject.onNext(true);
        };

        // interlocutor gender
        mCbInterlocutorM.setOnCheckedChangeListener(onInterlocutorListener);
        mCbInterlocutorF.setOnCheckedChangeListener(onInterlocutorListener);
        mCbInterlocutorGender.setOnCheckedChangeListener(onInterlocutorListener);
        // The interlocutor age boxes share onCheckedChanged with no exclusivity, so both may be
        // checked, which saveSearchParams stores as 6.
        mCbInterlocutor30.setOnCheckedChangeListener(this);
        mCbInterlocutor18.setOnCheckedChangeListener(this);

        // restoreSearchParams runs after the listeners are attached, so its setChecked calls fire
        // them; a saveSearchParams that runs before ready turns true writes nothing.
        ready = false;
        restoreSearchParams();
        ready = true;
    }

    @Override
    public void saveSearchParams() {
        if (!ready) {
            return;
        }
        // Encodes the form as ints matching the setters: user_age 2 for 18, 3 for 30, 0 for none;
        // user_gender 0 any, 1 M, 2 F; interlocutor_age adds 2 for 18 and 4 for 30;
        // interlocutor_gender 1 M, 2 F, 0 for the any box. Example: user M aged 18, interlocutor F
        // with both ages gives 2, 1, 6, 2.
        int user_age = mRbUser18.isChecked() ? 2 : (mRbUser30.isChecked() ? 3 : 0);
        int user_gender = (!mRbUserGender.isChecked() ? (mRbUserM.isChecked() ? 1 : (mRbUserF.isChecked() ? 2 : 0)) : 0);
        int interlocutor_age = (mCbInterlocutor18.isChecked() ? 2 : 0) + (mCbInterlocutor30.isChecked() ? 4 : 0);
        int interlocutor_gender = (mCbInterlocutorM.isChecked() ? 1 : 0) + (mCbInterlocutorF.isChecked() ? 2 : 0);

        AppPreferences.getInstance().putInt("user_age_flirt", user_age);
        AppPreferences.getInstance().putInt("user_gender", user_gender);
        AppPreferences.getInstance().putInt("interl_age_flirt", interlocutor_age);
        AppPreferences.getInstance().putInt("interl_gender", interlocutor_gender);

        // The save_ copies are written only while a specific user gender is chosen, so switching
        // to any-gender leaves them for onGenderListener to reload later.
        if (!mRbUserGender.isChecked()) {
            AppPreferences.getInstance().putInt("save_user_age_flirt", user_age);
            AppPreferences.getInstance().putInt("save_interl_age_flirt", interlocutor_age);
            AppPreferences.getInstance().putInt("save_interl_gender", interlocutor_gender);
        }
    }

    @Override
    public void restoreSearchParams() {
        // The stored user gender picks the key set: 0 (any) reads the plain keys, any other value
        // reads the save_ keys; both branches apply the values in the same order.
        final Integer user_gender = AppPreferences.getInstance().getInt("user_gender", 0);
        final Integer user_age_flirt;
        final Integer interlocutor_age;
        final Integer interlocutor_gender;
        if (user_gender == 0) {
            user_age_flirt = AppPreferences.getInstance().getInt("user_age_flirt", 0);
            interlocutor_age = AppPreferences.getInstance().getInt("interl_age_flirt", 0);
            interlocutor_gender = AppPreferences.getInstance().getInt("interl_gender", 0);
            setUserAge(user_age_flirt);
            setInterlocutorGender(interlocutor_gender);
            setInterlocutorAge(interlocutor_age);
        } else {
            user_age_flirt = AppPreferences.getInstance().getInt("save_user_age_flirt", 0);
            interlocutor_age = AppPreferences.getInstance().getInt("save_interl_age_flirt", 0);
            interlocutor_gender = AppPreferences.getInstance().getInt("save_interl_gender", 0);
            setUserAge(user_age_flirt);
            setInterlocutorGender(interlocutor_gender);
            setInterlocutorAge(interlocutor_age);
        }

        // Checking a button that was not already checked fires onGenderListener, which may reload
        // the save_ values and enable or disable the interlocutor controls; a stored value other
        // than 0, 1 or 2 checks no button. Case 0 sets userGenderSelected to true only while it is
        // still null.
        switch (user_gender) {
            case 0:
                if (SearchFragment.userGenderSelected == null) {
                    SearchFragment.userGenderSelected = true;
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
        // In the any-gender state this clears the ages and interlocutor choices just restored and
        // checks the interlocutor any box.
        setInterlocutorEnabled(!mRbUserGender.isChecked());


        ViewStyler.applyColors(mRoot, R.color.border);
    }

    @Override
    public SocketAction.ActionSearch buildSearchAction() {
        // Ranges are two bounds joined by "t": splitting "18t29" gives {"18", "29"} for the user,
        // while interlocutor ranges stay unsplit strings such as "18t29". userAge stays empty when
        // neither user-age box is checked.
        String spilt = "t";
        String[] userAge = new String[0];
        if (mRbUser18.isChecked()) {
            userAge = "18t29".split(spilt);
        } else if (mRbUser30.isChecked()) {
            userAge = "30t100".split(spilt);
        }

        // A specific user gender needs an age: without one this calls SearchUtils.showMessage and
        // returns null, so callers must handle null. With the any-gender button the empty array is
        // passed on.
        if (!mRbUserGender.isChecked() && userAge.length == 0) {
            SearchUtils.showMessage("Укажите свой возраст");
            return null;
        }

        String userSex = SearchUtils.getSex(mRbUserM.isChecked(), mRbUserF.isChecked());
        String interlocutorSex = SearchUtils.getSex(mCbInterlocutorM.isChecked(), mCbInterlocutorF.isChecked());

        ArrayList<String> interlAge = new ArrayList<>();
        if (mCbInterlocutor18.isChecked()) {
            interlAge.add("18" + spilt + "29");
        }
        if (mCbInterlocutor30.isChecked()) {
            interlAge.add("30" + spilt + "100");
        }

        String.format("userSex = %s, wishSex = %s", userSex, interlocutorSex);
        for (String u : userAge) {
            String.format("userAge = %s", u);
        }
        for (String i : interlAge) {
            String.format("wishAge = %s", i);
        }

        // The last argument reads params_flirt from preferences, true when it was never stored.
        return new SocketAction.ActionSearch(userSex, interlocutorSex, userAge, interlAge, AppPreferences.getInstance().getBoolean("params_flirt", true));
    }

    /**
     * Listener for the two interlocutor age boxes: it only recolors and signals a change.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ViewStyler.applyColor(buttonView, R.color.border);
        changeSubject.onNext(true);
    }
}
