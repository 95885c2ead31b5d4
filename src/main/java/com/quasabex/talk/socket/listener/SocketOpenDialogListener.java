/*
 * Callback announcing that a dialog, given by its id, opened.
 */
package com.quasabex.talk.socket.listener;

import com.quasabex.talk.socket.SocketListener;

public interface SocketOpenDialogListener extends SocketListener {

    void onSocketOpenDialog(Long dialogId);
}
