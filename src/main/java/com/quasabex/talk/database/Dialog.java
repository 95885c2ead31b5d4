package com.quasabex.talk.database;

import com.quasabex.talk.messages.MessageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One saved chat in DialogsDataBase (written as JSON by DataBaseUtils). dialogId is null for chats
 * moved from the old chatdb file; createTime is in milliseconds; name is null until the user renames
 * the chat.
 */
public class Dialog {
    private Long dialogId;
    private long createTime;
    private String name;
    private List<MessageModel> messages = new ArrayList<>();

    public Long getDialogId() {
        return dialogId;
    }

    public void setDialogId(Long dialogId) {
        this.dialogId = dialogId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MessageModel> getMessages() {
        return messages;
    }

    public void setMessages(List<MessageModel> messages) {
        this.messages = messages;
    }
}
