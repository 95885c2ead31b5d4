/*
 * Callback for typing events, passing a Long point and a boolean type.
 */
package com.quasabex.talk.socket.listener;

import com.quasabex.talk.socket.SocketListener;

public interface SocketTypingListener extends SocketListener {
    void onSocketTyping(Long point, boolean type);
}
