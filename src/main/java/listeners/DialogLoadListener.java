package listeners;

import app.dns.AuthTokenListener;
import com.quasabex.talk.messages.notice.dialogs.DialogModel;

/**
 * DIALOG_INFO: a dialog with its history, after the messages were stored.
 */
public interface DialogLoadListener extends AuthTokenListener {

    void onDialogLoaded(DialogModel dialog);
}
