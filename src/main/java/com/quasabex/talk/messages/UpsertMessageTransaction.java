/*
 * Realm transaction that upserts one message by its primary key; both branches of the type switch
 * make the same call, so type does not change the result.
 */
package com.quasabex.talk.messages;

import io.realm.Realm;

public final class UpsertMessageTransaction implements Realm.Transaction {
    public final int type;
    public final MessageModel model;

    public UpsertMessageTransaction(MessageModel model, int type) {
        this.type = type;
        this.model = model;
    }

    @Override
    public final void execute(Realm realm) {
        switch (type) {
            case 0:
                realm.copyToRealmOrUpdate(model);
                return;
            default:
                realm.copyToRealmOrUpdate(model);
                return;
        }
    }
}
