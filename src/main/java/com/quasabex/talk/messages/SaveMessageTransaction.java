/*
 * Realm transaction with two modes selected by type: one hands a dialog and the open Realm to
 * MessageRunnable.saveDialogMessages, and the other upserts one message and may delete a second.
 */
package com.quasabex.talk.messages;

import com.quasabex.talk.messages.notice.dialogs.DialogModel;

import io.realm.Realm;

public final class SaveMessageTransaction implements Realm.Transaction {
    // 0 saves a dialog through the runnable, anything else saves a message
    public final int type;
    /**
     * For type 0, model0 is the MessageRunnable and model1 the DialogModel; otherwise both are
     * MessageModels, model0 being written and model1 deleted only when it has the voice-archive
     * type.
     */
    public final Object model0;
    public final Object model1;

    public SaveMessageTransaction(int type, Object model0, Object model1) {
        this.type = type;
        this.model0 = model0;
        this.model1 = model1;
    }

    @Override
    public final void execute(Realm realm) {
        switch (type) {
            case 0:
                MessageIOHandler.MessageRunnable.saveDialogMessages((MessageIOHandler.MessageRunnable) model0,
                        (DialogModel) model1, realm);
                return;
            default:
                realm.copyToRealmOrUpdate((MessageModel) model0);
                MessageModel model = (MessageModel) model1;
                // A null messageType on model1 throws NullPointerException here, and
                // deleteFromRealm needs model1 to be a managed object.
                if (model.getMessageType().equals(MessageModel.MESSAGE_TYPE_VOICE_ARCHIVE)) {
                    model.deleteFromRealm();
                }
                return;
        }
    }
}
