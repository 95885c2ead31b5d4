/*
 * Runnable that delivers one deferred callback to a MessageIOHandler.MessageRunnable, choosing the
 * notification by an integer type code and casting the carried Serializable payload to the type
 * that notification takes.
 */
package com.quasabex.talk.messages;

import com.quasabex.talk.messages.notice.auth.AuthTokenModel;
import com.quasabex.talk.socket.SocketError;

import java.io.Serializable;

public final class MessageEventTask implements Runnable {
    public final int                              type;
    public final MessageIOHandler.MessageRunnable runnable;
    public final Serializable                     model;

    public MessageEventTask(MessageIOHandler.MessageRunnable runnable, Serializable model, int type) {
        this.type = type;
        this.runnable = runnable;
        this.model = model;
    }

    @Override
    public final void run() {
        // Type 0 expects a SocketError, 1 an AuthTokenModel, and any other value a Long dialog id;
        // a payload of another class fails with ClassCastException when run.
        switch (type) {
            case 0:
                MessageIOHandler.MessageRunnable.notifySocketError(runnable, (SocketError) model);
                return;
            case 1:
                MessageIOHandler.MessageRunnable.notifyAuthToken(runnable, (AuthTokenModel) model);
                return;
            default:
                MessageIOHandler.MessageRunnable.notifyDialogEvent(runnable, (Long) model);
                return;
        }
    }
}
