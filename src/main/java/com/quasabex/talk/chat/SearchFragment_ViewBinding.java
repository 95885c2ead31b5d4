/*
 * Wires SearchFragment to its layout through ButterKnife. The constructor finds each view by id
 * and assigns it to the fragment's field, and it sends debounced clicks on the search button to
 * the fragment's onClick. unbind nulls every field and detaches that listener, and it can run only
 * once per binding.
 */
package com.quasabex.talk.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasabex.talk.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  private View btnSearchView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    // The user's own gender options are bound as RadioButton, while the user age options, the
    // interlocutor ages and the interlocutor genders are bound as CheckBox. Changing a widget's
    // class in the layout without changing it here fails at bind time.
    target.rbUserM = Utils.findRequiredViewAsType(source, R.id.rb_user_m, "field 'rbUserM'", RadioButton.class);
    target.rbUserF = Utils.findRequiredViewAsType(source, R.id.rb_user_f, "field 'rbUserF'", RadioButton.class);
    target.rbUserGender = Utils.findRequiredViewAsType(source, R.id.rb_user_gender, "field 'rbUserGender'", RadioButton.class);
    target.cbInterlocutorM = Utils.findRequiredViewAsType(source, R.id.cb_interlocutor_m, "field 'cbInterlocutorM'", CheckBox.class);
    target.cbInterlocutorF = Utils.findRequiredViewAsType(source, R.id.cb_interlocutor_f, "field 'cbInterlocutorF'", CheckBox.class);
    target.llGender = Utils.findRequiredViewAsType(source, R.id.ll_gender, "field 'llGender'", LinearLayout.class);
    target.rbUser17 = Utils.findRequiredViewAsType(source, R.id.rb_user_17, "field 'rbUser17'", CheckBox.class);
    target.rbUser18 = Utils.findRequiredViewAsType(source, R.id.rb_user_18, "field 'rbUser18'", CheckBox.class);
    target.rbUser22 = Utils.findRequiredViewAsType(source, R.id.rb_user_22, "field 'rbUser22'", CheckBox.class);
    target.rbUser26 = Utils.findRequiredViewAsType(source, R.id.rb_user_26, "field 'rbUser26'", CheckBox.class);
    target.rbUser36 = Utils.findRequiredViewAsType(source, R.id.rb_user_36, "field 'rbUser36'", CheckBox.class);
    target.cbInterlocutor17 = Utils.findRequiredViewAsType(source, R.id.cb_interlocutor_17, "field 'cbInterlocutor17'", CheckBox.class);
    target.cbInterlocutor18 = Utils.findRequiredViewAsType(source, R.id.cb_interlocutor_18, "field 'cbInterlocutor18'", CheckBox.class);
    target.cbInterlocutor22 = Utils.findRequiredViewAsType(source, R.id.cb_interlocutor_22, "field 'cbInterlocutor22'", CheckBox.class);
    target.cbInterlocutor26 = Utils.findRequiredViewAsType(source, R.id.cb_interlocutor_26, "field 'cbInterlocutor26'", CheckBox.class);
    target.cbInterlocutor36 = Utils.findRequiredViewAsType(source, R.id.cb_interlocutor_36, "field 'cbInterlocutor36'", CheckBox.class);
    target.llAge = Utils.findRequiredViewAsType(source, R.id.ll_age, "field 'llAge'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvUsrOnlineSearch = Utils.findRequiredViewAsType(source, R.id.tv_usr_online_search, "field 'tvUsrOnlineSearch'", TextView.class);
    target.tvUsrOnlineInSearch = Utils.findRequiredViewAsType(source, R.id.tv_usr_online_in_search, "field 'tvUsrOnlineInSearch'", TextView.class);
    View view;
    // btnSearch is kept as a plain View with no cast, so any widget class works for this id.
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = view;
    btnSearchView = view;
    // Repeat clicks are ignored until the current click has been dispatched, so one tap starts one
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.rbUserM = null;
    target.rbUserF = null;
    target.rbUserGender = null;
    target.cbInterlocutorM = null;
    target.cbInterlocutorF = null;
    target.llGender = null;
    target.rbUser17 = null;
    target.rbUser18 = null;
    target.rbUser22 = null;
    target.rbUser26 = null;
    target.rbUser36 = null;
    target.cbInterlocutor17 = null;
    target.cbInterlocutor18 = null;
    target.cbInterlocutor22 = null;
    target.cbInterlocutor26 = null;
    target.cbInterlocutor36 = null;
    target.llAge = null;
    target.container = null;
    target.scrollView = null;
    target.tvUsrOnlineSearch = null;
    target.tvUsrOnlineInSearch = null;
    target.btnSearch = null;
    target.details = null;

    // Detaching the listener drops the button's reference to the fragment held by the anonymous
    // listener.
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
