package listeners;

import app.dns.AuthTokenListener;

/**
 * PURCHASE_CHANGED: the user's purchase state changed on the server.
 */
public interface ConnectionOpenListener extends AuthTokenListener {

    void onPremiumCheck();
}
