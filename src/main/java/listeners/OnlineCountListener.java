package listeners;

import app.dns.AuthTokenListener;

/**
 * ONLINE_COUNT: how many users are chatting now.
 */
public interface OnlineCountListener extends AuthTokenListener {

    void showOnlineCount(int online);
}
