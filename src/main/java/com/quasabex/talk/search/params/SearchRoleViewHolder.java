/*
 * Drives the role search form. It binds the gender radio groups and an age list, saves gender
 * choices to AppPreferences, and turns the saved filter and the shown ages into a search action.
 * showAges and hideAges set hasSubjects and ageSelected, selectAge sets ageSelected after a tap,
 * and buildSearchAction reads both flags together with the stored preferences. A click on the
 * user's own gender saves SEARCH_FILTER_KEY and then calls updateFilterState, which redraws the
 * radio groups and tells the age renderer whether selection is allowed.
 */
package com.quasabex.talk.search.params;


import http.FeatureFlags;


import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.quasabex.talk.R;

import toast.ToastUtils;

import forms.SearchFormCallback;

import com.quasabex.talk.messages.action.SocketAction;
import com.quasabex.talk.messages.model.Age;
import com.quasabex.talk.recycler.RecyclerViewHelper;
import com.quasabex.talk.search.SearchPresenter;
import com.quasabex.talk.search.SearchUtils;
import com.quasabex.talk.search.renderer.AgeRendererView;
import com.quasabex.talk.utils.AgeUtils;
import com.quasabex.talk.utils.AppPreferences;

import java.util.ArrayList;

public class SearchRoleViewHolder implements SearchFormCallback {
    private Context context;
    private SearchPresenter presenter;

    @BindView(R.id.root_role)
    ViewGroup mRoot;
    @BindView(R.id.your_male_role)
    RadioButton mSearchYourMale;
    @BindView(R.id.your_female_role)
    RadioButton mSearchYourFemale;
    @BindView(R.id.your_group_role)
    RadioGroup mSearchYourGroup;
    @BindView(R.id.interl_male_role)
    RadioButton mSearchInterlocutorMale;
    @BindView(R.id.interl_female_role)
    RadioButton mSearchInterlocutorFemale;
    @BindView(R.id.interl_group_role)
    RadioGroup mSearchInterlocutorGroup;
    @BindView(R.id.subject_list_role)
    RecyclerView mSearchSubject;
    @BindView(R.id.subject_container_role)
    ConstraintLayout mSubjectContainer;
    @BindView(R.id.filter_container_role)
    ConstraintLayout mFilterContainer;
    /**
     * True only while the last list passed to showAges was non-empty; buildSearchAction returns
     * null while it is false.
     */
    private boolean hasSubjects;
    /**
     * Set by showAges from the list's selected flags, and set by selectAge after a tap it accepts.
     */
    private boolean ageSelected;
    private RecyclerViewHelper subjectAdapter = new RecyclerViewHelper();
    private AgeRendererView ageRenderer;
    private View.OnClickListener roleClickListener;

    public SearchRoleViewHolder(Context context, SearchPresenter presenter, View view) {
        // Binding must come first, because every view field used below is null until it runs.
        ButterKnife.bind(this, view);

        this.context = context;
        this.presenter = presenter;

        // The interlocutor buttons take no input; updateFilterState activates and checks them from
        // the saved wish gender.
        mSearchInterlocutorMale.setEnabled(false);
        mSearchInterlocutorFemale.setEnabled(false);

        ageRenderer = new AgeRendererView(context, R.layout.row_age_role, (position, age) -> selectAge(this, age));
        subjectAdapter.registerRenderer(ageRenderer);
        mSearchSubject.setAdapter(subjectAdapter);
        mSearchSubject.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        roleClickListener = v -> {
            // The clicked view's tag must be a String, or the cast fails. The filter is saved
            // before the holder refreshes, so updateFilterState reads the new value.
            AppPreferences.getInstance().putString(AppPreferences.SEARCH_FILTER_KEY, SearchUtils.getGenderCode((String) v.getTag()));
            updateFilterState();
        };

        mSearchYourMale.setOnClickListener(roleClickListener);
        mSearchYourFemale.setOnClickListener(roleClickListener);
    }

    @Override
    public final void hideAges() {
        // This always hides the container and clears hasSubjects, so buildSearchAction returns
        // null until showAges brings a non-empty list.
        Boolean state = false;
        hasSubjects = state;
        mSubjectContainer.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    @Override
    public final SocketAction.ActionSearch buildSearchAction() {
        boolean hasNoWishGender = SearchUtils.hasNoWishGender();
        String wishGender = SearchUtils.getWishGender();
        // The partner gender is the opposite of the wish gender: "M" gives "F", and any other
        // value gives "M".
        String userGender = wishGender.equals("M") ? "F" : "M";

        if (!hasSubjects) {
            return null;
        }

        // The checks run in order. No subjects gives null. A missing wish gender with the filter
        // on gives ActionSearch(true, false, true). No chosen age gives ActionSearch(false, true,
        // true).
        if (hasNoWishGender && !AppPreferences.getInstance().getBoolean(AppPreferences.KEY_GENDER_FILTER_DISABLED, false)) {
            return new SocketAction.ActionSearch(true, false, true);
        }
        if (!ageSelected) {
            return new SocketAction.ActionSearch(false, true, true);
        }

        // With the gender filter disabled, both genders are sent as empty strings.
        if (AppPreferences.getInstance().getBoolean(AppPreferences.KEY_GENDER_FILTER_DISABLED, false)) {
            wishGender = "";
            userGender = "";
        }

        Age selectedAge = null;
        // Takes the first selected age from the stored role ages and copies only its bounds;
        // selectedAge stays null when no age is selected.
        for (Age age : AgeUtils.loadAges(AppPreferences.KEY_ROLE_AGES)) {
            if (age.isSelected()) {
                selectedAge = new Age(age.getFrom(), age.getTo());
                break;
            }
        }

        return new SocketAction.ActionSearch(wishGender, userGender, selectedAge, null, SearchUtils.getSearchMode(), !FeatureFlags.isEnabled());
    }

    @Override
    public final void showAges(ArrayList subjects1, ArrayList subjects2) {
        boolean state;
        // ageSelected is true only when the new list has a selected item.
        ageSelected = false;
        // Because of the unchecked cast, every item must be an AgeRenderItem, or the loop throws
        // ClassCastException.
        for (AgeRendererView.AgeRenderItem ageItem : (ArrayList<AgeRendererView.AgeRenderItem>) subjects1) {
            if (ageItem.getAge().isSelected()) {
                ageSelected = true;
                break;
            }
        }
        hasSubjects = !subjects1.isEmpty();
        state = hasSubjects;
        mSubjectContainer.setVisibility(state ? View.VISIBLE : View.GONE);
        subjectAdapter.setItems(subjects1);
        subjectAdapter.notifyDataSetChanged();
    }

    public final void updateFilterState() {
        // With the gender filter disabled, the filter block is hidden and age selection is
        // enabled; the radio groups are left as they are.
        if (AppPreferences.getInstance().getBoolean(AppPreferences.KEY_GENDER_FILTER_DISABLED, false)) {
            mFilterContainer.setVisibility(View.GONE);
            ageRenderer.setSelectionEnabled(true);
            subjectAdapter.notifyDataSetChanged();
            return;
        }

        mFilterContainer.setVisibility(View.VISIBLE);
        // Both branches call notifyDataSetChanged after setSelectionEnabled, so rows already bound
        // are redrawn with the new flag.
        ageRenderer.setSelectionEnabled(!SearchUtils.hasNoWishGender());
        subjectAdapter.notifyDataSetChanged();

        // Without a wish gender, both groups are cleared and neither interlocutor button is
        // activated.
        if (SearchUtils.hasNoWishGender()) {
            mSearchInterlocutorGroup.clearCheck();
            mSearchYourGroup.clearCheck();
            mSearchInterlocutorMale.setActivated(false);
            mSearchInterlocutorFemale.setActivated(false);
            return;
        }

        // The interlocutor side shows the opposite gender. Wish gender "M" activates the female
        // button and checks the id from getAgeBadgeResId("F"); any other value activates the male
        // button instead.
        if (SearchUtils.getWishGender().equals("M")) {
            mSearchInterlocutorMale.setActivated(false);
            mSearchInterlocutorFemale.setActivated(true);
            mSearchInterlocutorGroup.check(SearchUtils.getAgeBadgeResId("F"));
        } else {
            mSearchInterlocutorMale.setActivated(true);
            mSearchInterlocutorFemale.setActivated(false);
            mSearchInterlocutorGroup.check(SearchUtils.getAgeBadgeResId("M"));
        }
        mSearchYourGroup.check(SearchUtils.getAgeLabelResId(SearchUtils.getWishGender()));
    }

    public static void selectAge(SearchRoleViewHolder holder, Age age) {
        // Uses the same gender guard as buildSearchAction. When the guard fails, it shows a toast
        // and leaves ageSelected unchanged.
        if (SearchUtils.hasNoWishGender() && !AppPreferences.getInstance().getBoolean(AppPreferences.KEY_GENDER_FILTER_DISABLED, false)) {
            ToastUtils.show("Выберите свой пол");
            return;
        }
        holder.presenter.selectRoleAge(age);
        // After this, buildSearchAction no longer stops at the age check, until showAges resets
        // the flag from a list that has no selected item.
        holder.ageSelected = true;
    }


}
