package com.quasabex.talk.messages.notice.message;

import com.google.gson.annotations.SerializedName;
import com.quasabex.talk.messages.notice.NoticeBase;
import com.quasabex.talk.messages.notice.NoticeEnum;

/**
 * One dialog message as the server sends it (NEW_MESSAGE, and inside a dialog). messageType is
 * "TEXT" or "FILE_AUDIO"; fileId is set for audio only; createTime is in Unix seconds. randomId is
 * the sender's own id for the message, echoed back so the sender can drop it from its unsent
 * queue.
 */
public class MessageModel implements NoticeBase {
    @SerializedName("id")
    private Long id;
    @SerializedName("dialogId")
    private Long dialogId;
    @SerializedName("senderId")
    private Long senderId;
    @SerializedName("message")
    private String message;
    @SerializedName("messageType")
    private String messageType;
    @SerializedName("fileId")
    private Integer fileId;
    @SerializedName("createTime")
    private long createTime;
    @SerializedName("read")
    private boolean read;
    @SerializedName("randomId")
    private String randomId;

    @Override
    public NoticeEnum getNotice() {
        return NoticeEnum.NEW_MESSAGE;
    }

    public Long getId() {
        return id;
    }

    public Long getDialogId() {
        return dialogId;
    }

    public Long getSenderId() {
        return senderId;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public Integer getFileId() {
        return fileId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isRead() {
        return read;
    }

    public String getRandomId() {
        return randomId;
    }
}
