package com.quasabex.talk.messages;

public final class MessageTask implements Runnable {
    public final int type;
    public final MessageIOHandler.MessageRunnable runnable;

    public MessageTask(MessageIOHandler.MessageRunnable runnable, int type) {
        this.type = type;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        // 0 notifies that the socket is reconnecting. Any other value notifies that the purchase
        // state changed.
        switch (type) {
            case 0:
                MessageIOHandler.MessageRunnable.notifyConnectionReady(runnable);
                return;
            default:
                MessageIOHandler.MessageRunnable.notifyOpened(runnable);
                return;
        }
    }
}
