/*
 * View binding for RulesDialog. The constructor finds the header, the body and the two buttons in
 * the inflated layout, stores them in the dialog's fields, and attaches debounced listeners that
 * send both button taps to RulesDialog.onClick. unbind() undoes this exactly once, clearing the
 * fields and the listeners.
 */
package com.quasabex.talk.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.quasabex.talk.R;

import com.rey.material.widget.Button;

public class SearchUtils$RulesDialog_ViewBinding implements Unbinder {
  private SearchUtils.RulesDialog target;

  private View btnView;

  private View btnAllrulesView;

  @UiThread
  public SearchUtils$RulesDialog_ViewBinding(SearchUtils.RulesDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the given description if the id is absent from source, so a
    // layout missing any of these views breaks binding when the dialog is built.
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.dialog_rules_head, "field 'tvHead'", TextView.class);
    target.tvText = Utils.castView(Utils.findRequiredView(source, R.id.dialog_rules_text, "field 'tvText'"), R.id.dialog_rules_text, "field 'tvText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_rules_close, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.dialog_rules_close, "field 'btn'", Button.class);
    // The button views are kept so that unbind() can remove their click listeners.
    btnView = view;
    view.setOnClickListener(new RulesDialogConfirmClickListener(target));
    view = Utils.findRequiredView(source, R.id.dialog_rules_all_rules, "field 'btnAllrules' and method 'onClick'");
    target.btnAllrules = Utils.castView(view, R.id.dialog_rules_all_rules, "field 'btnAllrules'", Button.class);
    btnAllrulesView = view;
    view.setOnClickListener(new RulesDialogAllRulesClickListener(target));
  }

  @Override
  @CallSuper
  public final void unbind() {
    SearchUtils.RulesDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared first, a second unbind() reaches the exception above.
    this.target = null;

    target.tvHead = null;
    target.tvText = null;
    target.btn = null;
    target.btnAllrules = null;

    btnView.setOnClickListener(null);
    btnView = null;
    btnAllrulesView.setOnClickListener(null);
    btnAllrulesView = null;
  }
}
