/*
 * Realm transaction that inserts the given message or replaces the stored one that has the same
 * id.
 */
package com.quasabex.talk.messages;

import io.realm.Realm;

public final class StoreMessageTransaction implements Realm.Transaction {
    public final MessageModel model;

    public StoreMessageTransaction(MessageModel model) {
        this.model = model;
    }

    @Override
    public final void execute(Realm realm) {
        realm.copyToRealmOrUpdate(model);
    }
}
