package com.quasabex.talk.messages.notice.dialogs;

import com.google.gson.annotations.SerializedName;
import com.quasabex.talk.messages.notice.NoticeBase;
import com.quasabex.talk.messages.notice.NoticeEnum;
import com.quasabex.talk.messages.notice.message.MessageModel;

import java.util.List;

/**
 * One anonymous dialog as the server sends it: on DIALOG_OPENED, and as the base of the
 * DIALOG_INFO and DIALOG_CLOSED models, which copy the package-visible fields. Times are Unix
 * seconds; interlocutors are the user ids of both sides.
 */
public class DialogModel implements NoticeBase {
    @SerializedName("id")
    Long id;
    @SerializedName("interlocutors")
    List<Long> interlocutors;
    @SerializedName("messages")
    List<MessageModel> messages;
    @SerializedName("createTime")
    long createTime;
    @SerializedName("updateTime")
    long updateTime;
    @SerializedName("close")
    boolean close;
    @SerializedName("paid")
    private boolean paid;
    @SerializedName("supportVoice")
    private boolean supportVoice;

    @Override
    public NoticeEnum getNotice() {
        return NoticeEnum.DIALOG_OPENED;
    }

    public Long getId() {
        return id;
    }

    /**
     * Oldest first. May be null when the server sent no list.
     */
    public List<MessageModel> getMessages() {
        return messages;
    }

    public boolean isPaid() {
        return paid;
    }

    public boolean isSupportVoice() {
        return supportVoice;
    }
}
