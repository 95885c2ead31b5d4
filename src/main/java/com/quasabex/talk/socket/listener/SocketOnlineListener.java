/*
 * Callbacks carrying two counts: users online and users in search.
 */
package com.quasabex.talk.socket.listener;

import com.quasabex.talk.socket.SocketListener;

public interface SocketOnlineListener extends SocketListener {

    void onSocketOnline(int online);

    void onSocketInSearch(int search);
}
