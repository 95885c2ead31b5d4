/*
 * Callback with no payload, signalling that purchase state changed.
 */
package com.quasabex.talk.socket.listener;

import com.quasabex.talk.socket.SocketListener;

public interface SocketPurchaseListener extends SocketListener {

    void onPurchaseChanged();
}
