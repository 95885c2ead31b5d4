/*
 * Connects a SearchFragment to its inflated layout. The constructor finds each required view under
 * source by id, casts it to its field type and stores it on the fragment, and it wires the click
 * and check listeners that call back into the fragment. unbind reverses this: it nulls the
 * fragment's fields, then removes the listeners through the views this object kept. The
 * constructor must run on the UI thread before the fragment touches any of these fields, and
 * unbind is the only place the references are released.
 */
package com.quasabex.talk.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quasabex.talk.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds SearchFragment's fields and click or check handlers to views found under source, and
 * undoes all of it in unbind. One instance serves one target, and unbind can succeed only once.
 */
public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null here is how unbind detects a
   * repeated call.
   */
  private SearchFragment target;

  /**
   * Views that carry listeners are also kept here, because unbind detaches the listeners after the
   * fragment's fields are already null.
   */
  private View rbRoomAdultView;

  private View rbRoomCommunicationView;

  private View rbRoomRoleView;

  /**
   * Held as a plain View but cast to CompoundButton both when the check listener is set and when
   * unbind clears it.
   */
  private View rbSelectThemeLightView;

  private View rbSelectThemeDarkView;

  private View themeSelectHideView;

  /**
   * The search button is kept uncast, matching the fragment field it is also assigned to.
   */
  private View btnSearchView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    // Stored before any lookup. If a lookup below throws, the fragment fields assigned before it
    // stay set.
    this.target = target;

    // The root field is bound to the view with id content, so the field name and the id differ
    // here; findRequiredViewAsType does in one call the lookup and cast that the other lines do in
    // two.
    target.root = Utils.findRequiredViewAsType(source, R.id.content, "field 'root'", RelativeLayout.class);
    target.mAdultRoot = Utils.castView(Utils.findRequiredView(source, R.id.adultRoot, "field 'mAdultRoot'"), R.id.adultRoot, "field 'mAdultRoot'", ViewGroup.class);
    target.mCommunicationRoot = Utils.castView(Utils.findRequiredView(source, R.id.communicationRoot, "field 'mCommunicationRoot'"), R.id.communicationRoot, "field 'mCommunicationRoot'", ViewGroup.class);
    target.mRoleRoot = Utils.castView(Utils.findRequiredView(source, R.id.roleRoot, "field 'mRoleRoot'"), R.id.roleRoot, "field 'mRoleRoot'", ViewGroup.class);
    target.rgRoom = Utils.castView(Utils.findRequiredView(source, R.id.rgRoom, "field 'rgRoom'"), R.id.rgRoom, "field 'rgRoom'", RadioGroup.class);
    target.mSearchRoomContainer = Utils.castView(Utils.findRequiredView(source, R.id.searchRoomContainer, "field 'mSearchRoomContainer'"), R.id.searchRoomContainer, "field 'mSearchRoomContainer'", ConstraintLayout.class);
    // The description names both the field and onRoomClick because this one view serves both
    // bindings. It is found once, then reused for the cast, the saved copy and the listener.
    View _rbRoomAdult = Utils.findRequiredView(source, R.id.rbRoomAdult, "field 'rbRoomAdult' and method 'onRoomClick'");
    target.rbRoomAdult = Utils.castView(_rbRoomAdult, R.id.rbRoomAdult, "field 'rbRoomAdult'", RadioButton.class);
    rbRoomAdultView = _rbRoomAdult;
    // All three room buttons route to onRoomClick with the clicked view, so the fragment tells
    // them apart by that argument. The debouncing listener filters out rapid repeat clicks before
    // doClick runs.
    _rbRoomAdult.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRoomClick(view);
      }
    });
    View _rbRoomCommunication = Utils.findRequiredView(source, R.id.rbRoomCommunication, "field 'rbRoomCommunication' and method 'onRoomClick'");
    target.rbRoomCommunication = Utils.castView(_rbRoomCommunication, R.id.rbRoomCommunication, "field 'rbRoomCommunication'", RadioButton.class);
    rbRoomCommunicationView = _rbRoomCommunication;
    _rbRoomCommunication.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRoomClick(view);
      }
    });
    View _rbRoomRole = Utils.findRequiredView(source, R.id.rbRoomRole, "field 'rbRoomRole' and method 'onRoomClick'");
    target.rbRoomRole = Utils.castView(_rbRoomRole, R.id.rbRoomRole, "field 'rbRoomRole'", RadioButton.class);
    rbRoomRoleView = _rbRoomRole;
    _rbRoomRole.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRoomClick(view);
      }
    });
    target.rgSelectTheme = Utils.castView(Utils.findRequiredView(source, R.id.rgSelectTheme, "field 'rgSelectTheme'"), R.id.rgSelectTheme, "field 'rgSelectTheme'", RadioGroup.class);
    // The theme buttons get a check-change listener instead of a click listener. As a result,
    // onRadioButtonCheckChanged runs both when a button becomes checked and when it becomes
    // unchecked, including changes made from code.
    View _rb_select_theme_light = Utils.findRequiredView(source, R.id.rb_select_theme_light, "field 'rb_select_theme_light' and method 'onRadioButtonCheckChanged'");
    target.rb_select_theme_light = Utils.castView(_rb_select_theme_light, R.id.rb_select_theme_light, "field 'rb_select_theme_light'", RadioButton.class);
    rbSelectThemeLightView = _rb_select_theme_light;
    ((CompoundButton) _rb_select_theme_light).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onRadioButtonCheckChanged(button, isChecked);
      }
    });
    View _rb_select_theme_dark = Utils.findRequiredView(source, R.id.rb_select_theme_dark, "field 'rb_select_theme_dark' and method 'onRadioButtonCheckChanged'");
    target.rb_select_theme_dark = Utils.castView(_rb_select_theme_dark, R.id.rb_select_theme_dark, "field 'rb_select_theme_dark'", RadioButton.class);
    rbSelectThemeDarkView = _rb_select_theme_dark;
    ((CompoundButton) _rb_select_theme_dark).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onRadioButtonCheckChanged(button, isChecked);
      }
    });
    target.tvUsrOnlineSearch = Utils.castView(Utils.findRequiredView(source, R.id.tvUsrOnlineSearch, "field 'tvUsrOnlineSearch'"), R.id.tvUsrOnlineSearch, "field 'tvUsrOnlineSearch'", TextView.class);
    // Clicking this container calls onThemeSelectHide with no arguments, so the clicked view is
    // not passed on.
    View _themeSelectHide = Utils.findRequiredView(source, R.id.themeSelectHide, "field 'themeSelectHide' and method 'onThemeSelectHide'");
    target.themeSelectHide = Utils.castView(_themeSelectHide, R.id.themeSelectHide, "field 'themeSelectHide'", ConstraintLayout.class);
    themeSelectHideView = _themeSelectHide;
    _themeSelectHide.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onThemeSelectHide();
      }
    });
    target.themeSelectContainer = Utils.castView(Utils.findRequiredView(source, R.id.themeSelectContainer, "field 'themeSelectContainer'"), R.id.themeSelectContainer, "field 'themeSelectContainer'", LinearLayout.class);
    View _btnSearch = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'onClick'");
    // No cast is needed because the fragment's field accepts a plain View; the click calls onClick
    // with no arguments.
    target.btnSearch = _btnSearch;
    btnSearchView = _btnSearch;
    _btnSearch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    // The alert card and its parts get no listeners, so this object keeps no copies of them and
    // unbind only nulls their fragment fields.
    target.alertContainer = Utils.castView(Utils.findRequiredView(source, R.id.alert, "field 'alertContainer'"), R.id.alert, "field 'alertContainer'", CardView.class);
    target.alertHeader = Utils.castView(Utils.findRequiredView(source, R.id.alert_header, "field 'alertHeader'"), R.id.alert_header, "field 'alertHeader'", TextView.class);
    target.alertText = Utils.castView(Utils.findRequiredView(source, R.id.alert_text, "field 'alertText'"), R.id.alert_text, "field 'alertText'", TextView.class);
    target.alertButton = Utils.castView(Utils.findRequiredView(source, R.id.alert_button, "field 'alertButton'"), R.id.alert_button, "field 'alertButton'", Button.class);
    // alertAd is stored as the found View with no cast.
    target.alertAd = Utils.findRequiredView(source, R.id.alert_ad, "field 'alertAd'");
    target.alertClose = Utils.castView(Utils.findRequiredView(source, R.id.alert_close, "field 'alertClose'"), R.id.alert_close, "field 'alertClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    // Read into a local before this.target is cleared, so the rest of unbind still reaches the
    // fragment while any later call fails at the null check.
    SearchFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Every fragment field set in the constructor is nulled, so the fragment holds no view
    // references after unbind.
    target.root = null;
    target.mAdultRoot = null;
    target.mCommunicationRoot = null;
    target.mRoleRoot = null;
    target.rgRoom = null;
    target.mSearchRoomContainer = null;
    target.rbRoomAdult = null;
    target.rbRoomCommunication = null;
    target.rbRoomRole = null;
    target.rgSelectTheme = null;
    target.rb_select_theme_light = null;
    target.rb_select_theme_dark = null;
    target.tvUsrOnlineSearch = null;
    target.themeSelectHide = null;
    target.themeSelectContainer = null;
    target.btnSearch = null;
    target.alertContainer = null;
    target.alertHeader = null;
    target.alertText = null;
    target.alertButton = null;
    target.alertAd = null;
    target.alertClose = null;

    // Listeners are removed through the views kept here because the fragment fields were just
    // nulled. Each kept field is then cleared too, so this object also stops holding the views.
    rbRoomAdultView.setOnClickListener(null);
    rbRoomAdultView = null;
    rbRoomCommunicationView.setOnClickListener(null);
    rbRoomCommunicationView = null;
    rbRoomRoleView.setOnClickListener(null);
    rbRoomRoleView = null;
    ((CompoundButton) rbSelectThemeLightView).setOnCheckedChangeListener(null);
    rbSelectThemeLightView = null;
    ((CompoundButton) rbSelectThemeDarkView).setOnCheckedChangeListener(null);
    rbSelectThemeDarkView = null;
    themeSelectHideView.setOnClickListener(null);
    themeSelectHideView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
