package listeners;

import app.dns.AuthTokenListener;

/**
 * DIALOG_PAID: the paid state of the open dialog.
 */
public interface PaidListener extends AuthTokenListener {

    void onSubscriptionChanged(boolean paid);
}
