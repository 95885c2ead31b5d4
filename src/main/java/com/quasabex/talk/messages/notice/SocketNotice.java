/*
 * Holds one message read from the socket: the raw notice text, an optional request id and a
 * payload of type T. Each field is filled from the JSON key named in its @SerializedName
 * annotation. The nested static classes are the payload shapes, and Type lists the known notice
 * texts. getNotice turns the stored text back into a Type by comparing it with each constant's
 * text, so a notice the enum does not list comes back as null rather than failing.
 */
package com.quasabex.talk.messages.notice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Message received over the socket: a notice type, an optional request id and a typed payload.
 */
@SuppressWarnings("ALL")
public class SocketNotice<T> implements Serializable {

    /**
     * Filled from request_id; stays null when the JSON has no such key.
     */
    @SerializedName("request_id")
    private String requestId;
    /**
     * Kept as the raw string, not a Type, so any text from the server can be stored; getNotice
     * resolves it.
     */
    @SerializedName("notice")
    private String notice;
    @SerializedName("message")
    private T message;

    public SocketNotice() {
    }

    /**
     * Stores the constant's wire text, not its name: new SocketNotice<>(Type.Auth) keeps
     * "success_auth", which getNotice maps back to Type.Auth.
     */
    public SocketNotice(Type notice) {
        this.notice = notice.toString();
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Walks Type.values() in declaration order and returns the first constant whose text equals
     * the stored one ignoring case, so "CHAT_NEW_MESSAGE" also yields NewMessage. A null or
     * unlisted notice matches nothing and yields null, so callers must check before switching on
     * the result.
     */
    public Type getNotice() {
        for (Type type : Type.values()) {
            if (type.toString().equalsIgnoreCase(this.notice)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Returns the payload read from the message key; nothing here checks that its class fits the
     * notice type.
     */
    public T getData() {
        return message;
    }

    public static class LeaveAndCloseDialog implements Serializable {
        @SerializedName("dialog_id")
        Long dialogId;

        public Long getDialogId() {
            return dialogId;
        }
    }

    public static class DialogMessages implements Serializable {
        /**
         * Maps each JSON object key, as a string, to its list of messages; null when the key is
         * absent.
         */
        @SerializedName("messages")
        Map<String, List<DialogMessage>> messages;

        public Map<String, List<DialogMessage>> getMessages() {
            return messages;
        }

        public static class DialogMessage implements Serializable {
            @SerializedName("id")
            long id;
            @SerializedName("message")
            String message;
            /**
             * create_time may carry a fraction, hence a Double; getTime truncates it.
             */
            @SerializedName("create_time")
            Double time;
            @SerializedName("sender_id")
            int senderId;
            @SerializedName("status")
            int status;

            public long getId() {
                return id;
            }

            public String getMessage() {
                return message;
            }

            public int getSenderId() {
                return senderId;
            }

            /**
             * Turns the numeric status into a flag: 1 gives true, 0 or any other value gives
             * false.
             */
            public boolean getStatus() {
                return status == 1;
            }

            /**
             * Drops the fractional part, e.g. 1600000000.9 becomes 1600000000; throws
             * NullPointerException when create_time was absent, since time is a boxed Double.
             */
            public long getTime() {
                return time.longValue();
            }
        }
    }

    public static class SuccessMessage implements Serializable {
        @SerializedName("message_id")
        Long messageId;

        public Long getMessageId() {
            return messageId;
        }
    }

    public static class TypingMessage implements Serializable {
        @SerializedName("uid")
        Integer userId;
        @SerializedName("dialog_id")
        Long dialogId;
        @SerializedName("typing")
        boolean typing;

        public Long getDialogId() {
            return dialogId;
        }

        public Integer getUserId() {
            return userId;
        }

        public boolean isTyping() {
            return typing;
        }
    }

    public static class ReadMessage implements Serializable {
        /**
         * Initialized empty, so the getters return an empty list rather than null when the JSON
         * omits the key.
         */
        @SerializedName("dialog_ids")
        List<Long> dialogIds = new ArrayList<>();
        @SerializedName("message_ids")
        List<Long> messageIds = new ArrayList<>();
        @SerializedName("dialog_id")
        Long dialogId;
        @SerializedName("user_id")
        Integer userId;

        public Long getDialogId() {
            return dialogId;
        }

        public List<Long> getDialogIds() {
            return dialogIds;
        }

        public List<Long> getMessageIds() {
            return messageIds;
        }

        public Integer getUserId() {
            return userId;
        }
    }

    public static class NewMessage implements Serializable {
        @SerializedName("dialog_id")
        Long dialogId;
        @SerializedName("message_id")
        Long messageId;
        @SerializedName("text")
        String text;

        public Long getDialogId() {
            return dialogId;
        }

        public Long getMessageId() {
            return messageId;
        }

        public String getText() {
            return text;
        }
    }

    public static class CountUsers implements Serializable {
        @SerializedName("count")
        int count;

        public int getCount() {
            return count;
        }
    }

    public static class UserLeaveDialog implements Serializable {
        @SerializedName("uid")
        Integer userId;
        @SerializedName("dialog_id")
        Long dialogId;

        public Long getDialogId() {
            return dialogId;
        }

        public Integer getUserId() {
            return userId;
        }
    }

    public static class OpenDialog implements Serializable {
        @SerializedName("id")
        Long id;
        @SerializedName("uids")
        List<Integer> userIds;
        /**
         * Maps each JSON key string to its Boolean flag; null when the key is absent.
         */
        @SerializedName("activates")
        Map<String, Boolean> activates;

        public Map<String, Boolean> getActivates() {
            return activates;
        }

        public Long getId() {
            return id;
        }

        public List<Integer> getUserIds() {
            return userIds;
        }
    }

    public static class SocketConfig implements Serializable {
        @SerializedName("status")
        String status;
        @SerializedName("data")
        String data;

        public String getData() {
            return data;
        }

        public String getStatus() {
            return status;
        }
    }

    public static class Auth implements Serializable {

        /**
         * Same default as in ReadMessage: an empty list when open_dialogs is missing.
         */
        @SerializedName("open_dialogs")
        List<Long> openDialogs = new ArrayList<>();
        /**
         * Maps each JSON key string to its Friend; null when the key is absent.
         */
        @SerializedName("friends")
        Map<String, Friend> friends;
        @SerializedName("dialogs_friends")
        Map<String, DialogFriend> dialogFriends;
        @SerializedName("user")
        UserInfo user;

        public Map<String, DialogFriend> getDialogFriends() {
            return dialogFriends;
        }

        public Map<String, Friend> getFriends() {
            return friends;
        }

        public List<Long> getOpenDialogs() {
            return openDialogs;
        }

        public UserInfo getUser() {
            return user;
        }

        /**
         * Reads the flag from user, so it throws NullPointerException when the user key was
         * absent.
         */
        public boolean isActivate() {
            return user.isActivate();
        }

        public static class Friend implements Serializable {
            @SerializedName("prefix")
            String prefix;
            @SerializedName("name")
            String name;
            @SerializedName("description")
            String description;

            public String getDescription() {
                return description;
            }

            public String getName() {
                return name;
            }

            public String getPrefix() {
                return prefix;
            }
        }

        public static class UserInfo implements Serializable {
            @SerializedName("id")
            Integer id;
            @SerializedName("token")
            String token;
            @SerializedName("activate")
            boolean activate;

            public Integer getId() {
                return id;
            }

            public String getToken() {
                return token;
            }

            public boolean isActivate() {
                return activate;
            }
        }

        public static class DialogFriend implements Serializable {
            @SerializedName("dialog_id")
            Long dialogId;
            @SerializedName("create_time")
            Long createTime;

            public Long getCreateTime() {
                return createTime;
            }

            public Long getDialogId() {
                return dialogId;
            }
        }
    }

    /**
     * Each constant holds the notice text used on the wire; toString returns that text, so
     * Type.CountOnline.toString() is "count_online_users" while name() stays "CountOnline".
     * Type.valueOf takes the constant name, not this text, so parsing a notice goes through
     * SocketNotice.getNotice.
     */
    public enum Type {
        Auth("success_auth"),
        CaptchaSuccess("captcha_success"),
        NewMessage("chat_new_message"),
        ReadMessage("chat_message_read"),
        TypingMessage("user_typing_a_message"),
        SuccessMessage("success_send_message"),
        MessageFromDialog("messages_from_dialogs"),
        OpenDialog("open_dialog"),
        UserLeaveDialog("user_leave_dialog"),
        CloseDialog("close_dialog"),
        LeaveDialog("success_leave"),
        FriendInvite("friend_invite"),
        CancelInvite("cancel_invite"),
        CountOnline("count_online_users"),
        CountInsearch("count_insearch_users"),
        SocketClosed("socket_closed"),
        Error("error"),
        SocketException("socket_exception");

        private final String text;

        Type(String key) {
            this.text = key;
        }

        /**
         * Returns the wire text; getNotice and the one-argument SocketNotice constructor both
         * depend on this override.
         */
        @Override
        public String toString() {
            return text;
        }
    }
}
