/*
 * A bottom-sheet dialog that forwards clicks to a listener supplied by its owner. setClickListener
 * must be called before any click, because onViewClicked uses the listener without a null check.
 */
package com.quasabex.talk.dialogs;

import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class RemoveAdsDialog extends BottomSheetDialog {
  private View.OnClickListener clickListener;

  public RemoveAdsDialog(Context context, int theme) {
    super(context, theme);
  }

  public final void setClickListener(View.OnClickListener listener) {
    this.clickListener = listener;
  }

  @OnClick
  public void onViewClicked(View view) {
      clickListener.onClick(view);
  }
}
