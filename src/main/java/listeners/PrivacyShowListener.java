package listeners;

import android.content.DialogInterface;

import com.quasabex.talk.privacy.PrivacyDialog;

/**
 * Lays out the privacy dialog once it is shown.
 */
public final class PrivacyShowListener implements DialogInterface.OnShowListener {
    private final PrivacyDialog dialog;

    public PrivacyShowListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        PrivacyDialog.i(dialog);
    }
}
