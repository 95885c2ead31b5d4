/*
 * Callback that hands over an incoming MessageModel received through the socket layer.
 */
package com.quasabex.talk.socket.listener;

import com.quasabex.talk.messages.MessageModel;
import com.quasabex.talk.socket.SocketListener;

public interface SocketNewMessageListener extends SocketListener {

    void onSocketMessage(MessageModel message);
}
