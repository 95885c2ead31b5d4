/*
 * Passes the outgoing request header map, the first event argument, to DnsClients.addHeaders.
 */
package com.quasabex.talk.socket.impl;

import io.socket.emitter.Emitter;

import java.util.List;
import java.util.Map;

import app.dns.DnsClients;

public final class RequestHeadersListener implements Emitter.Listener {

    @Override
    public final void call(Object[] args) {
        DnsClients.addHeaders((Map<String, List<String>>) args[0]);
    }

}
