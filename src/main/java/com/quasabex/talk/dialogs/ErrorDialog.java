/*
 * Shows a socket error in a bottom sheet that back presses and outside taps cannot close. create
 * inflates and binds the layout and installs a show listener. The caller stores the error with
 * setError. populate, given that dialog, then expands the sheet and fills the title, description
 * and button text. The close button's dismiss is the only way out.
 */
package com.quasabex.talk.dialogs;

import utils.StringChecks;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quasabex.talk.R;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.socket.SocketError;
import com.quasabex.talk.utils.AppMetricaLogger;

import app.dialog.listeners.ErrorDialogShowListener;

public class ErrorDialog extends BottomSheetDialog {
  @BindView(R.id.dialog_error_title)
  TextView mDialogErrorTitle;

  @BindView(R.id.dialog_error_description)
  TextView mDialogErrorDescription;

  @BindView(R.id.dialog_error_close)
  Button mDialogErrorClose;

  private SocketError error;

  public ErrorDialog(Context context, int themeId) {
    super(context, themeId);
  }

  /**
   * Does nothing until setError has stored a non-null error. It needs create's binding to have
   * run, because it writes through the bound fields.
   */
  public static void populate(ErrorDialog dialog) {
    if (dialog.error != null) {
      // design_bottom_sheet is the Material sheet container; forcing STATE_EXPANDED shows the
      // whole content at once.
      FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
      if (bottomSheet != null) {
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
      }

      AppMetricaLogger.reportSectionParam(R.string.metrica_cat_errors, "Ошибка показана", String.valueOf(dialog.error.getDescription()));

      // A title that StringChecks.isEmpty rejects is replaced by a fixed default title.
      dialog.mDialogErrorTitle.setText(
              StringChecks.isEmpty(dialog.error.getTitle())
              ? "Произошла ошибка"
              : dialog.error.getTitle()
      );

      // The description is rendered as HTML; a null description becomes an empty string first.
      dialog.mDialogErrorDescription.setText(Html.fromHtml(
              dialog.error.getDescription() == null ? "" : dialog.error.getDescription()));

      // A null or empty button label leaves the label from the layout in place.
      if (!TextUtils.isEmpty(dialog.error.getButton())) {
        dialog.mDialogErrorClose.setText(dialog.error.getButton());
      }
    }
  }

  public static ErrorDialog create(MainActivity activity) {
    final ErrorDialog dialog = new ErrorDialog(activity, R.style.DialogStyle);

    dialog.setOnShowListener(new ErrorDialogShowListener(dialog));

    final View view = View.inflate(activity, R.layout.error_dialog, null);
    // Binding here fills the fields that populate later writes to.
    ButterKnife.bind(dialog, view);

    dialog.getDelegate().setContentView(view);
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);

    return dialog;
  }

  public final void setError(SocketError socketError) {
    error = socketError;
  }

  @OnClick
  public void onViewClicked(View view) {
    dismiss();
  }
}
