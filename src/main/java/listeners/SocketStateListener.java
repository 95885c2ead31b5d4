package listeners;

import app.dns.AuthTokenListener;
import com.quasabex.talk.socket.SocketError;

/**
 * Socket state, dispatched by MessageIOHandler: an ERROR notice, and the local SOCKET_RECONNECTING,
 * SOCKET_CLOSE and SOCKET_EXCEPTION notices.
 */
public interface SocketStateListener extends AuthTokenListener {

    void onSocketError(SocketError error);

    /** The socket is reconnecting. */
    void onRetry();

    /** The socket closed. */
    void onAudioStop();

    /** The socket could not connect. */
    void onEmpty();
}
