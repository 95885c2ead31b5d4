/*
 * The cast in onShow means this listener must only be set on a BottomSheetDialog; any other dialog
 * type makes it throw ClassCastException.
 */
package app.dialog.listeners;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quasabex.talk.R;

/**
 * Sets the bottom sheet's behavior state to 3 once the dialog is shown.
 */
public final class PremiumShowListener implements DialogInterface.OnShowListener {
  
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // design_bottom_sheet is the Material container that holds the sheet content and carries
        // its BottomSheetBehavior.
        FrameLayout frameLayout = (FrameLayout) ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior<FrameLayout> bottomSheetBehavior;
        // If that container is not found, the sheet keeps its default state and no error is
        // raised.
        if (frameLayout != null) {
            bottomSheetBehavior = BottomSheetBehavior.from(frameLayout);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
