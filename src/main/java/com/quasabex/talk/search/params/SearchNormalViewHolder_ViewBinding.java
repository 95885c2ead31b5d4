/*
 * Holds the view lookups for SearchNormalViewHolder. The constructor finds each bound id in source
 * and assigns the view to the matching holder field, and unbind drops those references afterwards.
 * ButterKnife.bind in the holder's constructor reaches this class by the holder's name, so every
 * id listed must exist in the inflated layout with the stated type.
 */
package com.quasabex.talk.search.params;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasabex.talk.R;

/**
 * Single use: after unbind, target is null and a second call throws instead of clearing again.
 */
public class SearchNormalViewHolder_ViewBinding implements Unbinder {
    /**
     * Set once by the constructor; null after unbind and used as the cleared flag.
     */
    private SearchNormalViewHolder target;

    /**
     * Utils.findRequiredViewAsType throws an exception naming the field when the id is missing or
     * the view has another type. A layout that drifts from these fields therefore fails here, at
     * bind time, and not later on first use.
     */
    public SearchNormalViewHolder_ViewBinding(SearchNormalViewHolder target, View source) {
        this.target = target;

        target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", ViewGroup.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
        target.mRbThemeNormal = Utils.findRequiredViewAsType(source, R.id.rbThemeNormal, "field 'mRbThemeNormal'", RadioButton.class);
        target.mRbThemeFlirt = Utils.findRequiredViewAsType(source, R.id.rbThemeFlirt, "field 'mRbThemeFlirt'", RadioButton.class);
        target.mRadioGroup2 = Utils.findRequiredViewAsType(source, R.id.radioGroup2, "field 'mRadioGroup2'", RadioGroup.class);
        target.mTextView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'mTextView3'", TextView.class);
        target.mRbUserM = Utils.findRequiredViewAsType(source, R.id.rbUserM, "field 'mRbUserM'", RadioButton.class);
        target.mRbUserF = Utils.findRequiredViewAsType(source, R.id.rbUserF, "field 'mRbUserF'", RadioButton.class);
        target.mRbUserGender = Utils.findRequiredViewAsType(source, R.id.rbUserGender, "field 'mRbUserGender'", RadioButton.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
        target.mTextView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'mTextView4'", TextView.class);
        target.mCbInterlocutorM = Utils.findRequiredViewAsType(source, R.id.cbInterlocutorM, "field 'mCbInterlocutorM'", CheckBox.class);
        target.mCbInterlocutorF = Utils.findRequiredViewAsType(source, R.id.cbInterlocutorF, "field 'mCbInterlocutorF'", CheckBox.class);
        target.mTextView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'mTextView5'", TextView.class);
        target.mRbUser17 = Utils.findRequiredViewAsType(source, R.id.rbUser17, "field 'mRbUser17'", CheckBox.class);
        target.mRbUser18 = Utils.findRequiredViewAsType(source, R.id.rbUser18, "field 'mRbUser18'", CheckBox.class);
        target.mRbUser22 = Utils.findRequiredViewAsType(source, R.id.rbUser22, "field 'mRbUser22'", CheckBox.class);
        target.mRbUser26 = Utils.findRequiredViewAsType(source, R.id.rbUser26, "field 'mRbUser26'", CheckBox.class);
        target.mRbUser36 = Utils.findRequiredViewAsType(source, R.id.rbUser36, "field 'mRbUser36'", CheckBox.class);
        target.mTextView7 = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'mTextView7'", TextView.class);
        target.mCbInterlocutor17 = Utils.findRequiredViewAsType(source, R.id.cbInterlocutor17, "field 'mCbInterlocutor17'", CheckBox.class);
        target.mCbInterlocutor18 = Utils.findRequiredViewAsType(source, R.id.cbInterlocutor18, "field 'mCbInterlocutor18'", CheckBox.class);
        target.mCbInterlocutor22 = Utils.findRequiredViewAsType(source, R.id.cbInterlocutor22, "field 'mCbInterlocutor22'", CheckBox.class);
        target.mCbInterlocutor26 = Utils.findRequiredViewAsType(source, R.id.cbInterlocutor26, "field 'mCbInterlocutor26'", CheckBox.class);
        target.mCbInterlocutor36 = Utils.findRequiredViewAsType(source, R.id.cbInterlocutor36, "field 'mCbInterlocutor36'", CheckBox.class);
        target.mCbInterlocutorGender = Utils.findRequiredViewAsType(source, R.id.cbInterlocutorGender, "field 'mCbInterlocutorGender'", CheckBox.class);
    }

    @Override
    public void unbind() {
        // Target is read and nulled before any field is cleared, so a repeated call reaches the
        // IllegalStateException above and does not touch the holder twice.
        SearchNormalViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the holder's references to the root and its buttons and check boxes; any holder
        // method that reads these fields afterwards will find null.
        target.mRoot = null;
        target.mRbThemeNormal = null;
        target.mRbThemeFlirt = null;
        target.mRbUserM = null;
        target.mRbUserF = null;
        target.mRbUserGender = null;
        target.mCbInterlocutorM = null;
        target.mCbInterlocutorF = null;
        target.mRbUser17 = null;
        target.mRbUser18 = null;
        target.mRbUser22 = null;
        target.mRbUser26 = null;
        target.mRbUser36 = null;
        target.mCbInterlocutor17 = null;
        target.mCbInterlocutor18 = null;
        target.mCbInterlocutor22 = null;
        target.mCbInterlocutor26 = null;
        target.mCbInterlocutor36 = null;
        target.mCbInterlocutorGender = null;
    }
}
