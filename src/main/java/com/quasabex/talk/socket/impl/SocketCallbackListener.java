/*
 * Forwards each event to SocketIOHandler.restart with the handler given at construction, ignoring
 * the event arguments.
 */
package com.quasabex.talk.socket.impl;

import io.socket.emitter.Emitter;

public final class SocketCallbackListener implements Emitter.Listener {

    public final SocketIOHandler socket;

    public SocketCallbackListener(SocketIOHandler socket) {
        this.socket = socket;
    }

    @Override
    public final void call(Object[] args) {
        SocketIOHandler.restart(this.socket);
    }

}
