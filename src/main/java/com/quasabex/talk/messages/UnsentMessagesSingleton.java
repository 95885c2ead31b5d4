/*
 * Process-wide queue of messages waiting to be sent. enqueue appends under the shared MESSAGE_KEY
 * lock and asks SocketController to send pending messages, and removeByRequestId drops the first
 * entry with a matching request id under the same lock. getMessageQueue returns the live,
 * non-thread-safe ArrayDeque without locking, so any caller reading or changing it must hold
 * MESSAGE_KEY to stay consistent with the two locked methods.
 */
package com.quasabex.talk.messages;

import com.quasabex.talk.socket.SocketController;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class UnsentMessagesSingleton {
    /**
     * Reentrant, so a thread that already holds it can call enqueue or removeByRequestId without
     * blocking itself.
     */
    public static final Lock MESSAGE_KEY          = new ReentrantLock();
    private static volatile UnsentMessagesSingleton Instance;
    private ArrayDeque<MessageModel> messageQueue;

    /**
     * Public, so an instance made here bypasses getInstance and gets its own empty queue.
     */
    public UnsentMessagesSingleton() {
        messageQueue = new ArrayDeque<>();
    }

    /**
     * The whole method is also synchronized on the class, so at most one thread runs the
     * check-and-create at a time.
     */
    public static synchronized UnsentMessagesSingleton getInstance() {

        UnsentMessagesSingleton result = Instance;

        if (result == null) {
            synchronized (UnsentMessagesSingleton.class) {
                result = Instance;

                if (result == null) {
                    Instance = result = new UnsentMessagesSingleton();
                }
            }
        }
        return result;
    }

    public final void enqueue(MessageModel message) {
        MESSAGE_KEY.lock();
        try {
            // ArrayDeque rejects null, so enqueue(null) throws NullPointerException.
            messageQueue.addLast(message);
            // The send request is made while the lock is still held, after the message is already
            // in the queue.
            SocketController.getInstance()
                    .sendPendingAsync();
        }
        finally {
            MESSAGE_KEY.unlock();
        }
    }

    public final ArrayDeque<MessageModel> getMessageQueue() {
        return messageQueue;
    }

    public final void removeByRequestId(String requestId) {
        MESSAGE_KEY.lock();
        try {
            for (Iterator<MessageModel> iterator = messageQueue.iterator();
                 iterator.hasNext(); ) {
                MessageModel messageModel = iterator.next();
                // Only the first match is removed; a queued message whose requestId is null throws
                // NullPointerException here.
                if (messageModel.getRequestId().equals(requestId)) {
                    iterator.remove();
                    return;
                }
            }
        }
        finally {
            MESSAGE_KEY.unlock();
        }
    }


}
