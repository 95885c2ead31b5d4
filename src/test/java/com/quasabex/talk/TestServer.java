package com.quasabex.talk;

import java.net.URI;

import chatserver.ChatServer;

/**
 * The chat server's stand-in for the tests: started once per test JVM on the port of the
 * chat.server.url setting (surefire sets it), which the app reads as its remote-config default.
 */
public final class TestServer {

    private static ChatServer server;

    private TestServer() {
    }

    /** The running stand-in, started if need be (for what it took in, such as reports). */
    public static synchronized ChatServer server() {
        url();
        return server;
    }

    public static synchronized String url() {
        String url = System.getProperty("chat.server.url");
        if (System.getProperty("chat.server.started") == null) {
            server = ChatServer.start(URI.create(url).getPort());
            System.setProperty("chat.server.started", "true");
        }
        return url;
    }
}
