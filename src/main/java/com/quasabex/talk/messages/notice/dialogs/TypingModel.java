/*
 * DIALOG_TYPING notice for one dialog id, carrying a typing flag and a voice flag, each with a
 * getter and a setter.
 */
package com.quasabex.talk.messages.notice.dialogs;

import com.google.gson.annotations.SerializedName;

import com.quasabex.talk.messages.notice.NoticeBase;
import com.quasabex.talk.messages.notice.NoticeEnum;

public class TypingModel implements NoticeBase {

    @Override
    public NoticeEnum getNotice() {
        return NoticeEnum.DIALOG_TYPING;
    }

    /**
     * This is a boxed Long, so it is null when the key is absent, and callers must check before
     * unboxing it.
     */
    @SerializedName("dialogId")
    private Long dialogId;

    @SerializedName("typing")
    private boolean typing;

    /**
     * Independent of typing: each flag is read from its own JSON key and defaults to false when
     * that key is absent.
     */
    @SerializedName("voice")
    private boolean voice;

    public Long getDialogId() {
        return dialogId;
    }

    public boolean isTyping() {
        return typing;
    }

    public boolean isVoice() {
        return voice;
    }

    public void setDialogId(Long dialogId) {
        this.dialogId = dialogId;
    }

    public void setTyping(boolean typing) {
        this.typing = typing;
    }

    public void setVoice(boolean voice) {
        this.voice = voice;
    }
}
