/*
 * Callback with no payload for a success event from the socket.
 */
package com.quasabex.talk.socket.listener;

import com.quasabex.talk.socket.SocketListener;

public interface SocketSuccessListener extends SocketListener {

    void onSocketSuccess();
}
