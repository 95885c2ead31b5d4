package ui.dialog;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quasabex.talk.R;
import com.quasabex.talk.ui.ComplainReasonDialog;

// Expands the bottom sheet once the dialog is shown.
public final class BottomSheetShowListener implements DialogInterface.OnShowListener {

    @Override
    public final void onShow(DialogInterface dialog) {
        int default_reason = ComplainReasonDialog.DEFAULT_REASON;
        // The dialog must be a BottomSheetDialog, or this cast throws ClassCastException.
        BottomSheetDialog d = (BottomSheetDialog) dialog;
        FrameLayout bottomSheet =
                d.findViewById(R.id.design_bottom_sheet);
        // Without a sheet view the dialog is left in its default state.
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet)
                    .setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
