/*
 * Forwards each event to SocketIOHandler.stopIfIdle with the handler given at construction,
 * ignoring the event arguments.
 */
package com.quasabex.talk.socket.impl;

import io.socket.emitter.Emitter;

public final class SocketEventListener implements Emitter.Listener {

    public final SocketIOHandler socket;

    public SocketEventListener(SocketIOHandler socket) {
        this.socket = socket;
    }

    @Override
    public final void call(Object[] args) {
        SocketIOHandler.stopIfIdle(this.socket);
    }

}
