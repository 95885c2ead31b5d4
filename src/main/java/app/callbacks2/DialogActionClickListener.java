/*
 * Turns a dialog button click into one of four handler calls chosen by a selector fixed at
 * construction. The single stored target is cast to the type that case needs only when the click
 * arrives.
 */
package app.callbacks2;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.wa;
import com.quasabex.talk.chat.anon.ChatFragment;
import com.quasabex.talk.main.MainActivity;

import dialog.DialogUtils;

public final class DialogActionClickListener implements DialogInterface.OnClickListener {
    public final int selector;
    public final Object target;

    /**
     * Takes the target first and the selector second, the reverse order of CallbackRunnable's
     * constructor.
     */
    public DialogActionClickListener(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.selector) {
            case 0:
                wa.c((JsResult) this.target, dialogInterface, i);
                return;
            case 1:
                com.vungle.ads.internal.presenter.h_2.a((com.vungle.ads.internal.presenter.h_2) this.target, dialogInterface, i);
                return;
            case 2:
                // Only the activity is forwarded; the dialog and the button index are ignored for
                // this selector.
                DialogUtils.openStoreOrDialog((MainActivity) this.target);
                return;
            // Any selector besides 0, 1 and 2 lands here. It passes the dialog, but not the button
            // index, to the recording-cancel handler.
            default:
                ChatFragment.onRecordingCancelConfirmed((ChatFragment) this.target, dialogInterface);
                return;
        }
    }
}
