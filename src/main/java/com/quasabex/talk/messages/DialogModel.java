/*
 * A Realm-stored dialog record holding an id, a creation time and an int type. The realmGet$ and
 * realmSet$ accessors read and write the plain fields. A managed Realm proxy subclass overrides
 * them to reach the database instead.
 */
package com.quasabex.talk.messages;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_quasabex_talk_messages_DialogModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class DialogModel extends RealmObject implements com_quasabex_talk_messages_DialogModelRealmProxyInterface {

    /**
     * Two objects in one Realm cannot share a dialogId, since it is the primary key.
     */
    @PrimaryKey
    private long dialogId;
    private long createTime;
    private int type;

    public DialogModel() {
        // Only proxy instances get an object context injected. A plain instance, not yet stored,
        // keeps its values in its own fields.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public long realmGet$createTime() {
        return createTime;
    }

    @Override
    public long realmGet$dialogId() {
        return dialogId;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$createTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public void realmSet$dialogId(long dialogId) {
        this.dialogId = dialogId;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }
}
