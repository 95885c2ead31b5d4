/*
 * Gson-mapped holder for two integer codes, read from or written to the JSON keys requested_code
 * and less_code. Either field stays null when its key is absent.
 */
package com.quasabex.talk.notification.model;

import com.google.gson.annotations.SerializedName;

public class PushRequire {
    @SerializedName("requested_code")
    private Integer requestedCode;

    @SerializedName("less_code")
    private Integer lessCode;

    public Integer getRequestedCode() {
        return requestedCode;
    }

    public void setRequestedCode(Integer requestedCode) {
        this.requestedCode = requestedCode;
    }

    public Integer getLessCode() {
        return lessCode;
    }

    public void setLessCode(Integer lessCode) {
        this.lessCode = lessCode;
    }
}
