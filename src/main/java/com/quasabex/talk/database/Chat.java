/*
 * Holds one chat's messages plus two pending lists, a queue of strings and a queue of socket send
 * actions, as plain mutable lists reached through getters and setters.
 */
package com.quasabex.talk.database;

import com.quasabex.talk.messages.action.SocketAction;

import java.util.ArrayList;
import java.util.List;

public class Chat implements Cloneable {
    private List<Message> messages = new ArrayList<>();
    private List<String> queue = new ArrayList<>();
    private List<SocketAction.ActionSendMessage> queueSocket = new ArrayList<>();

    /**
     * Builds a new Chat whose fields point to the same list objects as this one, so adding to a
     * list through the copy also changes this chat.
     */
    public Chat clone2() {
        Chat c = new Chat();
        c.setQueue(getQueue());
        c.setMessages(getMessages());
        c.setQueueSocket(getQueueSocket());
        return c;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public List<String> getQueue() {
        return queue;
    }

    public List<SocketAction.ActionSendMessage> getQueueSocket() {
        return queueSocket;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    public void setQueue(List<String> queue) {
        this.queue = queue;
    }

    public void setQueueSocket(List<SocketAction.ActionSendMessage> queueSocket) {
        this.queueSocket = queueSocket;
    }
}
