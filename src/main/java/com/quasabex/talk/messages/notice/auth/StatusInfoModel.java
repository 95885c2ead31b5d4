/*
 * Status data that Gson fills: an anonymous dialog id, which may be null, and a communication ban
 * carried as a NoticeError. Only the dialog id can be changed after parsing.
 */
package com.quasabex.talk.messages.notice.auth;

import com.google.gson.annotations.SerializedName;

import com.quasabex.talk.messages.notice.NoticeError;

import java.io.Serializable;

public class StatusInfoModel implements Serializable {

    @SerializedName("anonDialogId")
    private Long anonDialogId;

    @SerializedName("communicationBan")
    private NoticeError communicationBan;

    public Long getAnonDialogId() {
        return anonDialogId;
    }

    public NoticeError getCommunicationBan() {
        return communicationBan;
    }

    public void setAnonDialogId(Long anonDialogId) {
        this.anonDialogId = anonDialogId;
    }
}
