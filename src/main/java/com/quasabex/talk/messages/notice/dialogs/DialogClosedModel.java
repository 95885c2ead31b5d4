/*
 * Dialog notice holding the same data as DialogInfoModel, tagged DIALOG_CLOSED by overriding
 * getNotice.
 */
package com.quasabex.talk.messages.notice.dialogs;

import com.quasabex.talk.messages.notice.NoticeEnum;

public class DialogClosedModel extends DialogInfoModel {

    public DialogClosedModel(DialogModel dialog) {
        super(dialog);
    }

    @Override
    public NoticeEnum getNotice() {
        return NoticeEnum.DIALOG_CLOSED;
    }
}
