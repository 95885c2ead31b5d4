/*
 * Callback for when the socket finishes authenticating.
 */
package com.quasabex.talk.socket;

public interface SocketListener {
    void onSocketAuth();
}
