/*
 * Holds voice settings from JSON: available, minimum and maximum seconds, plus enable and beta
 * flags. The second counts are nullable Integers, so unboxing a missing one throws
 * NullPointerException, while the flags default to false when their keys are absent.
 */
package com.quasabex.talk.messages.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoiceConfig implements Serializable {

    @SerializedName("availableSeconds")
    private Integer availableSeconds;

    @SerializedName("minSeconds")
    private Integer minSeconds;

    @SerializedName("maxSeconds")
    private Integer maxSeconds;

    @SerializedName("enable")
    private boolean enable;

    @SerializedName("beta")
    private boolean beta;

    public final Integer getAvailableSeconds() {
        return availableSeconds;
    }

    public final Integer getMaxSeconds() {
        return maxSeconds;
    }

    public final Integer getMinSeconds() {
        return minSeconds;
    }

    public final boolean isBeta() {
        return beta;
    }

    public final boolean isEnable() {
        return enable;
    }
}
