/*
 * Fills the twelve view fields of SearchCommunicationViewHolder from the source view, and sets the
 * same twelve back to null in unbind. ButterKnife.bind in the holder's constructor creates this
 * binding, so every field is set before the holder wires its adapters and listeners. unbind may
 * run only once, and the holder's views must not be used after it.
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

public class SearchCommunicationViewHolder_ViewBinding implements Unbinder {

    /**
     * The holder being bound. A null value marks that unbind has already run.
     */
    private SearchCommunicationViewHolder target;

    @UiThread
    public SearchCommunicationViewHolder_ViewBinding(SearchCommunicationViewHolder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException when the id is absent from source or the view
        // has the wrong type, and the quoted field text names the field in the message.
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.root_communication, "field 'mRoot'", ViewGroup.class);
        // The nekto buttons are bound like the gender buttons, and refreshSelection checks them
        // when no gender is saved.
        target.mSearchYourNekto = Utils.castView(Utils.findRequiredView(source, R.id.your_nekto_communication, "field 'mSearchYourNekto'"), R.id.your_nekto_communication, "field 'mSearchYourNekto'", RadioButton.class);
        target.mSearchYourMale = Utils.castView(Utils.findRequiredView(source, R.id.your_male_communication, "field 'mSearchYourMale'"), R.id.your_male_communication, "field 'mSearchYourMale'", RadioButton.class);
        target.mSearchYourFemale = Utils.castView(Utils.findRequiredView(source, R.id.your_female_communication, "field 'mSearchYourFemale'"), R.id.your_female_communication, "field 'mSearchYourFemale'", RadioButton.class);
        target.mSearchYourGroup = Utils.castView(Utils.findRequiredView(source, R.id.your_group_communication, "field 'mSearchYourGroup'"), R.id.your_group_communication, "field 'mSearchYourGroup'", RadioGroup.class);
        target.mSearchInterlocutorNekto = Utils.castView(Utils.findRequiredView(source, R.id.interl_nekto_communication, "field 'mSearchInterlocutorNekto'"), R.id.interl_nekto_communication, "field 'mSearchInterlocutorNekto'", RadioButton.class);
        target.mSearchInterlocutorMale = Utils.castView(Utils.findRequiredView(source, R.id.interl_male_communication, "field 'mSearchInterlocutorMale'"), R.id.interl_male_communication, "field 'mSearchInterlocutorMale'", RadioButton.class);
        target.mSearchInterlocutorFemale = Utils.castView(Utils.findRequiredView(source, R.id.interl_female_communication, "field 'mSearchInterlocutorFemale'"), R.id.interl_female_communication, "field 'mSearchInterlocutorFemale'", RadioButton.class);
        target.mSearchInterlocutorGroup = Utils.castView(Utils.findRequiredView(source, R.id.interl_group_communication, "field 'mSearchInterlocutorGroup'"), R.id.interl_group_communication, "field 'mSearchInterlocutorGroup'", RadioGroup.class);
        target.mSearchMyAge = Utils.castView(Utils.findRequiredView(source, R.id.my_age_communication, "field 'mSearchMyAge'"), R.id.my_age_communication, "field 'mSearchMyAge'", RecyclerView.class);
        target.mSearchWishAge = Utils.castView(Utils.findRequiredView(source, R.id.wish_age_communication, "field 'mSearchWishAge'"), R.id.wish_age_communication, "field 'mSearchWishAge'", RecyclerView.class);
        target.mAgesContainer = Utils.castView(Utils.findRequiredView(source, R.id.ages_container_communication, "field 'mAgesContainer'"), R.id.ages_container_communication, "field 'mAgesContainer'", ConstraintLayout.class);
    }

    @CallSuper
    @Override
    public final void unbind() {
        // The target is copied to a local and the field is set to null before the views are
        // cleared, so a repeated unbind throws instead of clearing twice.
        SearchCommunicationViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is cleared here, the nekto buttons included. A field
        // added to one list needs the matching line in the other.
        target.mRoot = null;
        target.mSearchYourNekto = null;
        target.mSearchYourMale = null;
        target.mSearchYourFemale = null;
        target.mSearchYourGroup = null;
        target.mSearchInterlocutorNekto = null;
        target.mSearchInterlocutorMale = null;
        target.mSearchInterlocutorFemale = null;
        target.mSearchInterlocutorGroup = null;
        target.mSearchMyAge = null;
        target.mSearchWishAge = null;
        target.mAgesContainer = null;
    }

}
