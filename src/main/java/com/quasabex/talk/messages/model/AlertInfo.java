/*
 * Carries an alert banner filled by Gson: text, header, an optional button title and URL, colour
 * strings, and ad and closable flags. The closed flag has no serialized name and starts false.
 * close() sets it to true, and isClosed() reports it afterwards.
 */
package com.quasabex.talk.messages.model;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

public class AlertInfo {

    @SerializedName("text")
    private String text;

    @SerializedName("header")
    private String header;

    @SerializedName("closable")
    boolean closable;

    @SerializedName("btnUrl")
    String btnUrl;

    @SerializedName("btnTitle")
    String btnTitle;

    @SerializedName("isAd")
    boolean isAd;

    @SerializedName("colorText")
    String colorText;

    @SerializedName("colorBg")
    String colorBg;

    boolean closed = false;

    public final String getBtnTitle() {
        return btnTitle;
    }

    public final String getBtnUrl() {
        return btnUrl;
    }

    public final String getColorBg() {
        return colorBg;
    }

    public final String getColorText() {
        return colorText;
    }

    public final String getHeader() {
        return header;
    }

    public final String getText() {
        return text;
    }

    public final boolean isAd() {
        return isAd;
    }

    public final boolean isClosable() {
        return closable;
    }

    public final boolean isClosed() {
        return closed;
    }

    public final void close() {
        closed = true;
    }

    @NonNull
    @Override
    public final String toString() {
        // Joins all serialized fields with no separator, so null fields appear as the word null
        // and the borders between fields cannot be recovered from the result.
        return text + header + closable + btnUrl + btnTitle + isAd + colorText + colorBg;
    }
}
