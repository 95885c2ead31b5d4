package com.quasabex.talk.messages.notice.auth;

import json.JsonName;

import java.io.Serializable;

/**
 * paidType is a boxed Integer and may be null; unboxing it into an int without a check throws
 * NullPointerException.
 */
public class TokenInfoModel implements Serializable {

    @JsonName("authToken")
    private String authToken;

    @JsonName("paidType")
    private Integer paidType;

    @JsonName("pushToken")
    private String pushToken;

    public String getAuthToken() {
        return authToken;
    }

    public Integer getPaidType() {
        return paidType;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setPaidType(Integer paidType) {
        this.paidType = paidType;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
