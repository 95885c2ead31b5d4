/*
 * Extends the chat group with role and disable-gender flags, read from JSON; only the
 * disable-gender flag has a getter.
 */
package com.quasabex.talk.messages.model;

import com.google.gson.annotations.SerializedName;

/**
 * Role chats group
 */
public class ChatGroupRole extends ChatGroup {

    @SerializedName("role")
    private boolean mRole;

    @SerializedName("disableGender")
    private boolean mDisableGender;

    public final boolean isDisableGender() {
        return mDisableGender;
    }
}
