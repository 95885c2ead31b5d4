/*
 * Runs the communication search form, whose own-gender and interlocutor groups each hold a nekto
 * button next to the male and female buttons, and turns the form's state into a
 * SocketAction.ActionSearch. An own-gender tap saves or clears a gender code under
 * AppPreferences.SEARCH_FILTER_KEY and then calls refreshSelection, which rebuilds the checks and
 * the age-row enablement from SearchUtils. Interlocutor taps go to a CommunicationClickListener
 * that is built with this holder. Age taps reach SearchPresenter through the static handlers, and
 * lists arrive through showAges. showAges and hideAges, together with onMyAgeClicked, keep the
 * hasAges and ageSelected flags that buildSearchAction reads.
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

public class SearchCommunicationViewHolder implements SearchFormCallback {

    @BindView(R.id.root_communication) ViewGroup mRoot;
    @BindView(R.id.your_nekto_communication) RadioButton mSearchYourNekto;
    @BindView(R.id.your_female_communication) RadioButton mSearchYourFemale;
    @BindView(R.id.your_male_communication) RadioButton mSearchYourMale;
    @BindView(R.id.your_group_communication) RadioGroup mSearchYourGroup;
    @BindView(R.id.interl_nekto_communication) RadioButton mSearchInterlocutorNekto;
    @BindView(R.id.interl_female_communication) RadioButton mSearchInterlocutorFemale;
    @BindView(R.id.interl_male_communication) RadioButton mSearchInterlocutorMale;
    @BindView(R.id.interl_group_communication) RadioGroup mSearchInterlocutorGroup;
    @BindView(R.id.my_age_communication) RecyclerView mSearchMyAge;
    @BindView(R.id.wish_age_communication) RecyclerView mSearchWishAge;
    @BindView(R.id.ages_container_communication) ConstraintLayout mAgesContainer;

    private SearchPresenter presenter;

    private AgeRendererView myAgeRenderer;
    private AgeRendererView wishAgeRenderer;
    private RecyclerViewHelper myAgeAdapter = new RecyclerViewHelper();
    private RecyclerViewHelper wishAgeAdapter = new RecyclerViewHelper();

    /**
     * A single instance, built with this holder, handles all three interlocutor buttons.
     */
    private CommunicationClickListener interlocutorGenderListener;
    private View.OnClickListener yourGenderListener;
    private Context context;
    private boolean hasAges;
    /**
     * Set by a my-age tap or by showAges finding a selected my age. No method here resets it to
     * false.
     */
    private boolean ageSelected;

    public SearchCommunicationViewHolder(Context context, SearchPresenter presenter, View root) {
        super();
        ButterKnife.bind(SearchCommunicationViewHolder.this, root);
        this.context = context;
        this.presenter = presenter;

        myAgeRenderer = new AgeRendererView(context, R.layout.row_age_communication, (position, age) -> onMyAgeClicked(this, age));
        wishAgeRenderer = new AgeRendererView(context, R.layout.row_age_communication, (position, age) -> onWishAgeClicked(this, age));

        myAgeAdapter.registerRenderer(myAgeRenderer);
        wishAgeAdapter.registerRenderer(wishAgeRenderer);

        mSearchMyAge.setAdapter(myAgeAdapter);
        mSearchMyAge.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mSearchWishAge.setAdapter(wishAgeAdapter);
        mSearchWishAge.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        interlocutorGenderListener = new CommunicationClickListener(SearchCommunicationViewHolder.this);
        yourGenderListener = view -> {
            // The tag must be a String, or the cast throws. Example: with "M" saved, a tap whose
            // tag maps to "M" stores an empty code, and one whose tag maps to "F" stores "F".
            String tag = (String) view.getTag();
            // Selecting the already wished value clears the filter
            if (SearchUtils.getGenderCode(tag).equals(SearchUtils.getWishGender())) {
                AppPreferences.getInstance().putString(AppPreferences.SEARCH_FILTER_KEY, "");
            } else {
                AppPreferences.getInstance().putString(AppPreferences.SEARCH_FILTER_KEY, SearchUtils.getGenderCode(tag));
            }
            // Runs after the write, so the refresh reads the new value.
            refreshSelection();
        };
        mSearchInterlocutorNekto.setOnClickListener(interlocutorGenderListener);
        mSearchInterlocutorMale.setOnClickListener(interlocutorGenderListener);
        mSearchInterlocutorFemale.setOnClickListener(interlocutorGenderListener);
        mSearchYourNekto.setOnClickListener(yourGenderListener);
        mSearchYourMale.setOnClickListener(yourGenderListener);
        mSearchYourFemale.setOnClickListener(yourGenderListener);
    }

    /**
     * With no gender saved, only a toast is shown. Otherwise the presenter toggles the wish age,
     * so several may be selected.
     */
    public static void onWishAgeClicked(SearchCommunicationViewHolder holder, Age age) {
        if (SearchUtils.hasNoWishGender()) {
            ToastUtils.show("\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0441\u0432\u043e\u0439 \u043f\u043e\u043b");
        } else {
            holder.presenter.toggleCommunicationAge(age);
        }
    }

    /**
     * A my-age tap selects one age and sets ageSelected, which lets buildSearchAction skip its
     * early return.
     */
    public static void onMyAgeClicked(SearchCommunicationViewHolder holder, Age age) {
        if (SearchUtils.hasNoWishGender()) {
            ToastUtils.show("\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0441\u0432\u043e\u0439 \u043f\u043e\u043b");
        } else {
            holder.presenter.selectCommunicationAge(age);
            holder.ageSelected = true;
        }
    }

    @Override
    public final void hideAges() {
        // With hasAges false, buildSearchAction no longer takes its early three-flag return.
        hasAges = false;
        mAgesContainer.setVisibility(View.GONE);
    }

    @Override
    public final SocketAction.ActionSearch buildSearchAction() {
        if (!SearchUtils.hasNoWishGender() && !ageSelected && hasAges) {
            boolean checkAgeConflicts = true;
            // A gender is saved on this path, so the result is ActionSearch(false, true, false).
            return new SocketAction.ActionSearch(false, checkAgeConflicts, false);
        }
        String wishGender = "";
        String myGender = "";
        boolean hasGender = !SearchUtils.hasNoWishGender();
        // Without a gender, both codes stay empty and the age block below is skipped, so the
        // action carries no ages.
        if (hasGender) {
            wishGender = SearchUtils.getWishGender();
            // The own gender comes from SearchUtils, rather than from flipping the wish gender.
            myGender = SearchUtils.getMyGender();
        }
        Age selectedMyAge = null;
        ArrayList<Age> selectedWishAges = new ArrayList<>();
        if (!wishGender.equals("")) {
            // These keys differ from the adult ones, so each form reads its own saved ages.
            List<Age> myAges = AgeUtils.loadAges(AppPreferences.KEY_MY_AGES);
            List<Age> wishAges = AgeUtils.loadAges(AppPreferences.KEY_WISH_AGES);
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
            // Both "all selected" and "none selected" send null instead of a list. Example: 3 of 3
            // selected gives null, and 1 of 3 gives a list with a single age.
            if (wishAges.size() == selectedWishAges.size() || selectedWishAges.isEmpty()) {
                selectedWishAges = null;
            }
        }
        return new SocketAction.ActionSearch(wishGender, myGender, selectedMyAge, selectedWishAges, SearchUtils.getSearchMode(), !FeatureFlags.isEnabled());
    }

    @Override
    public final void showAges(ArrayList myAges, ArrayList wishAges) {
        // The raw lists must hold AgeRendererView.AgeRenderItem items, or this loop throws
        // ClassCastException.
        for (AgeRendererView.AgeRenderItem age : (ArrayList<AgeRendererView.AgeRenderItem>) myAges) {
            if (age.getAge().isSelected()) {
                ageSelected = true;
                break;
            }
        }
        // Container visibility follows the my-age list only.
        hasAges = !myAges.isEmpty();
        mAgesContainer.setVisibility(hasAges ? View.VISIBLE : View.GONE);
        myAgeAdapter.setItems(myAges);
        wishAgeAdapter.setItems(wishAges);
        myAgeAdapter.notifyDataSetChanged();
        wishAgeAdapter.notifyDataSetChanged();
    }

    public final void refreshSelection() {
        // Age rows accept selection only while a gender is saved, and the rebinds below apply that
        // to the rows on screen.
        myAgeRenderer.setSelectionEnabled(!SearchUtils.hasNoWishGender());
        wishAgeRenderer.setSelectionEnabled(!SearchUtils.hasNoWishGender());

        myAgeAdapter.notifyDataSetChanged();
        wishAgeAdapter.notifyDataSetChanged();

        // Both interlocutor gender buttons are activated together whenever a gender is saved, not
        // only the matching one.
        mSearchInterlocutorMale.setActivated(!SearchUtils.hasNoWishGender());
        mSearchInterlocutorFemale.setActivated(!SearchUtils.hasNoWishGender());

        if (SearchUtils.hasNoWishGender()) {
            // Clearing each group before checking its nekto button leaves nekto as the only check
            // in that group.
            mSearchInterlocutorGroup.clearCheck();
            mSearchInterlocutorNekto.setChecked(true);
            mSearchYourGroup.clearCheck();
            mSearchYourNekto.setChecked(true);
        } else {
            // The interlocutor label comes from getMyGender and the own group from getWishGender,
            // both with false where the adult form passes true.
            mSearchInterlocutorGroup.check(SearchUtils.getLabelResId(SearchUtils.getMyGender(), false));
            mSearchYourGroup.check(SearchUtils.getWishIconResId(SearchUtils.getWishGender(), false));
        }
    }

}
