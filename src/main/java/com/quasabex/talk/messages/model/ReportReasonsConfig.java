/*
 * Lists complaint reasons for each chat kind (adult, communication and role). Gson parses each
 * into a list of ReportReason, and a list is null when its key is missing.
 */
package com.quasabex.talk.messages.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportReasonsConfig {

    @SerializedName("adult")
    private List<ReportReason> mAdult;

    @SerializedName("communication")
    private List<ReportReason> mCommunication;

    @SerializedName("role")
    private List<ReportReason> mRole;


    public final List<ReportReason> getAdult() {
        return mAdult;
    }

    public final List<ReportReason> getCommunication() {
        return mCommunication;
    }

    public final List<ReportReason> getRole() {
        return mRole;
    }
}
