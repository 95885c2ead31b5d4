/*
 * ONLINE_COUNT notice carrying two counters, one for users in search and one for users in chats.
 */
package com.quasabex.talk.messages.notice.online;

import com.google.gson.annotations.SerializedName;

import com.quasabex.talk.messages.notice.NoticeBase;
import com.quasabex.talk.messages.notice.NoticeEnum;

public class OnlineModel implements NoticeBase {

    @Override
    public NoticeEnum getNotice() {
        return NoticeEnum.ONLINE_COUNT;
    }

    /**
     * These are primitive ints, so a missing key reads as 0 and cannot be told apart from a real
     * count of 0.
     */
    @SerializedName("inSearch")
    private int inSearch;

    @SerializedName("inChats")
    private int inChats;

    public int getInSearch() {
        return inSearch;
    }

    public int getInChats() {
        return inChats;
    }

    public void setInChats(int inChats) {
        this.inChats = inChats;
    }

    public void setInSearch(int inSearch) {
        this.inSearch = inSearch;
    }
}
