/*
 * One complaint reason from JSON, made of an id and a name; either is null when its key is absent.
 */
package com.quasabex.talk.messages.model;

import com.google.gson.annotations.SerializedName;

public class ReportReason {

    @SerializedName("id")
    private Integer mId;

    @SerializedName("name")
    private String mName;

    public final Integer getId() {
        return mId;
    }

    public final String getName() {
        return mName;
    }
}
