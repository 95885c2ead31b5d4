package com.quasabex.talk.messages.notice.message;

import com.google.gson.annotations.SerializedName;
import com.quasabex.talk.messages.notice.NoticeBase;
import com.quasabex.talk.messages.notice.NoticeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * READ_MESSAGES: the ids of one's own messages that the other side has just read. Starts empty,
 * so a notice without the key gives an empty list.
 */
public class MessagesReadModel implements NoticeBase {
    @SerializedName("reads")
    private List<Long> reads = new ArrayList<>();

    @Override
    public NoticeEnum getNotice() {
        return NoticeEnum.READ_MESSAGES;
    }

    public List<Long> getReads() {
        return reads;
    }
}
