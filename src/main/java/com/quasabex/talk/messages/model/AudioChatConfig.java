/*
 * Holds audio chat settings parsed by Gson: a version, a URL, a chance value kept as a string, and
 * first and maximum counts. Every field is a nullable wrapper or a string, so callers must handle
 * null when a key is missing.
 */
package com.quasabex.talk.messages.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AudioChatConfig implements Serializable {

    @SerializedName("version")
    private Integer mChatVersion;

    @SerializedName("url")
    private String mChatUrl;

    @SerializedName("chance")
    private String mChatChance;

    @SerializedName("count_first")
    private Integer mChatCountFirst;

    @SerializedName("count_max")
    private Integer mChatCountMax;

    public final String getChatChance() {
        return mChatChance;
    }

    public final Integer getChatCountFirst() {
        return mChatCountFirst;
    }

    public final Integer getChatCountMax() {
        return mChatCountMax;
    }

    public final String getChatUrl() {
        return mChatUrl;
    }

    public final Integer getChatVersion() {
        return mChatVersion;
    }
}
