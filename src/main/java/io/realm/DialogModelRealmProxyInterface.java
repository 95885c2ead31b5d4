/*
 * Declares getter and setter pairs for a dialog's id, integer type and creation time.
 */
package io.realm;

public interface DialogModelRealmProxyInterface {
    public long realmGet$dialogId();
    public void realmSet$dialogId(long value);
    public int realmGet$type();
    public void realmSet$type(int value);
    public long realmGet$createTime();
    public void realmSet$createTime(long value);
}
