/*
 * Sends a dialog button click to one handler per selector, casting the stored target to that
 * handler's type at click time. It works like DialogActionClickListener but reaches a different
 * set of handlers.
 */
package app.callbacks2;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.wa;
import com.quasabex.talk.chat.anon.ChatFragment;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.utils.PermissionDeniedDialogListener;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int selector;
    public final Object target;

    public DialogClickListener(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.selector) {
            case 0:
                wa.a((JsResult) this.target, dialogInterface, i);
                return;
            case 1:
                PermissionDeniedDialogListener.openAppSettings((PermissionDeniedDialogListener) this.target, dialogInterface);
                return;
            case 2:
                // Only the button index is forwarded, so the callee can tell which button was
                // pressed; the dialog object itself is dropped.
                ChatFragment.onConfirmResult((ChatFragment) this.target, i);
                return;
            // Any selector besides 0 to 2 ends the main activity and every activity below it in
            // the same task through finishAffinity().
            default:
                boolean visible = MainActivity.isVisible;
                ((MainActivity) this.target).finishAffinity();
                return;
        }
    }
}
