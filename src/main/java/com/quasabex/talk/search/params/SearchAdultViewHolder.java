/*
 * Runs the adult search form, which has two own-gender radio buttons, an interlocutor pair the
 * user cannot tap, a my-age list and a wish-age list, and turns their state into a
 * SocketAction.ActionSearch. An own-gender tap saves a gender code under
 * AppPreferences.SEARCH_FILTER_KEY and calls refreshSelection, which re-reads SearchUtils to
 * enable the age rows and set the radio checks. Age taps reach SearchPresenter through the static
 * handlers, and new lists arrive through showAges. showAges, hideAges and onMyAgeClicked set the
 * hasAges and ageSelected flags, and buildSearchAction reads them together with the ages saved
 * under the adult preference keys.
 */
package com.quasabex.talk.search.params;


import toast.ToastUtils;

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

import com.quasabex.talk.messages.action.SocketAction;
import com.quasabex.talk.messages.model.Age;
import com.quasabex.talk.recycler.RecyclerViewHelper;
import com.quasabex.talk.search.SearchPresenter;
import com.quasabex.talk.search.SearchUtils;
import com.quasabex.talk.search.renderer.AgeRendererView;
import com.quasabex.talk.utils.AgeUtils;
import com.quasabex.talk.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import forms.SearchFormCallback;

public class SearchAdultViewHolder implements SearchFormCallback {

    @BindView(R.id.root_adult) ViewGroup mRoot;
    @BindView(R.id.your_female_adult) RadioButton mSearchYourFemale;
    @BindView(R.id.your_male_adult) RadioButton mSearchYourMale;
    @BindView(R.id.your_group_adult) RadioGroup mSearchYourGroup;
    @BindView(R.id.interl_female_adult) RadioButton mSearchInterlocutorFemale;
    @BindView(R.id.interl_male_adult) RadioButton mSearchInterlocutorMale;
    @BindView(R.id.interl_group_adult) RadioGroup mSearchInterlocutorGroup;
    @BindView(R.id.my_age_adult) RecyclerView mSearchMyAge;
    @BindView(R.id.wish_age_adult) RecyclerView mSearchWishAge;
    @BindView(R.id.ages_container_adult) ConstraintLayout mAgesContainer;

    private SearchPresenter presenter;

    private AgeRendererView myAgeRenderer;
    private AgeRendererView wishAgeRenderer;
    private RecyclerViewHelper myAgeAdapter = new RecyclerViewHelper();
    private RecyclerViewHelper wishAgeAdapter = new RecyclerViewHelper();

    private View.OnClickListener yourGenderListener;
    private Context context;
    /**
     * True only while the last showAges got a non-empty my-age list. hideAges clears it, and
     * buildSearchAction returns null while it is false.
     */
    private boolean hasAges;
    /**
     * Set by a my-age tap or by showAges finding a selected my age. Nothing in this class sets it
     * back to false.
     */
    private boolean ageSelected;

    public SearchAdultViewHolder(Context context, SearchPresenter presenter, View root) {
        super();
        ButterKnife.bind(SearchAdultViewHolder.this, root);
        this.context = context;
        this.presenter = presenter;

        // The interlocutor buttons only show the gender that refreshSelection derives, so they are
        // disabled and get no click listener.
        mSearchInterlocutorMale.setEnabled(false);
        mSearchInterlocutorFemale.setEnabled(false);

        // The lambdas pass this holder to the static handlers, which check the gender before they
        // call the presenter.
        myAgeRenderer = new AgeRendererView(context, R.layout.row_age_adult, (position, age) -> onMyAgeClicked(this, age));
        wishAgeRenderer = new AgeRendererView(context, R.layout.row_age_adult, (position, age) -> onWishAgeClicked(this, age));

        myAgeAdapter.registerRenderer(myAgeRenderer);
        wishAgeAdapter.registerRenderer(wishAgeRenderer);

        mSearchMyAge.setAdapter(myAgeAdapter);
        mSearchMyAge.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mSearchWishAge.setAdapter(wishAgeAdapter);
        mSearchWishAge.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        yourGenderListener = view -> {
            // The tag must be a String, or the cast fails. The own gender is saved before the
            // holder refreshes, so refreshSelection reads the new value.
            AppPreferences.getInstance().putString(AppPreferences.SEARCH_FILTER_KEY, SearchUtils.getGenderCode((String) view.getTag()));
            refreshSelection();
        };
        mSearchYourMale.setOnClickListener(yourGenderListener);
        mSearchYourFemale.setOnClickListener(yourGenderListener);
    }

    /**
     * Wish ages are toggled, so several may be selected. With no gender saved, the tap only shows
     * a toast and changes nothing.
     */
    public static void onWishAgeClicked(SearchAdultViewHolder holder, Age age) {
        if (SearchUtils.hasNoWishGender()) {
            ToastUtils.show("\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0441\u0432\u043e\u0439 \u043f\u043e\u043b");
        } else {
            holder.presenter.toggleAdultAge(age);
        }
    }

    /**
     * A my-age tap selects a single age and records ageSelected, which buildSearchAction needs
     * before it builds a full search.
     */
    public static void onMyAgeClicked(SearchAdultViewHolder holder, Age age) {
        if (SearchUtils.hasNoWishGender()) {
            ToastUtils.show("\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0441\u0432\u043e\u0439 \u043f\u043e\u043b");
        } else {
            holder.presenter.selectAdultAge(age);
            holder.ageSelected = true;
        }
    }

    @Override
    public final void hideAges() {
        hasAges = false;
        mAgesContainer.setVisibility(View.GONE);
    }

    @Override
    public final SocketAction.ActionSearch buildSearchAction() {
        String wishGender = "";
        String myGender = "";
        Age selectedMyAge = null;
        ArrayList<Age> selectedWishAges = new ArrayList<>();
        boolean hasGender = !SearchUtils.hasNoWishGender();
        if (!hasAges) {
            return null;
        }
        if (hasGender && ageSelected) {
            wishGender = SearchUtils.getWishGender();
            // The interlocutor is always of the opposite gender here
            myGender = wishGender.equals("M") ? "F" : "M";

            // An empty wish gender skips the saved ages, which leaves selectedMyAge null and the
            // wish list empty.
            if (!wishGender.equals("")) {
                List<Age> myAges = AgeUtils.loadAges(AppPreferences.KEY_ADULT_MY_AGES);
                List<Age> wishAges = AgeUtils.loadAges(AppPreferences.KEY_ADULT_WISH_AGES);
                // Only the first selected my age is kept, because the loop breaks on it.
                for (Age age : myAges) {
                    if (age.isSelected()) {
                        selectedMyAge = new Age(age.getFrom(), age.getTo());
                        break;
                    }
                }
                for (Age age : wishAges) {
                    if (age.isSelected()) {
                        selectedWishAges.add(new Age(age.getFrom(), age.getTo()));
                    }
                }
                // Both "all selected" and "none selected" send null instead of a list. Example:
                // with 4 saved wish ages, 4 selected gives null, 2 of 4 gives a list of two, and 0
                // of 4 gives null.
                if (wishAges.size() == selectedWishAges.size() || selectedWishAges.isEmpty()) {
                    selectedWishAges = null;
                }
            }

            String mode = SearchUtils.getSearchMode();
            // isVoiceDisable is the inverse of the user's voice setting, FeatureFlags.isEnabled().
            boolean isVoiceDisable = !FeatureFlags.isEnabled();
            return new SocketAction.ActionSearch(wishGender, myGender, selectedMyAge, selectedWishAges, mode, isVoiceDisable);
        }
        return new SocketAction.ActionSearch(!hasGender, !ageSelected, false);
    }

    @Override
    public final void showAges(ArrayList myAges, ArrayList wishAges) {
        // A list with no selected age leaves ageSelected as it was; this loop never clears it.
        for (AgeRendererView.AgeRenderItem age : (ArrayList<AgeRendererView.AgeRenderItem>) myAges) {
            if (age.getAge().isSelected()) {
                ageSelected = true;
                break;
            }
        }
        // Container visibility follows the my-age list only, whatever the wish list holds.
        hasAges = !myAges.isEmpty();
        mAgesContainer.setVisibility(hasAges ? View.VISIBLE : View.GONE);
        myAgeAdapter.setItems(myAges);
        wishAgeAdapter.setItems(wishAges);
        myAgeAdapter.notifyDataSetChanged();
        wishAgeAdapter.notifyDataSetChanged();
    }

    public final void refreshSelection() {
        // Age rows accept selection only while a gender is saved, which matches the toast guard in
        // the click handlers.
        myAgeRenderer.setSelectionEnabled(!SearchUtils.hasNoWishGender());
        wishAgeRenderer.setSelectionEnabled(!SearchUtils.hasNoWishGender());

        // Rebinding every row applies that state to the rows already on screen.
        myAgeAdapter.notifyDataSetChanged();
        wishAgeAdapter.notifyDataSetChanged();

        if (SearchUtils.hasNoWishGender()) {
            mSearchInterlocutorGroup.clearCheck();
            mSearchYourGroup.clearCheck();
            mSearchInterlocutorMale.setActivated(false);
            mSearchInterlocutorFemale.setActivated(false);
        } else {
            // A saved "M" activates the female interlocutor and checks the "F" label. Any other
            // value, not only "F", selects the male side.
            if (SearchUtils.getWishGender().equals("M")) {
                mSearchInterlocutorMale.setActivated(false);
                mSearchInterlocutorFemale.setActivated(true);
                mSearchInterlocutorGroup.check(SearchUtils.getLabelResId("F", true));
            } else {
                mSearchInterlocutorMale.setActivated(true);
                mSearchInterlocutorFemale.setActivated(false);
                mSearchInterlocutorGroup.check(SearchUtils.getLabelResId("M", true));
            }
            mSearchYourGroup.check(SearchUtils.getWishIconResId(SearchUtils.getWishGender(), true));
        }
    }

}
