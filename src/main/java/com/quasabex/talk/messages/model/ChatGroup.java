/*
 * Describes one chat group read by Gson: an adult flag, a name and its age ranges, kept in a
 * TreeSet ordered by each range's start.
 */
package com.quasabex.talk.messages.model;

import com.google.gson.annotations.SerializedName;

import java.util.TreeSet;

/**
 * Class of chats group (communication, adult, role)
 */
public class ChatGroup {

    @SerializedName("adult")
    private boolean mAdult;

    @SerializedName("name")
    private String mName;

    @SerializedName("ageRanges")
    private TreeSet<Age> mAges;

    public final TreeSet<Age> getAges() {
        return mAges;
    }
}
