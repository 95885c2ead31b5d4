package com.quasabex.talk.database;

import com.quasabex.talk.messages.MessageModel;

/**
 * A message of the old saved-chat file (chatdb), read by ChatListDb only to move it into
 * DialogsDataBase. who follows MessageModel (0 partner, 1 own); createTime is in seconds.
 */
public class Message {
    private long id;
    private long dialogId;
    private int who;
    private long createTime;
    private String message;

    public MessageModel getMessageModel() {
        MessageModel model = new MessageModel();
        model.setId(id);
        model.setDialogId(dialogId);
        model.setWho(who);
        model.setCreateTime(createTime);
        model.setMessage(message);
        model.setMessageType("TEXT");
        model.setRead(true);
        model.setSend(true);
        model.setSaved(true);
        return model;
    }
}
