/*
 * Captcha verification notice carrying one "solution" flag, which reads false when its key is
 * absent.
 */
package com.quasabex.talk.messages.notice.captcha;

import com.google.gson.annotations.SerializedName;

import com.quasabex.talk.messages.notice.NoticeBase;
import com.quasabex.talk.messages.notice.NoticeEnum;

public class CaptchaModel implements NoticeBase {

    /**
     * The notice is always tagged CAPTCHA_VERIFY, whatever the value of solution.
     */
    @Override
    public NoticeEnum getNotice() {
        return NoticeEnum.CAPTCHA_VERIFY;
    }

    @SerializedName("solution")
    private boolean solution;

    public boolean isSolution() {
        return solution;
    }

    public void setSolution(boolean solution) {
        this.solution = solution;
    }
}
