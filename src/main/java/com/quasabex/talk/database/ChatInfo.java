/*
 * Pairs a Chat with a long end value, which the old-format migration uses as the dialog creation
 * time.
 */
package com.quasabex.talk.database;

public class ChatInfo {
    private Chat chat;
    private long end;

    public Chat getChat() {
        return chat;
    }
    
    public long getEnd() {
        return end;
    }

    public void setChat(Chat chat) {
        this.chat = chat;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
