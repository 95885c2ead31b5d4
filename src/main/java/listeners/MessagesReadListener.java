package listeners;

import app.dns.AuthTokenListener;

/**
 * READ_MESSAGES: the partner read messages; they are marked read in storage.
 */
public interface MessagesReadListener extends AuthTokenListener {

    void onMessagesRefresh();
}
