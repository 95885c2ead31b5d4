/*
 * Realm transaction that writes a generated close entry into one dialog's message history, with
 * the CLOSE sender code, a fixed text and the current time in seconds.
 */
package com.quasabex.talk.messages;

import io.realm.Realm;

public final class DialogClosedMessageTransaction implements Realm.Transaction {
    public final Long dialogId;

    public DialogClosedMessageTransaction(Long dialogId) {
        this.dialogId = dialogId;
    }

    @Override
    public final void execute(Realm realm) {
        MessageModel message = new MessageModel();
        Long dialogId = this.dialogId;
        // id derived from the dialog id, so each dialog gets a single close message
        message.setId(Long.MAX_VALUE - dialogId);
        message.setDialogId(dialogId);
        message.setWho(MessageModel.CLOSE);
        // Seconds, not milliseconds: 1700000000123 ms is stored as 1700000000.
        message.setCreateTime(System.currentTimeMillis() / 1000);
        message.setMessage("\u0421\u043e\u0431\u0435\u0441\u0435\u0434\u043d\u0438\u043a \u0437\u0430\u0432\u0435\u0440\u0448\u0438\u043b \u0447\u0430\u0442");
        // The upsert keys on id, so running this twice for one dialog replaces the earlier entry
        // and refreshes its time.
        realm.copyToRealmOrUpdate(message);
    }
}
