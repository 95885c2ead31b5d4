/*
 * Fills each view field of SearchAdultViewHolder from the source view, and clears those fields
 * again in unbind. ButterKnife.bind in the holder's constructor creates this binding, so the
 * fields are set before the rest of that constructor runs. unbind may run only once.
 */
package com.quasabex.talk.search.params;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.quasabex.talk.R;

public class SearchAdultViewHolder_ViewBinding implements Unbinder {

    /**
     * The holder being bound. A null value marks that unbind has already run.
     */
    private SearchAdultViewHolder target;

    @UiThread
    public SearchAdultViewHolder_ViewBinding(SearchAdultViewHolder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException when the id is missing from source or the view
        // has another type. The quoted field text names the field in that message.
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.root_adult, "field 'mRoot'", ViewGroup.class);
        target.mSearchYourMale = Utils.castView(Utils.findRequiredView(source, R.id.your_male_adult, "field 'mSearchYourMale'"), R.id.your_male_adult, "field 'mSearchYourMale'", RadioButton.class);
        target.mSearchYourFemale = Utils.castView(Utils.findRequiredView(source, R.id.your_female_adult, "field 'mSearchYourFemale'"), R.id.your_female_adult, "field 'mSearchYourFemale'", RadioButton.class);
        target.mSearchYourGroup = Utils.castView(Utils.findRequiredView(source, R.id.your_group_adult, "field 'mSearchYourGroup'"), R.id.your_group_adult, "field 'mSearchYourGroup'", RadioGroup.class);
        target.mSearchInterlocutorMale = Utils.castView(Utils.findRequiredView(source, R.id.interl_male_adult, "field 'mSearchInterlocutorMale'"), R.id.interl_male_adult, "field 'mSearchInterlocutorMale'", RadioButton.class);
        target.mSearchInterlocutorFemale = Utils.castView(Utils.findRequiredView(source, R.id.interl_female_adult, "field 'mSearchInterlocutorFemale'"), R.id.interl_female_adult, "field 'mSearchInterlocutorFemale'", RadioButton.class);
        target.mSearchInterlocutorGroup = Utils.castView(Utils.findRequiredView(source, R.id.interl_group_adult, "field 'mSearchInterlocutorGroup'"), R.id.interl_group_adult, "field 'mSearchInterlocutorGroup'", RadioGroup.class);
        target.mSearchMyAge = Utils.castView(Utils.findRequiredView(source, R.id.my_age_adult, "field 'mSearchMyAge'"), R.id.my_age_adult, "field 'mSearchMyAge'", RecyclerView.class);
        target.mSearchWishAge = Utils.castView(Utils.findRequiredView(source, R.id.wish_age_adult, "field 'mSearchWishAge'"), R.id.wish_age_adult, "field 'mSearchWishAge'", RecyclerView.class);
        target.mAgesContainer = Utils.castView(Utils.findRequiredView(source, R.id.ages_container_adult, "field 'mAgesContainer'"), R.id.ages_container_adult, "field 'mAgesContainer'", ConstraintLayout.class);
    }

    @CallSuper
    @Override
    public final void unbind() {
        // The target is copied to a local and the field is set to null before the views are
        // cleared, so a second unbind hits the check and throws.
        SearchAdultViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting each bound field to null drops the holder's references to the views of source.
        target.mRoot = null;
        target.mSearchYourMale = null;
        target.mSearchYourFemale = null;
        target.mSearchYourGroup = null;
        target.mSearchInterlocutorMale = null;
        target.mSearchInterlocutorFemale = null;
        target.mSearchInterlocutorGroup = null;
        target.mSearchMyAge = null;
        target.mSearchWishAge = null;
        target.mAgesContainer = null;
    }

}
