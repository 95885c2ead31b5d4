/*
 * Callbacks for a dialog, by its id, being closed or left.
 */
package com.quasabex.talk.socket.listener;

import com.quasabex.talk.socket.SocketListener;

public interface SocketCloseDialogListener extends SocketListener {

    void onSocketCloseDialog(Long dialogId);

    void onSocketLeaveDialog(Long dialogId);
}
