/*
 * Connects SearchRoleViewHolder to its layout. The constructor looks up each view id inside the
 * given root, checks the view's type and stores it in the holder's package-private fields; unbind
 * later clears those fields. ButterKnife.bind at the start of the SearchRoleViewHolder constructor
 * reaches this constructor, so every bound field is set before that constructor touches any view.
 * unbind may run only once for each binding.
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

public class SearchRoleViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind and is null afterwards, which marks the binding as
     * cleared.
     */
    private SearchRoleViewHolder target;

    @UiThread
    public SearchRoleViewHolder_ViewBinding(SearchRoleViewHolder simpleRoleViewHolder, View view) {
        this.target = simpleRoleViewHolder;
        // findRequiredViewAsType and findRequiredView throw when the id is missing from the
        // layout, and castView throws when the view found has another type. A layout that lacks
        // any of these ten ids therefore fails here rather than later.
        simpleRoleViewHolder.mRoot = Utils.findRequiredViewAsType(view, R.id.root_role, "field 'mRoot'", ViewGroup.class);
        // The description string is used only in the error raised for this field.
        simpleRoleViewHolder.mSearchYourMale = Utils.castView(Utils.findRequiredView(view, R.id.your_male_role, "field 'mSearchYourMale'"), R.id.your_male_role, "field 'mSearchYourMale'", RadioButton.class);
        simpleRoleViewHolder.mSearchYourFemale = Utils.castView(Utils.findRequiredView(view, R.id.your_female_role, "field 'mSearchYourFemale'"), R.id.your_female_role, "field 'mSearchYourFemale'", RadioButton.class);
        simpleRoleViewHolder.mSearchYourGroup = Utils.castView(Utils.findRequiredView(view, R.id.your_group_role, "field 'mSearchYourGroup'"), R.id.your_group_role, "field 'mSearchYourGroup'", RadioGroup.class);
        simpleRoleViewHolder.mSearchInterlocutorMale = Utils.castView(Utils.findRequiredView(view, R.id.interl_male_role, "field 'mSearchInterlocutorMale'"), R.id.interl_male_role, "field 'mSearchInterlocutorMale'", RadioButton.class);
        simpleRoleViewHolder.mSearchInterlocutorFemale = Utils.castView(Utils.findRequiredView(view, R.id.interl_female_role, "field 'mSearchInterlocutorFemale'"), R.id.interl_female_role, "field 'mSearchInterlocutorFemale'", RadioButton.class);
        simpleRoleViewHolder.mSearchInterlocutorGroup = Utils.castView(Utils.findRequiredView(view, R.id.interl_group_role, "field 'mSearchInterlocutorGroup'"), R.id.interl_group_role, "field 'mSearchInterlocutorGroup'", RadioGroup.class);
        simpleRoleViewHolder.mSearchSubject = Utils.castView(Utils.findRequiredView(view, R.id.subject_list_role, "field 'mSearchSubject'"), R.id.subject_list_role, "field 'mSearchSubject'", RecyclerView.class);
        simpleRoleViewHolder.mSubjectContainer = Utils.castView(Utils.findRequiredView(view, R.id.subject_container_role, "field 'mSubjectContainer'"), R.id.subject_container_role, "field 'mSubjectContainer'", ConstraintLayout.class);
        simpleRoleViewHolder.mFilterContainer = Utils.castView(Utils.findRequiredView(view, R.id.filter_container_role, "field 'mFilterContainer'"), R.id.filter_container_role, "field 'mFilterContainer'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        SearchRoleViewHolder simpleRoleViewHolder = this.target;
        // A second unbind finds target null and throws IllegalStateException.
        if (simpleRoleViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later call fail the check above. Each view field is then
        // set to null, so the holder keeps no reference to the view tree.
        this.target = null;
        simpleRoleViewHolder.mRoot = null;
        simpleRoleViewHolder.mSearchYourMale = null;
        simpleRoleViewHolder.mSearchYourFemale = null;
        simpleRoleViewHolder.mSearchYourGroup = null;
        simpleRoleViewHolder.mSearchInterlocutorMale = null;
        simpleRoleViewHolder.mSearchInterlocutorFemale = null;
        simpleRoleViewHolder.mSearchInterlocutorGroup = null;
        simpleRoleViewHolder.mSearchSubject = null;
        simpleRoleViewHolder.mSubjectContainer = null;
        simpleRoleViewHolder.mFilterContainer = null;
    }
}
