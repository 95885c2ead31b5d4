package com.quasabex.talk.messages.notice.auth;

import json.JsonName;

import com.quasabex.talk.messages.model.AgesConfig;
import com.quasabex.talk.messages.model.AlertInfo;
import com.quasabex.talk.messages.model.AudioChatConfig;
import com.quasabex.talk.messages.model.ReportReasonsConfig;
import com.quasabex.talk.messages.model.VoiceConfig;

import java.io.Serializable;

public class AuthConfigModel implements Serializable {

    @JsonName("alertInfo")
    private AlertInfo alertInfo;

    /**
     * The JSON key is "rulesEnable" while the field is isRulesEnable; renaming the field leaves
     * parsing unchanged, but changing the annotation breaks it.
     */
    @JsonName("rulesEnable")
    private boolean isRulesEnable;

    @JsonName("rulesTalk")
    private String rulesTalk;

    @JsonName("rulesAdult")
    private String rulesAdult;

    @JsonName("rulesRole")
    private String rulesRole;

    @JsonName("banTalk")
    private String banTalk;

    @JsonName("reportReasons")
    private ReportReasonsConfig mReportReasons;

    @JsonName("voiceConfig")
    private VoiceConfig mVoiceConfig;

    @JsonName("ages")
    private AgesConfig mAgesConfig;

    @JsonName("audioChat")
    private AudioChatConfig mAudioChatConfig;

    @JsonName("subsDisabled")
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
