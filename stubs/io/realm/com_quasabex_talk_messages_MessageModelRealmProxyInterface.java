// Stands in for the accessor interface that Realm's annotation processor generates for
// com.quasabex.talk.messages.MessageModel; the stand-in store runs no annotation processor.
package io.realm;

public interface com_quasabex_talk_messages_MessageModelRealmProxyInterface {
    Long realmGet$id();

    void realmSet$id(Long value);

    long realmGet$dialogId();

    void realmSet$dialogId(long value);

    int realmGet$who();

    void realmSet$who(int value);

    long realmGet$createTime();

    void realmSet$createTime(long value);

    String realmGet$requestId();

    void realmSet$requestId(String value);

    String realmGet$message();

    void realmSet$message(String value);

    String realmGet$messageType();

    void realmSet$messageType(String value);

    Integer realmGet$fileId();

    void realmSet$fileId(Integer value);

    String realmGet$filePath();

    void realmSet$filePath(String value);

    Integer realmGet$fileDuration();

    void realmSet$fileDuration(Integer value);

    byte[] realmGet$fileVisulise();

    void realmSet$fileVisulise(byte[] value);

    boolean realmGet$isRead();

    void realmSet$isRead(boolean value);

    boolean realmGet$isSaved();

    void realmSet$isSaved(boolean value);

    boolean realmGet$send();

    void realmSet$send(boolean value);
}
