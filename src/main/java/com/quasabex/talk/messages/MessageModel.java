/*
 * Realm-persisted record of one chat message: dialog link, sender code, timestamp, text or
 * audio-file details, and read, saved and send flags. Public getters and setters go through the
 * realmGet$/realmSet$ accessors instead of the fields, so a Realm proxy subclass that overrides
 * them reads and writes the database, while a plain instance uses its own fields. position is the
 * only property outside that path and outside storage. clone builds a detached copy of every
 * stored property.
 */
package com.quasabex.talk.messages;

import com.quasabex.talk.utils.PositionedRealmModel;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.com_quasabex_talk_messages_MessageModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class MessageModel extends RealmObject implements PositionedRealmModel, Cloneable,
        com_quasabex_talk_messages_MessageModelRealmProxyInterface {

    /**
     * Values for messageType; SaveMessageTransaction deletes an older entry whose type equals
     * MESSAGE_TYPE_VOICE_ARCHIVE.
     */
    public static final String MESSAGE_TYPE_TEXT = "TEXT";
    public static final String MESSAGE_TYPE_VOICE = "FILE_AUDIO";
    public static final String MESSAGE_TYPE_VOICE_ARCHIVE = "FILE_AUDIO_ARCHIVE";

    /**
     * Codes stored in who; DialogClosedMessageTransaction writes CLOSE on the entry it generates.
     */
    public static final int NEKTO = 0;
    public static final int YOU = 1;
    public static final int CLOSE = 3;

    /**
     * Negative fileId marker values; nothing in this class reads or sets them.
     */
    public static final int FILE_ID_DEFAULT = -1000;
    public static final int FILE_ID_PROC = -2000;
    public static final int FILE_ID_DELETED = -3000;

    /**
     * copyToRealmOrUpdate uses this key to replace a stored row with the same id instead of adding
     * one; boxed, so it is null until setId runs.
     */
    @PrimaryKey
    private Long id;

    private long   dialogId;
    private int    who;
    private long   createTime;
    /**
     * UnsentMessagesSingleton.removeByRequestId compares this value to take an entry off the
     * pending queue.
     */
    private String requestId;

    private String  message;
    private String  messageType;
    /**
     * Boxed, so a missing file id or duration can be stored as null.
     */
    private Integer fileId;
    private String  filePath;
    private Integer fileDuration;
    private byte[]  fileVisulise;

    private boolean isRead;
    private boolean isSaved;

    @Ignore
    private transient Integer position;
    private boolean send;

    /**
     * Only Realm's generated proxy subclasses pass this check and get their object context
     * injected; an instance made with new stays unmanaged.
     */
    public MessageModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getCreateTime() {
        return realmGet$createTime();
    }

    /**
     * Autoboxes the primitive field, so unlike getId this cannot return null.
     */
    public Long getDialogId() {
        return realmGet$dialogId();
    }

    public Integer getFileDuration() {
        return realmGet$fileDuration();
    }

    public Integer getFileId() {
        return realmGet$fileId();
    }

    public String getFilePath() {
        return realmGet$filePath();
    }

    public byte[] getFileVisulise() {
        return realmGet$fileVisulise();
    }

    /**
     * Returns the boxed key as Number; null on a fresh instance whose setId has not been called.
     */
    public Number getId() {
        return getRealmId();
    }

    public String getMessage() {
        return realmGet$message();
    }

    public String getMessageType() {
        return realmGet$messageType();
    }

    @Override
    public Integer getPosition() {
        return position;
    }

    public String getRequestId() {
        return realmGet$requestId();
    }

    public int getWho() {
        return realmGet$who();
    }

    public boolean isRead() {
        return realmGet$isRead();
    }

    public boolean isSaved() {
        return realmGet$isSaved();
    }

    public boolean isSend() {
        return realmGet$send();
    }

    public void setCreateTime(long createTime) {
        realmSet$createTime(createTime);
    }

    public void setDialogId(long dialogId) {
        realmSet$dialogId(dialogId);
    }

    public void setFileDuration(Integer fileDuration) {
        realmSet$fileDuration(fileDuration);
    }

    public void setFileId(Integer fileId) {
        realmSet$fileId(fileId);
    }

    public void setFilePath(String filePath) {
        realmSet$filePath(filePath);
    }

    public void setFileVisulise(byte[] fileVisulise) {
        realmSet$fileVisulise(fileVisulise);
    }

    /**
     * Takes a primitive long, so the key cannot be cleared through this setter, although
     * realmSet$id accepts null.
     */
    public void setId(long id) {
        realmSet$id(id);
    }

    public void setMessage(String message) {
        realmSet$message(message);
    }

    public void setMessageType(String messageType) {
        realmSet$messageType(messageType);
    }

    @Override
    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setRead(boolean read) {
        realmSet$isRead(read);
    }

    public void setRequestId(String requestId) {
        realmSet$requestId(requestId);
    }

    public void setSaved(boolean saved) {
        realmSet$isSaved(saved);
    }

    public void setSend(boolean send) {
        realmSet$send(send);
    }

    public void setWho(int who) {
        realmSet$who(who);
    }

    @Override
    public String toString() {
        return "MessageModel{" +
                "id=" + realmGet$id() +
                ", dialogId=" + realmGet$dialogId() +
                ", who=" + realmGet$who() +
                ", createTime=" + realmGet$createTime() +
                ", requestId='" + realmGet$requestId() + '\'' +
                ", message='" + realmGet$message() + '\'' +
                ", messageType='" + realmGet$messageType() + '\'' +
                ", fileId='" + realmGet$fileId() + '\'' +
                ", filePath='" + realmGet$filePath() + '\'' +
                ", fileDuration='" + realmGet$fileDuration() + '\'' +
                ", fileVisulise='" + realmGet$fileVisulise() + '\'' +
                ", isRead=" + realmGet$isRead() +
                ", isSaved=" + realmGet$isSaved() +
                ", position=" + position +
                ", send=" + realmGet$send() +
                '}';
    }

    @Override
    public MessageModel clone() throws CloneNotSupportedException {
        super.clone();
        // The copy is made with new, so it is unmanaged even when this object is managed; storing
        // it again needs copyToRealmOrUpdate.
        final MessageModel clone = new MessageModel();
        // Getters on a managed original read the database, so the copy reflects stored values at
        // the time of the call.
        clone.realmSet$id(getRealmId());
        clone.realmSet$dialogId(getDialogId());
        clone.realmSet$who(getWho());
        clone.realmSet$createTime(getCreateTime());
        clone.realmSet$requestId(getRequestId());
        clone.realmSet$message(getMessage());
        clone.realmSet$messageType(getMessageType());
        clone.realmSet$fileId(getFileId());
        clone.realmSet$filePath(getFilePath());
        clone.realmSet$fileDuration(getFileDuration());
        // The array is duplicated so that changing the copy's bytes leaves this object's
        // unchanged; a null array stays null.
        clone.realmSet$fileVisulise(getFileVisulise() == null ? null : getFileVisulise().clone());
        clone.realmSet$isRead(isRead());
        clone.realmSet$send(isSend());
        clone.realmSet$isSaved(isSaved());
        return clone;
    }

    /**
     * Same value as getId, but typed Long; clone uses it to copy the key.
     */
    public Long getRealmId() {
        return realmGet$id();
    }

    /**
     * Plain field accessors used by unmanaged instances; a Realm proxy overrides each one to work
     * on the database.
     */
    @Override
    public long realmGet$createTime() {
        return createTime;
    }

    @Override
    public long realmGet$dialogId() {
        return dialogId;
    }

    @Override
    public Integer realmGet$fileDuration() {
        return fileDuration;
    }

    @Override
    public Integer realmGet$fileId() {
        return fileId;
    }

    @Override
    public String realmGet$filePath() {
        return filePath;
    }

    @Override
    public byte[] realmGet$fileVisulise() {
        return fileVisulise;
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isRead() {
        return isRead;
    }

    @Override
    public boolean realmGet$isSaved() {
        return isSaved;
    }

    @Override
    public String realmGet$message() {
        return message;
    }

    @Override
    public String realmGet$messageType() {
        return messageType;
    }

    @Override
    public String realmGet$requestId() {
        return requestId;
    }

    @Override
    public boolean realmGet$send() {
        return send;
    }

    @Override
    public int realmGet$who() {
        return who;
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
    public void realmSet$fileDuration(Integer fileDuration) {
        this.fileDuration = fileDuration;
    }

    @Override
    public void realmSet$fileId(Integer fileId) {
        this.fileId = fileId;
    }

    @Override
    public void realmSet$filePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void realmSet$fileVisulise(byte[] fileVisulise) {
        this.fileVisulise = fileVisulise;
    }

    @Override
    public void realmSet$id(Long id) {
        this.id = id;
    }

    @Override
    public void realmSet$isRead(boolean isRead) {
        this.isRead = isRead;
    }

    @Override
    public void realmSet$isSaved(boolean isSaved) {
        this.isSaved = isSaved;
    }

    @Override
    public void realmSet$message(String message) {
        this.message = message;
    }

    @Override
    public void realmSet$messageType(String messageType) {
        this.messageType = messageType;
    }

    @Override
    public void realmSet$requestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public void realmSet$send(boolean send) {
        this.send = send;
    }

    @Override
    public void realmSet$who(int who) {
        this.who = who;
    }
}
