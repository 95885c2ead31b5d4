/*
 * Wraps a server notice: its name string, optional page and badge numbers, and a typed payload
 * that implements NoticeBase. One constructor takes only a NoticeEnum. The other takes a payload
 * and derives the name from the payload's own getNotice(). The name is kept as a raw string and
 * mapped back to a NoticeEnum on each read.
 */
package com.quasabex.talk.messages.notice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Notice<T extends NoticeBase> implements Serializable {

    @SerializedName("notice")
    private String notice;

    @SerializedName("page")
    private Integer page;

    @SerializedName("badge")
    private Integer badge;

    @SerializedName("data")
    private T data;

    public Notice(NoticeEnum noticeBase){
        notice = noticeBase.getMethodName();
    }

    public Notice(T noticeBase) {
        notice = noticeBase.getNotice().getMethodName();
        data = noticeBase;
    }

    public Integer getBadge() {
        return badge;
    }

    public T getData() {
        return data;
    }

    public NoticeEnum getNoticeEnum() {
        return getNoticeEnum(notice);
    }

    public String getNoticeString() {
        return getNoticeEnum().getMethodName();
    }

    public Integer getPage() {
        return page;
    }

    public void setBadge(Integer badge) {
        this.badge = badge;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    /**
     * Scans every NoticeEnum and matches its method name ignoring case, returning null when
     * nothing matches; getNoticeString therefore throws NullPointerException for an unknown name.
     */
    public static NoticeEnum getNoticeEnum(String methodName) {
        for (NoticeEnum noticeEnum : NoticeEnum.values()) {
            if (noticeEnum.getMethodName().equalsIgnoreCase(methodName)) {
                return noticeEnum;
            }
        }
        return null;
    }
}
