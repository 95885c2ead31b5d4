/*
 * Bottom sheet dialogs for choosing a complaint reason, built by two static factories: one shows a
 * RecyclerView filled by the caller's adapter, the other inflates an audio layout and keeps a
 * click listener. ButterKnife.bind connects the inflated views to the dialog through
 * ComplainReasonDialog_ViewBinding. That class sends the skip button to dismiss() and each reason
 * view that is present to onReasonClick, which passes the view's tag to the listener as an
 * integer.
 */
package com.quasabex.base.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quasabex.talk.R;

public class ComplainReasonDialog extends BottomSheetDialog {

    private final DialogInterface.OnClickListener mClickListener;
    public static final int DEFAULT_REASON = 0;

    public ComplainReasonDialog(@NonNull Context context, @StyleRes int theme, DialogInterface.OnClickListener listener) {
        super(context, theme);

        mClickListener = listener;
        // Expands the sheet fully each time it is shown instead of stopping at the default peek
        // height; design_bottom_sheet is the Material container view.
        setOnShowListener(dialog -> {
            FrameLayout bottomSheet = (FrameLayout) findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
    }


    @SuppressLint("WrongConstant")
    public static ComplainReasonDialog createDialog(Context context, RecyclerView.Adapter adapter) {

        try {

            ComplainReasonDialog dialog = new ComplainReasonDialog(context, R.style.ComplainReasonDialogTheme, null);

            View view = View.inflate(context, R.layout.dialog_complain_reason, null);

            RecyclerView v = view.findViewById(R.id.reason_grid_layout);

            v.setAdapter(adapter);

            // 2 is View.OVER_SCROLL_NEVER; passing a raw int is why WrongConstant is suppressed.
            v.setOverScrollMode(2);

            ButterKnife.bind(dialog, view);

            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);

            return dialog;

        } catch (Exception e) {
            // Any failure while inflating, setting the adapter or binding returns null, so callers
            // must check the result.
            return null;
        }
    }

    @SuppressLint("WrongConstant")
    public static ComplainReasonDialog createForAudioDialog(Context context, DialogInterface.OnClickListener listener) {

        ComplainReasonDialog dialog = new ComplainReasonDialog(context, R.style.ComplainReasonDialogTheme, listener);

        View view = View.inflate(context, R.layout.dialog_complain_audio, null);

        ButterKnife.bind(dialog, view);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }


    @Optional @OnClick
    public void onReasonClick(View view){
        // The clicked view's tag must be an integer string, and it is passed as the which
        // argument; a non-numeric tag throws NumberFormatException.
        mClickListener.onClick(this, Integer.valueOf(view.getTag().toString()));
    }

    @OnClick(R.id.skip_button)
    public void onViewClicked() {
        dismiss();
    }
}
