/*
 * Wraps an existing DialogModel as a DIALOG_INFO notice.
 */
package com.quasabex.talk.messages.notice.dialogs;

import com.quasabex.talk.messages.notice.NoticeEnum;

public class DialogInfoModel extends DialogModel {

    /**
     * Copies field references, not contents, so interlocutors and messages are the same objects as
     * in the source dialog, and a change made through either one shows in both. A null dialog
     * throws NullPointerException.
     */
    public DialogInfoModel(DialogModel dialog) {
        this.id = dialog.id;
        this.interlocutors = dialog.interlocutors;
        this.messages = dialog.messages;
        this.createTime = dialog.createTime;
        this.updateTime = dialog.updateTime;
        this.close = dialog.close;
    }

    @Override
    public NoticeEnum getNotice() {
        return NoticeEnum.DIALOG_INFO;
    }
}
