package listeners;

import app.dns.AuthTokenListener;

/**
 * A screen that waits for the socket's auth token and for billing to be ready.
 */
public interface BillingListener extends AuthTokenListener {
    void onBillingReady();
}
