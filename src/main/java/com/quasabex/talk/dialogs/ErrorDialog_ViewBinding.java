/*
 * Binds the title, description and close button of an ErrorDialog to its fields, and sends
 * debounced close-button taps to onViewClicked. unbind clears the fields and the listener. It may
 * run only once, because target is cleared on the first call.
 */
package com.quasabex.talk.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quasabex.talk.R;

import butterknife.internal.Utils;

public class ErrorDialog_ViewBinding implements Unbinder {
  private ErrorDialog target;

  private View closeButtonView;

  @UiThread
  public ErrorDialog_ViewBinding(final ErrorDialog target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, makes Utils throw IllegalStateException naming the
    // field.
    target.mDialogErrorTitle = Utils.findRequiredViewAsType(source, R.id.dialog_error_title, "field 'mDialogErrorTitle'", TextView.class);
    target.mDialogErrorDescription = Utils.castView(Utils.findRequiredView(source, R.id.dialog_error_description, "field 'mDialogErrorDescription'"), R.id.dialog_error_description, "field 'mDialogErrorDescription'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dialog_error_close, "field 'mDialogErrorClose' and method 'onViewClicked'");
    target.mDialogErrorClose = Utils.castView(view, R.id.dialog_error_close, "field 'mDialogErrorClose'", Button.class);
    // This binder keeps its own reference, so unbind can still detach the listener after the
    // dialog field is nulled.
    closeButtonView = view;
    view.setOnClickListener(new ErrorDialogCloseListener(target));
  }

  @Override
  @CallSuper
  public final void unbind() {
    ErrorDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogErrorTitle = null;
    target.mDialogErrorDescription = null;
    target.mDialogErrorClose = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
