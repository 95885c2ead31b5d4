/*
 * Forwards each event to SocketIOHandler.onSocketException with the handler given at construction,
 * ignoring the event arguments.
 */
package com.quasabex.talk.socket.impl;

import io.socket.emitter.Emitter;

public final class SocketUpdateListener implements Emitter.Listener {

    public final SocketIOHandler socket;

    public SocketUpdateListener(SocketIOHandler socket) {
        this.socket = socket;
    }

    @Override
    public final void call(Object[] args) {
        SocketIOHandler.onSocketException(this.socket);
    }

}
