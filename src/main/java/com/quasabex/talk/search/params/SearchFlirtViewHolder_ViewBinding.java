/*
 * Connects SearchFlirtViewHolder to its layout: the constructor looks up each view under source by
 * id and stores it in the matching holder field, and unbind sets those fields back to null.
 * Utils.findRequiredViewAsType throws when an id is missing or its view has another class, naming
 * the field in the message. unbind may be called once; after that target is null.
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

public class SearchFlirtViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; null after unbind, which is how a second unbind is
   * detected.
   */
  private SearchFlirtViewHolder target;

  public SearchFlirtViewHolder_ViewBinding(SearchFlirtViewHolder target, View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", ViewGroup.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mRbThemeNormal = Utils.findRequiredViewAsType(source, R.id.rb_theme_normal, "field 'mRbThemeNormal'", RadioButton.class);
    target.mRbThemeFlirt = Utils.findRequiredViewAsType(source, R.id.rb_theme_flirt, "field 'mRbThemeFlirt'", RadioButton.class);
    target.mRadioGroup2 = Utils.findRequiredViewAsType(source, R.id.radioGroup2, "field 'mRadioGroup2'", RadioGroup.class);
    target.mTextView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'mTextView3'", TextView.class);
    target.mRbUserM = Utils.findRequiredViewAsType(source, R.id.rb_user_m, "field 'mRbUserM'", RadioButton.class);
    target.mRbUserF = Utils.findRequiredViewAsType(source, R.id.rb_user_f, "field 'mRbUserF'", RadioButton.class);
    target.mRbUserGender = Utils.findRequiredViewAsType(source, R.id.rb_user_gender, "field 'mRbUserGender'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mTextView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'mTextView4'", TextView.class);
    target.mCbInterlocutorM = Utils.findRequiredViewAsType(source, R.id.cb_interlocutor_m, "field 'mCbInterlocutorM'", CheckBox.class);
    target.mCbInterlocutorF = Utils.findRequiredViewAsType(source, R.id.cb_interlocutor_f, "field 'mCbInterlocutorF'", CheckBox.class);
    target.mTextView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'mTextView5'", TextView.class);
    target.mRbUser18 = Utils.findRequiredViewAsType(source, R.id.rb_user_18, "field 'mRbUser18'", CheckBox.class);
    target.mRbUser30 = Utils.findRequiredViewAsType(source, R.id.rb_user_30, "field 'mRbUser30'", CheckBox.class);
    target.mTextView7 = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'mTextView7'", TextView.class);
    target.mCbInterlocutor18 = Utils.findRequiredViewAsType(source, R.id.cb_interlocutor_18, "field 'mCbInterlocutor18'", CheckBox.class);
    target.mCbInterlocutor30 = Utils.findRequiredViewAsType(source, R.id.cb_interlocutor_30, "field 'mCbInterlocutor30'", CheckBox.class);
    target.mCbInterlocutorGender = Utils.findRequiredViewAsType(source, R.id.cb_interlocutor_gender, "field 'mCbInterlocutorGender'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SearchFlirtViewHolder target = this.target;
    // Reads target into a local, then clears the field before touching the views, so a repeated
    // call throws IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's view fields are null, so its methods that touch them must not run
    // until it is bound again.
    target.mRoot = null;
    target.mTextView = null;
    target.mRbThemeNormal = null;
    target.mRbThemeFlirt = null;
    target.mRadioGroup2 = null;
    target.mTextView3 = null;
    target.mRbUserM = null;
    target.mRbUserF = null;
    target.mRbUserGender = null;
    target.mRadioGroup = null;
    target.mTextView4 = null;
    target.mCbInterlocutorM = null;
    target.mCbInterlocutorF = null;
    target.mTextView5 = null;
    target.mRbUser18 = null;
    target.mRbUser30 = null;
    target.mTextView7 = null;
    target.mCbInterlocutor18 = null;
    target.mCbInterlocutor30 = null;
    target.mCbInterlocutorGender = null;
  }
}
