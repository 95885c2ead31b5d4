/*
 * Lazily created, process-wide holder of one temporary Chat; clear drops the instance, so the next
 * getInstance returns a fresh holder with an empty Chat.
 */
package com.quasabex.talk.database;

public class ChatDb {
    private Chat tempChat = new Chat();

    private static ChatDb _instance;

    public static synchronized ChatDb getInstance() {
        if (_instance == null) {
            _instance = new ChatDb();
        }
        return _instance;
    }

    public static synchronized void clear() {
        _instance = null;
    }

    public Chat getTempChat() {
        return tempChat;
    }

    public void setTempChat(Chat tempChat) {
        this.tempChat = tempChat;
    }
}
