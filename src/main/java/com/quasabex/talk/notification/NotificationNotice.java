/*
 * Push notice types, each tied to the name that arrives in a push's "notice" field. getEnum maps
 * an incoming name to its constant.
 */
package com.quasabex.talk.notification;

import androidx.annotation.NonNull;

public enum NotificationNotice {

    PUSH_UPDATE("push.update"),
    PUSH_ONLINE("push.online"),
    PUSH_OTHER("push.other"),
    PUSH_MESSAGE("push.messages");

    private String methodName;

    NotificationNotice(String methodName) {
        this.methodName = methodName;
    }

    /**
     * Matches without regard to case, so "PUSH.ONLINE" gives PUSH_ONLINE. An unknown name or null
     * returns null, because equalsIgnoreCase(null) is false.
     */
    public static NotificationNotice getEnum(String methodName) {
        for (NotificationNotice notice: values()) {
            if (notice.getMethodName().equalsIgnoreCase(methodName)) {
                return notice;
            }
        }
        return null;
    }

    public String getMethodName() {
        return methodName;
    }

    @NonNull
    @Override
    public String toString() {
        return methodName;
    }
}
