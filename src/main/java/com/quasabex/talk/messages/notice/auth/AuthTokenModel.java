package com.quasabex.talk.messages.notice.auth;

import com.google.gson.annotations.SerializedName;
import com.quasabex.talk.messages.notice.NoticeBase;
import com.quasabex.talk.messages.notice.NoticeEnum;

/**
 * Answer to AUTH and GET_TOKEN, and to a verified purchase. tokenInfo and statusInfo are always
 * sent; config may be missing, and when it is present its ages and report reasons are too.
 */
public class AuthTokenModel implements NoticeBase {
    @SerializedName("id")
    private Long id;
    @SerializedName("tokenInfo")
    private TokenInfoModel tokenInfo;
    @SerializedName("statusInfo")
    private StatusInfoModel statusInfo;
    @SerializedName("config")
    private AuthConfigModel config;

    @Override
    public NoticeEnum getNotice() {
        return NoticeEnum.AUTH_TOKEN;
    }

    public Long getId() {
        return id;
    }

    public TokenInfoModel getTokenInfo() {
        return tokenInfo;
    }

    public StatusInfoModel getStatusInfo() {
        return statusInfo;
    }

    public AuthConfigModel getConfig() {
        return config;
    }
}
