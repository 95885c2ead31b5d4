/*
 * Groups the age-range settings of the three chat kinds (adult, communication and role) as Gson
 * reads them from JSON; a getter returns null when its key was absent.
 */
package com.quasabex.talk.messages.model;

import com.google.gson.annotations.SerializedName;

public class AgesConfig {

    @SerializedName("adult")
    private ChatGroup mAdult;

    @SerializedName("communication")
    private ChatGroup mCommunication;

    @SerializedName("role")
    private ChatGroupRole mRole;


    public final ChatGroup getAdult() {
        return mAdult;
    }

    public final ChatGroup getCommunication() {
        return mCommunication;
    }

    public final ChatGroupRole getRole() {
        return mRole;
    }
}
