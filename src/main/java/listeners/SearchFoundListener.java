package listeners;

import app.dns.AuthTokenListener;

/**
 * DIALOG_OPENED: the search found a partner and the dialog opened.
 */
public interface SearchFoundListener extends AuthTokenListener {

    void onSearchFound(Long dialogId);
}
