/*
 * A bottom sheet that shows a message and one reason button, and passes the message to
 * AppMetricaLogger when it is built. create inflates and binds the layout, sets both texts and
 * returns the dialog. A tap on the reason button reads an integer from the button's tag and gives
 * it, with the dialog, to the caller's listener. The close button dismisses the dialog.
 */
package com.quasabex.talk.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quasabex.talk.R;
import com.quasabex.talk.utils.AppMetricaLogger;

import app.dialog.listeners.PremiumDismissListener;
import app.dialog.listeners.PremiumShowListener;

public class PremiumSubscriptionDialog extends BottomSheetDialog {
  public static final int REASON_NONE = 0;

  /**
   * Receives this dialog and the parsed reason as its which argument.
   */
  private final OnClickListener reasonListener;

  private PremiumSubscriptionDialog(@NonNull Context context, OnClickListener listener) {
    super(context, R.style.BottomSheetDialog);
    reasonListener = listener;
    setOnShowListener(new PremiumShowListener());
  }

  public static PremiumSubscriptionDialog create(Context context, String message, String button, OnClickListener listener) {
    final PremiumSubscriptionDialog dialog = new PremiumSubscriptionDialog(context, listener);
    final View view = View.inflate(context, R.layout.premium_dialog_layout, null);
    ButterKnife.bind(dialog, view);

    ((TextView) view.findViewById(R.id.premium_description)).setText(message);
    AppMetricaLogger.reportSectionParam(R.string.metrica_cat_premium, "Показан диалог", message);

    Button btn = (Button) view.findViewById(R.id.premium_subscription_reason);
    btn.setText(button);
    // The button is made visible here whatever its layout default, and its label is always the
    // button argument.
    btn.setVisibility(View.VISIBLE);

    dialog.setContentView(view);
    dialog.setCanceledOnTouchOutside(true);
    return dialog;
  }

  /**
   * A shortcut with a fixed button label that uses a PremiumDismissListener as the reason
   * listener.
   */
  public static PremiumSubscriptionDialog createWithOkButton(Context context, String message) {
    return create(context, message, "Понятно", new PremiumDismissListener());
  }

  @OnClick
  public void onReasonClick(View view) {
    // The tag must be a decimal integer string: tag "0" gives reason 0, equal to REASON_NONE. A
    // missing or non-numeric tag throws here.
    int reason = Integer.valueOf(view.getTag().toString());
    reasonListener.onClick(this, reason);
  }

  @OnClick
  public void onViewClicked() {
    dismiss();
  }
}
