/*
 * Token data that Gson fills, holding an auth token, a push token and a paid type, with a getter
 * and a setter for each.
 */
package com.quasabex.talk.messages.notice.auth;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TokenInfoModel implements Serializable {

    @SerializedName("authToken")
    private String authToken;

    /**
     * This is a boxed Integer, so a missing "paidType" key leaves it null rather than 0, and
     * callers who unbox it must check for null first.
     */
    @SerializedName("paidType")
    private Integer paidType;

    @SerializedName("pushToken")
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
