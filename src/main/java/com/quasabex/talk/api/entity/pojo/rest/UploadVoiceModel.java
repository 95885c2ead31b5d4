package com.quasabex.talk.api.entity.pojo.rest;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to a voice upload: the id the server gave the file.
 */
public class UploadVoiceModel {

    @SerializedName("id")
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
