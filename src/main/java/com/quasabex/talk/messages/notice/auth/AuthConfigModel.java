/*
 * Configuration model that Gson fills at authorization. Each field takes its value from the JSON
 * key named in its @SerializedName annotation, and the class has only getters, so values come from
 * deserialization alone. Nested settings for alerts, report reasons, voice, ages and audio chat
 * are held as their own model objects. When a key is absent from the JSON, an object field stays
 * null and a boolean stays false.
 */
package com.quasabex.talk.messages.notice.auth;

import com.google.gson.annotations.SerializedName;

import com.quasabex.talk.messages.model.AgesConfig;
import com.quasabex.talk.messages.model.AlertInfo;
import com.quasabex.talk.messages.model.AudioChatConfig;
import com.quasabex.talk.messages.model.ReportReasonsConfig;
import com.quasabex.talk.messages.model.VoiceConfig;

import java.io.Serializable;

public class AuthConfigModel implements Serializable {

    @SerializedName("alertInfo")
    private AlertInfo alertInfo;

    /**
     * Maps the JSON key "rulesEnable" to a field whose name has an extra "is". The getter of the
     * same name returns it, and it reads false when the key is missing.
     */
    @SerializedName("rulesEnable")
    private boolean isRulesEnable;

    @SerializedName("rulesTalk")
    private String rulesTalk;

    @SerializedName("rulesAdult")
    private String rulesAdult;

    @SerializedName("rulesRole")
    private String rulesRole;

    @SerializedName("banTalk")
    private String banTalk;

    /**
     * This may be null when the server omits the key, so callers of getReportReasons must check
     * before use.
     */
    @SerializedName("reportReasons")
    private ReportReasonsConfig mReportReasons;

    @SerializedName("voiceConfig")
    private VoiceConfig mVoiceConfig;

    @SerializedName("ages")
    private AgesConfig mAgesConfig;

    @SerializedName("audioChat")
    private AudioChatConfig mAudioChatConfig;

    @SerializedName("subsDisabled")
    private boolean subsDisabled;

    public boolean isRulesEnable() {
        return isRulesEnable;
    }

    public String getRulesTalk() {
        return rulesTalk;
    }

    public String getRulesAdult() {
        return rulesAdult;
    }

    public String getRulesRole() {
        return rulesRole;
    }

    public String getBanTalk() {
        return banTalk;
    }

    public AlertInfo getAlertInfo() { return alertInfo; }

    public ReportReasonsConfig getReportReasons() {
        return mReportReasons;
    }

    public AgesConfig getAgesConfig() {
        return mAgesConfig;
    }

    public AudioChatConfig getAudioChatConfig() {
        return mAudioChatConfig;
    }

    public VoiceConfig getVoiceConfig() {
        return mVoiceConfig;
    }

    public boolean isSubsDisabled() {
        return subsDisabled;
    }
}
