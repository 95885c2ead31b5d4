/*
 * Single callback with no payload for a history event.
 */
package com.quasabex.talk.socket.listener;

import com.quasabex.talk.socket.SocketListener;

public interface SocketHistoryListener extends SocketListener {

    void onSocketHistory();
}
