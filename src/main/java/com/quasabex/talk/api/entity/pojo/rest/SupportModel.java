/*
 * Gson data holder for a support email, giving the hash, recipient, title, subject and prefilled
 * body. The constructor sets all five values.
 */
package com.quasabex.talk.api.entity.pojo.rest;

import com.google.gson.annotations.SerializedName;

public class SupportModel {

    @SerializedName("hash")
    private String hash;

    @SerializedName("mailTo")
    private String mailTo;

    @SerializedName("title")
    private String title;

    @SerializedName("subject")
    private String subject;

    @SerializedName("defaultText")
    private String defaultText;

    public SupportModel(String hash, String mailTo, String title, String subject, String defaultText) {
        this.hash = hash;
        this.mailTo = mailTo;
        this.title = title;
        this.subject = subject;
        this.defaultText = defaultText;
    }

    public String getHash() {
        return hash;
    }

    public String getMailTo() {
        return mailTo;
    }

    public String getTitle() {
        return title;
    }

    public String getSubject() {
        return subject;
    }

    public String getDefaultText() {
        return defaultText;
    }

    /**
     * The only setter, so after construction a caller can change the prefilled body while hash,
     * mailTo, title and subject stay fixed.
     */
    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }
}
