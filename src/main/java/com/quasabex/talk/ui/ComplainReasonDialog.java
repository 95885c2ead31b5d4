/*
 * A bottom sheet dialog that dismisses itself when the skip button is clicked. The click reaches
 * onViewClicked through ComplainReasonDialog_ViewBinding and its debounced listener.
 */
package com.quasabex.talk.ui;

import android.content.Context;

import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quasabex.talk.R;

public class ComplainReasonDialog extends BottomSheetDialog {

    public ComplainReasonDialog(Context context, int theme) {
        super(context, theme);
    }

    @OnClick(R.id.skip_button)
    public void onViewClicked() {
        dismiss();
    }

    public static final int DEFAULT_REASON = 0;
}
