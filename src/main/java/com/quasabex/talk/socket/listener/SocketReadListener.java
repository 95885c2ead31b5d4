/*
 * Callback with no payload for a read event from the socket.
 */
package com.quasabex.talk.socket.listener;

import com.quasabex.talk.socket.SocketListener;

public interface SocketReadListener extends SocketListener {
    void onSocketRead();
}
