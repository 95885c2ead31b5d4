/*
 * Realm transaction that sets the read flag on each stored message whose id is in the given array.
 */
package com.quasabex.talk.messages;

import io.realm.Realm;
import io.realm.RealmResults;

public final class MarkMessagesReadTransaction implements Realm.Transaction {
    public final Long[] ids;

    public MarkMessagesReadTransaction(Long[] ids) {
        this.ids = ids;
    }

    @Override
    public final void execute(Realm realm) {
        // Ids with no stored message match nothing and are skipped.
        RealmResults<MessageModel> messages = realm.where(MessageModel.class)
                .in("id", ids)
                .findAll();

        for (MessageModel msg : messages) {
            msg.setRead(true);
            realm.copyToRealmOrUpdate(msg);
        }
    }
}
