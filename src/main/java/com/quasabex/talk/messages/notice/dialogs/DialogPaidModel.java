/*
 * DIALOG_PAID notice telling whether the dialog with the given id is paid.
 */
package com.quasabex.talk.messages.notice.dialogs;

import com.google.gson.annotations.SerializedName;

import com.quasabex.talk.messages.notice.NoticeBase;
import com.quasabex.talk.messages.notice.NoticeEnum;

public class DialogPaidModel implements NoticeBase {

    @Override
    public NoticeEnum getNotice() {
        return NoticeEnum.DIALOG_PAID;
    }

    /**
     * This is a boxed Long, so a missing "dialogId" key leaves null, while a missing "paid" key
     * leaves false.
     */
    @SerializedName("dialogId")
    private Long dialogId;

    @SerializedName("paid")
    private boolean paid;

    public Long getDialogId() {
        return dialogId;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setDialogId(Long dialogId) {
        this.dialogId = dialogId;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }
}
