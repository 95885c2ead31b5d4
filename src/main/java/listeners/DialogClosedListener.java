package listeners;

import app.dns.AuthTokenListener;

/**
 * DIALOG_CLOSED: the partner or the server closed the dialog.
 */
public interface DialogClosedListener extends AuthTokenListener {

    void onDialogClosed(Long dialogId);
}
