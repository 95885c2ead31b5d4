package com.quasabex.talk.messages.notice;

/**
 * Notices the server emits as "notice" events, under the "notice" key; Notice.getNoticeEnum
 * matches getMethodName() ignoring case. The SOCKET_* names are local: the client broadcasts them
 * itself for socket events, and the server never sends them.
 */
public enum NoticeEnum {
    AUTH_TOKEN("auth.token"),
    NEW_MESSAGE("message.new"),
    READ_MESSAGES("messages.read"),
    DIALOG_OPENED("dialog.opened"),
    DIALOG_CLOSED("dialog.closed"),
    DIALOG_INFO("dialog.info"),
    DIALOG_PAID("dialog.paid"),
    DIALOG_TYPING("dialog.typing"),
    SEARCH_SUCCESS("search.success"),
    SEARCH_OUT("search.out"),
    ONLINE_COUNT("online.count"),
    PURCHASE_CHANGED("purchase.changed"),
    CAPTCHA_VERIFY("captcha.verify"),
    ERROR("error"),
    SOCKET_CLOSE("socket.close"),
    SOCKET_EXCEPTION("socket.exception"),
    SOCKET_RECONNECTING("socket.reconnecting");

    private final String methodName;

    NoticeEnum(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }
}
