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

/**
 * Fills the holder's view fields from the layout by resource id, including both Nekto buttons.
 * Each lookup is required, so a layout missing any of these ids fails at bind time rather than
 * leaving a field null.
 */
public class SearchCommunicationViewHolder_ViewBinding implements Unbinder {

    private SearchCommunicationViewHolder target;

    @UiThread
    public SearchCommunicationViewHolder_ViewBinding(SearchCommunicationViewHolder target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message when the view is absent or of
        // another type.
        target.mRoot = Utils.findRequiredViewAsType(source, 2131363231, "field 'mRoot'", ViewGroup.class);
        target.mSearchYourNekto = Utils.castView(Utils.findRequiredView(source, 2131363312, "field 'mSearchYourNekto'"), 2131363312, "field 'mSearchYourNekto'", RadioButton.class);
        target.mSearchYourMale = Utils.castView(Utils.findRequiredView(source, 2131363309, "field 'mSearchYourMale'"), 2131363309, "field 'mSearchYourMale'", RadioButton.class);
        target.mSearchYourFemale = Utils.castView(Utils.findRequiredView(source, 2131363303, "field 'mSearchYourFemale'"), 2131363303, "field 'mSearchYourFemale'", RadioButton.class);
        target.mSearchYourGroup = Utils.castView(Utils.findRequiredView(source, 2131363306, "field 'mSearchYourGroup'"), 2131363306, "field 'mSearchYourGroup'", RadioGroup.class);
        target.mSearchInterlocutorNekto = Utils.castView(Utils.findRequiredView(source, 2131363278, "field 'mSearchInterlocutorNekto'"), 2131363278, "field 'mSearchInterlocutorNekto'", RadioButton.class);
        target.mSearchInterlocutorMale = Utils.castView(Utils.findRequiredView(source, 2131363275, "field 'mSearchInterlocutorMale'"), 2131363275, "field 'mSearchInterlocutorMale'", RadioButton.class);
        target.mSearchInterlocutorFemale = Utils.castView(Utils.findRequiredView(source, 2131363269, "field 'mSearchInterlocutorFemale'"), 2131363269, "field 'mSearchInterlocutorFemale'", RadioButton.class);
        target.mSearchInterlocutorGroup = Utils.castView(Utils.findRequiredView(source, 2131363272, "field 'mSearchInterlocutorGroup'"), 2131363272, "field 'mSearchInterlocutorGroup'", RadioGroup.class);
        target.mSearchMyAge = Utils.castView(Utils.findRequiredView(source, 2131363283, "field 'mSearchMyAge'"), 2131363283, "field 'mSearchMyAge'", RecyclerView.class);
        target.mSearchWishAge = Utils.castView(Utils.findRequiredView(source, 2131363299, "field 'mSearchWishAge'"), 2131363299, "field 'mSearchWishAge'", RecyclerView.class);
        target.mAgesContainer = Utils.castView(Utils.findRequiredView(source, 2131363258, "field 'mAgesContainer'"), 2131363258, "field 'mAgesContainer'", ConstraintLayout.class);
    }

    /**
     * One call per binding. The second throws IllegalStateException.
     */
    @CallSuper
    @Override
    public final void unbind() {
        SearchCommunicationViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeat call stops at the check above instead of
        // clearing fields again.
        this.target = null;

        // After this all view fields are null. Holder methods such as refreshSelection or showAges
        // then throw NullPointerException.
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
