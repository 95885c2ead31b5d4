/*
 * Gson data holder for a downloaded voice message, with string blob, mimeType and type fields and
 * a plain getter and setter for each. Every field starts null until Gson or a setter fills it.
 */
package com.quasabex.talk.api.entity.pojo.rest;

import com.google.gson.annotations.SerializedName;

/**
 * The SerializedName values fix the JSON keys. Here each key equals its field name.
 */
public class DownloadVoiceModel {

    @SerializedName("blob")
    private String blob;

    @SerializedName("mimeType")
    private String mimeType;

    @SerializedName("type")
    private String type;

    public String getBlob() {
        return blob;
    }

    public void setBlob(String blob) {
        this.blob = blob;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
