/*
 * On each transport event, takes the Transport from the first argument and registers a new
 * RequestHeadersListener for its requestHeaders event.
 */
package com.quasabex.talk.socket.impl;

import io.socket.emitter.Emitter;
import io.socket.engineio.client.Transport;

public final class TransportHeadersListener implements Emitter.Listener {

    @Override
    public final void call(Object[] args) {
        final Transport transport = (Transport) args[0];
        transport.on("requestHeaders", new RequestHeadersListener());
    }

}
