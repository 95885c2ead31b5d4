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
 * Copies views from the layout into the holder's fields by resource id. Each lookup is required,
 * so a layout lacking any id fails here instead of leaving a null field.
 */
public class SearchAdultViewHolder_ViewBinding implements Unbinder {

    private SearchAdultViewHolder target;

    @UiThread
    public SearchAdultViewHolder_ViewBinding(SearchAdultViewHolder target, View source) {
        this.target = target;

        // The string names the field only for the error raised when the view is absent or of the
        // wrong type.
        target.mRoot = Utils.findRequiredViewAsType(source, 2131363230, "field 'mRoot'", ViewGroup.class);
        target.mSearchYourMale = Utils.castView(Utils.findRequiredView(source, 2131363310, "field 'mSearchYourMale'"), 2131363310, "field 'mSearchYourMale'", RadioButton.class);
        target.mSearchYourFemale = Utils.castView(Utils.findRequiredView(source, 2131363304, "field 'mSearchYourFemale'"), 2131363304, "field 'mSearchYourFemale'", RadioButton.class);
        target.mSearchYourGroup = Utils.castView(Utils.findRequiredView(source, 2131363307, "field 'mSearchYourGroup'"), 2131363307, "field 'mSearchYourGroup'", RadioGroup.class);
        target.mSearchInterlocutorMale = Utils.castView(Utils.findRequiredView(source, 2131363276, "field 'mSearchInterlocutorMale'"), 2131363276, "field 'mSearchInterlocutorMale'", RadioButton.class);
        target.mSearchInterlocutorFemale = Utils.castView(Utils.findRequiredView(source, 2131363270, "field 'mSearchInterlocutorFemale'"), 2131363270, "field 'mSearchInterlocutorFemale'", RadioButton.class);
        target.mSearchInterlocutorGroup = Utils.castView(Utils.findRequiredView(source, 2131363273, "field 'mSearchInterlocutorGroup'"), 2131363273, "field 'mSearchInterlocutorGroup'", RadioGroup.class);
        target.mSearchMyAge = Utils.castView(Utils.findRequiredView(source, 2131363284, "field 'mSearchMyAge'"), 2131363284, "field 'mSearchMyAge'", RecyclerView.class);
        target.mSearchWishAge = Utils.castView(Utils.findRequiredView(source, 2131363300, "field 'mSearchWishAge'"), 2131363300, "field 'mSearchWishAge'", RecyclerView.class);
        target.mAgesContainer = Utils.castView(Utils.findRequiredView(source, 2131363259, "field 'mAgesContainer'"), 2131363259, "field 'mAgesContainer'", ConstraintLayout.class);
    }

    /**
     * May be called once per binding. A second call throws.
     */
    @CallSuper
    @Override
    public final void unbind() {
        SearchAdultViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeat call reaches the check above.
        this.target = null;

        // The holder's view fields become null. Holder methods that touch views after this throw
        // NullPointerException.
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
