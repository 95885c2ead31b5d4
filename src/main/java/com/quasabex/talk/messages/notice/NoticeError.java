/*
 * Models an error notice payload: a numeric id, a description, and an optional title, button text
 * and extra key-value data, read by Gson or built in code. The static instances form a catalogue
 * of known errors, grouped by code comments into API failures and chat failures, each pairing an
 * id with a default description. getError wraps any of them in a Notice whose name comes from
 * getNotice(), which always reports ERROR.
 */
package com.quasabex.talk.messages.notice;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class NoticeError implements NoticeBase {

    //Api failed
    @SuppressWarnings("unused")
    public static NoticeError WrongData = new NoticeError(400, "Wrong data.");
    /**
     * Like every catalogue entry, this is one shared public static object, so calling a setter on
     * it changes it for every code path that reads it.
     */
    @SuppressWarnings("unused")
    public static NoticeError Unauthorized = new NoticeError(401, "First you need to login.");
    @SuppressWarnings("unused")
    public static NoticeError AlreadyAuthorized = new NoticeError(402, "You are already authorized.");
    @SuppressWarnings("unused")
    public static NoticeError Forbidden = new NoticeError(403, "Forbidden.");
    @SuppressWarnings("unused")
    public static NoticeError MethodNotFound = new NoticeError(404, "Method not found.");
    @SuppressWarnings("unused")
    public static NoticeError MethodNotAllowed = new NoticeError(405, "Method not allowed.");
    @SuppressWarnings("unused")
    public static NoticeError ValidationFailed = new NoticeError(422, "Data Validation Failed.");
    @SuppressWarnings("unused")
    public static NoticeError AuthTypeUnavailable = new NoticeError(423, "AuthType unavailable.");
    @SuppressWarnings("unused")
    public static NoticeError AuthTokenNotFound = new NoticeError(424, "Токен авторизации не найден.");
    @SuppressWarnings("unused")
    public static NoticeError InternalServerError = new NoticeError(500, "Internal server error.");

    //Chat Failed
    @SuppressWarnings("unused")
    public static NoticeError LimitOpenAnonDialogs = new NoticeError(200, "Limit of open anonymous dialogs");
    @SuppressWarnings("unused")
    public static NoticeError ErrorInSearch = new NoticeError(201, "An error occurred while searching");
    @SuppressWarnings("unused")
    public static NoticeError NotYourDialog = new NoticeError(202, "Not your dialog");
    @SuppressWarnings("unused")
    public static NoticeError TooShortMessage = new NoticeError(203, "Too short message");
    @SuppressWarnings("unused")
    public static NoticeError TooLongMessage = new NoticeError(204, "Too long message");
    @SuppressWarnings("unused")
    public static NoticeError AnonDialogClosed = new NoticeError(205, "Анонимный диалог уже закрыт");
    @SuppressWarnings("unused")
    public static NoticeError YourBannedInChat = new NoticeError(206, "Your banned in chat");
    @SuppressWarnings("unused")
    public static NoticeError YourBan = new NoticeError(20600, "Вы забанены в чате");
    @SuppressWarnings("unused")
    public static NoticeError YourBlocked = new NoticeError(606, "Вы временно были забанены в чате за нарушения правил или рассылку спам сообщений");

    @SuppressWarnings("unused")
    public static NoticeError CaptchaRequire = new NoticeError(600,"Требуется решить каптчу");
    @SuppressWarnings("unused")
    public static NoticeError ReportAdultAlert = new NoticeError(602,"Too many complaints");
    @SuppressWarnings("unused")
    public static NoticeError ReportAdultBlock = new NoticeError(603,"You banned in general talking chat");

    /**
     * Final and set only by the constructor, so none of the setters can change an instance's id.
     */
    @SerializedName("id")
    private final int id;

    @SerializedName("description")
    private String description;

    @SerializedName("title")
    private String title;

    @SerializedName("button")
    private String button;

    /**
     * Free-form extra data whose value types depend on the JSON; with Gson's defaults, numbers
     * read into an Object slot become Double and nested objects become maps.
     */
    @SerializedName("additional")
    private Map<String, Object> additional;

    public NoticeError(int id, String description) {
        this.id = id;
        this.description = description;
    }

    /**
     * Returns a new Notice on each call, with the error as its data and its name string taken from
     * NoticeEnum.ERROR.
     */
    public static Notice<NoticeError> getError(NoticeError error) {
        return new Notice<>(error);
    }

    /**
     * Substitutes a fresh empty HashMap for a null field without storing it, so callers never get
     * null, but entries put into that map are lost; use setAdditional to attach data.
     */
    public Map<String, Object> getAdditional() {
        return additional == null ? new HashMap<>() : additional;
    }

    public String getButton() {
        return button;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    @Override
    public NoticeEnum getNotice() {
        return NoticeEnum.ERROR;
    }

    public String getTitle() {
        return title;
    }

    public void setAdditional(Map<String, Object> additional) {
        this.additional = additional;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
