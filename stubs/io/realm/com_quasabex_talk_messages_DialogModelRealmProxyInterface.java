// Stands in for the accessor interface that Realm's annotation processor generates for
// com.quasabex.talk.messages.DialogModel; the stand-in store runs no annotation processor.
package io.realm;

public interface com_quasabex_talk_messages_DialogModelRealmProxyInterface {
    long realmGet$dialogId();

    void realmSet$dialogId(long value);

    int realmGet$type();

    void realmSet$type(int value);

    long realmGet$createTime();

    void realmSet$createTime(long value);
}
