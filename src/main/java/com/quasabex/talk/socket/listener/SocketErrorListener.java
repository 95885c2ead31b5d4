/*
 * Callbacks for a socket close, a reported SocketError, or an exception with no detail.
 */
package com.quasabex.talk.socket.listener;

import com.quasabex.talk.socket.SocketError;
import com.quasabex.talk.socket.SocketListener;

public interface SocketErrorListener extends SocketListener {

    void onSocketClose();

    void onSocketError(SocketError error);

    void onSocketException();
}
