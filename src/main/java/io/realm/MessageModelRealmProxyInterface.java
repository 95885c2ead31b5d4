/*
 * Declares getter and setter pairs for a message's id, dialog id, who value, text, send and read
 * flags, creation time and request id.
 */
package io.realm;

public interface MessageModelRealmProxyInterface {
    /**
     * The id is a boxed Long, so unlike the primitive fields it can hold null.
     */
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public long realmGet$dialogId();
    public void realmSet$dialogId(long value);
    public int realmGet$who();
    public void realmSet$who(int value);
    public String realmGet$message();
    public void realmSet$message(String value);
    public boolean realmGet$send();
    public void realmSet$send(boolean value);
    public long realmGet$createTime();
    public void realmSet$createTime(long value);
    public String realmGet$requestId();
    public void realmSet$requestId(String value);
    public boolean realmGet$isRead();
    public void realmSet$isRead(boolean value);
}
