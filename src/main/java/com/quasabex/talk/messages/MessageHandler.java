/*
 * Turns notices from the chat socket into changes to the local Realm message store and into
 * callbacks on listeners registered with the main activity. A process-wide singleton holds a weak
 * reference to the activity and a lazily created single-thread executor. send wraps each notice in
 * a MessageRunnable, so notices are handled one at a time, in submission order, off the UI thread.
 * Each runnable opens its own Realm, applies the database change its notice type calls for, then
 * posts callbacks to the UI thread for listeners of the matching interface. When no listener can
 * be reached, some types fall back to system notifications or to resending a pending search.
 */
package com.quasabex.talk.messages;

import android.support.v4.util.ArraySet;
import android.util.Log;

import com.quasabex.talk.Utils;
import com.quasabex.talk.chat.ChatFragment;
import com.quasabex.talk.chat.SearchFragment;
import com.quasabex.talk.chat.SearchUtils;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.messages.notice.ErrorNotice;
import com.quasabex.talk.messages.notice.SocketNotice;
import com.quasabex.talk.notification.NotificationUtils;
import com.quasabex.talk.socket.SocketClient;
import com.quasabex.talk.socket.SocketError;
import com.quasabex.talk.socket.SocketListener;
import com.quasabex.talk.socket.listener.SocketCaptchaListener;
import com.quasabex.talk.socket.listener.SocketCloseDialogListener;
import com.quasabex.talk.socket.listener.SocketErrorListener;
import com.quasabex.talk.socket.listener.SocketHistoryListener;
import com.quasabex.talk.socket.listener.SocketNewMessageListener;
import com.quasabex.talk.socket.listener.SocketOnlineListener;
import com.quasabex.talk.socket.listener.SocketOpenDialogListener;
import com.quasabex.talk.socket.listener.SocketReadListener;
import com.quasabex.talk.socket.listener.SocketSuccessListener;
import com.quasabex.talk.socket.listener.SocketTypingListener;
import com.quasabex.talk.utils.ChatUtils;
import com.quasabex.talk.utils.Preference;
import com.quasabex.talk.utils.RealmUtils;
import com.quasabex.talk.utils.YandexMetricaUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MessageHandler {
    /**
     * Created by the first getInstance call of either form and kept for the life of the process.
     */
    private static MessageHandler Instance = null;
    /**
     * Null until getInstance receives an activity. After that it stays non-null, because clear()
     * only empties the reference, and send checks only this field.
     */
    private WeakReference<MainActivity> mainActivity;
    /**
     * Created on the first send. A single worker thread means a slow notice, such as a large
     * history write, delays every notice queued after it.
     */
    private ExecutorService executor;

    /**
     * Returns the existing instance without touching the activity. If no instance exists yet, one
     * is created with no activity, and send then drops every notice until an activity is
     * registered.
     */
    public static synchronized MessageHandler getInstance() {
        return getInstance(null);
    }

    /**
     * The method already holds the MessageHandler.class monitor, because it is static
     * synchronized, so the inner block re-enters the same lock. Creation therefore happens once.
     */
    public static synchronized MessageHandler getInstance(MainActivity activity) {
        MessageHandler localInstance = Instance;
        if (localInstance == null) {
            synchronized (MessageHandler.class) {
                localInstance = Instance;
                if (localInstance == null) {
                    localInstance = new MessageHandler();
                    Instance = localInstance;
                }
            }
        }

        // Each call with an activity replaces the weak reference, so the most recently passed
        // activity receives later notices. Notices already queued keep the activity they captured
        // in send.
        if (activity != null) {
            Instance.setActivity(activity);
        }
        return localInstance;
    }

    /**
     * Empties the weak reference but leaves the field non-null. Later sends are still queued, and
     * their runnables see a null activity, skip every listener callback and take the background
     * fallbacks, such as system notifications.
     */
    public static void clear() {
        if (Instance == null || Instance.mainActivity == null) {
            return;
        }
        Instance.mainActivity.clear();
    }

    private void setActivity(MainActivity activity) {
        mainActivity = new WeakReference<>(activity);
    }

    /**
     * Returns silently when no activity was ever registered, and the notice is lost, not queued
     * for later.
     */
    public void send(SocketNotice socketNotice) {
        if (mainActivity == null) {
            return;
        }

        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }

        // The current activity is captured into the runnable's own weak reference at send time, so
        // a setActivity after this call does not affect this notice.
        MessageRunnable runnable = new MessageRunnable(mainActivity.get(), socketNotice);
        executor.execute(runnable);
    }

    /**
     * Handles one notice on the executor thread. It reads the activity's listeners, writes to
     * Realm as the notice type needs, and posts callbacks to the UI thread.
     */
    private static class MessageRunnable implements Runnable {
        private final WeakReference<MainActivity> mainActivity;
        private final SocketNotice socketNotice;
        /**
         * Starts empty, so isListener is false when the activity has already been collected. It is
         * replaced by the set the activity returns when the activity is still alive.
         */
        private Set<SocketListener> socketListeners = new ArraySet<>();
        /**
         * Opened at the start of run and closed in its finally block. Every transaction in
         * sendNotice goes through this instance on the worker thread.
         */
        private Realm realmMessages;

        public MessageRunnable(MainActivity activity, SocketNotice socketNotice) {
            this.mainActivity = new WeakReference<>(activity);
            this.socketNotice = socketNotice;
        }

        @Override
        public void run() {
            // A Realm instance is confined to the thread that opened it, so it is opened here on
            // the executor thread rather than in the constructor.
            realmMessages = RealmUtils.getRealmMessages();

            try {
                // Any exception from a notice, including a bad payload cast or a failed
                // transaction, is logged and swallowed. The single executor thread then goes on to
                // the next notice.
                sendNotice();
            } catch (Exception ex) {
                Utils.logger(Log.getStackTraceString(ex));
            } finally {
                realmMessages.close();
            }
        }

        @SuppressWarnings("unchecked")
        private void sendNotice() {
            // Listeners are read once per notice. The activity is read again before each post only
            // to decide whether posting is possible.
            MainActivity activity = mainActivity.get();
            if (activity != null) {
                socketListeners = activity.getSocketListeners();
            } else {
                // With no activity, socketListeners stays empty, so isListener fails below and
                // only the background branches of each case can run.
                Utils.logger("sendNotice 4");
            }

            // Each case casts getData() to the payload class for its notice type. A mismatched
            // payload throws ClassCastException, which run logs.
            switch (socketNotice.getNotice()) {
                case TypingMessage:
                    Utils.logger("[sendNotice] TypingMessage");
                    SocketNotice.TypingMessage socketTyping = (SocketNotice.TypingMessage) socketNotice.getData();
                    final Long dialogId = socketTyping.getDialogId();
                    final boolean typing = socketTyping.isTyping();

                    // The activity is read again because it may have been collected while this
                    // notice was processed.
                    activity = mainActivity.get();
                    if (isListener(activity)) {
                        // The lambda iterates socketListeners when it runs on the UI thread, not
                        // at the time it is posted.
                        activity.runOnUiThread(() -> {
                            for (SocketListener socketListener : socketListeners) {
                                if (socketListener instanceof SocketTypingListener) {
                                    ((SocketTypingListener) socketListener).onSocketTyping(dialogId, typing);
                                }
                            }
                        });
                    }
                    break;
                // Marks messages read in Realm using one selector, in this order: explicit message
                // ids, else a list of dialog ids, else a single dialog id. For example, with no
                // message ids and dialog ids [5, 7], every stored message in dialogs 5 and 7
                // becomes read.
                case ReadMessage:
                    Utils.logger("[sendNotice] ReadMessage");
                    SocketNotice.ReadMessage socketReadMsg = (SocketNotice.ReadMessage) socketNotice.getData();
                    if (!socketReadMsg.getMessageIds().isEmpty()) {
                        final Long[] messageIdRead = socketReadMsg.getMessageIds().toArray(new Long[socketReadMsg.getMessageIds().size()]);
                        realmMessages.executeTransaction(realm -> {
                            RealmResults<MessageModel> messageReads = realm.where(MessageModel.class)
                                    .in("id", messageIdRead)
                                    .findAll();

                            for (MessageModel messageModel : messageReads) {
                                messageModel.setRead(true);
                                realm.copyToRealmOrUpdate(messageModel);
                            }
                        });
                    } else {
                        // Reached only when the message id list is empty.
                        if (!socketReadMsg.getDialogIds().isEmpty()) {
                            final Long[] dialogIdsRead = socketReadMsg.getDialogIds().toArray(new Long[socketReadMsg.getDialogIds().size()]);
                            realmMessages.executeTransaction(realm -> {
                                RealmResults<MessageModel> messageReads = realm.where(MessageModel.class)
                                        .in("dialogId", dialogIdsRead)
                                        .findAll();

                                for (MessageModel messageModel : messageReads) {
                                    messageModel.setRead(true);
                                    realm.copyToRealmOrUpdate(messageModel);
                                }
                            });
                        } else {
                            // A dialog id of 0 is treated like a missing one. When every selector
                            // is empty, nothing is written, but read listeners are still notified
                            // below.
                            if (socketReadMsg.getDialogId() != null && !socketReadMsg.getDialogId().equals(0L)) {
                                final Long dialogIdRead = socketReadMsg.getDialogId();
                                realmMessages.executeTransaction(realm -> {
                                    RealmResults<MessageModel> messageReads = realm.where(MessageModel.class)
                                            .equalTo("dialogId", dialogIdRead)
                                            .findAll();

                                    for (MessageModel messageModel : messageReads) {
                                        messageModel.setRead(true);
                                        realm.copyToRealmOrUpdate(messageModel);
                                    }
                                });
                            }
                        }
                    }

                    // Read listeners are notified whichever branch ran, including when no message
                    // matched.
                    activity = mainActivity.get();
                    if (isListener(activity)) {
                        activity.runOnUiThread(() -> {
                            for (SocketListener socketListener : socketListeners) {
                                if (socketListener instanceof SocketReadListener) {
                                    ((SocketReadListener) socketListener).onSocketRead();
                                }
                            }
                        });
                    }
                    break;
                // Both count notices carry a CountUsers payload. The in-search count and the
                // online count go to two different methods of the same listener type.
                case CountInsearch:
                    final SocketNotice.CountUsers socketInSearchCount = (SocketNotice.CountUsers) socketNotice.getData();
                    activity = mainActivity.get();
                    if (isListener(activity)) {
                        activity.runOnUiThread(() -> {
                            for (SocketListener socketListener : socketListeners) {
                                if (socketListener instanceof SocketOnlineListener) {
                                    ((SocketOnlineListener) socketListener).onSocketInSearch(socketInSearchCount.getCount());
                                }
                            }
                        });
                    }
                    break;
                // Handled like CountInsearch, except that listeners receive onSocketOnline.
                case CountOnline:
                    final SocketNotice.CountUsers socketOnlineCount = (SocketNotice.CountUsers) socketNotice.getData();
                    activity = mainActivity.get();
                    if (isListener(activity)) {
                        activity.runOnUiThread(() -> {
                            for (SocketListener socketListener : socketListeners) {
                                if (socketListener instanceof SocketOnlineListener) {
                                    ((SocketOnlineListener) socketListener).onSocketOnline(socketOnlineCount.getCount());
                                }
                            }
                        });
                    }
                    break;
                // A captcha success notice carries no payload, and listeners are always told the
                // captcha passed.
                case CaptchaSuccess:
                    activity = mainActivity.get();
                    if (isListener(activity)) {
                        activity.runOnUiThread(() -> {
                            for (SocketListener socketListener : socketListeners) {
                                if (socketListener instanceof SocketCaptchaListener) {
                                    ((SocketCaptchaListener) socketListener).onSocketCaptcha(true);
                                }
                            }
                        });
                    }
                    break;
                // SocketClosed and SocketException both reach SocketErrorListener, through
                // onSocketClose and onSocketException respectively.
                case SocketClosed:
                    activity = mainActivity.get();
                    if (isListener(activity)) {
                        activity.runOnUiThread(() -> {
                            for (SocketListener socketListener : socketListeners) {
                                if (socketListener instanceof SocketErrorListener) {
                                    ((SocketErrorListener) socketListener).onSocketClose();
                                }
                            }
                        });
                    }
                    break;
                case SocketException:
                    activity = mainActivity.get();
                    if (isListener(activity)) {
                        activity.runOnUiThread(() -> {
                            for (SocketListener socketListener : socketListeners) {
                                if (socketListener instanceof SocketErrorListener) {
                                    ((SocketErrorListener) socketListener).onSocketException();
                                }
                            }
                        });
                    }
                    break;
                // The raw server code is sent to metrics before anything else. The error is then
                // mapped onto a SocketError for the UI.
                case Error:
                    ErrorNotice error = (ErrorNotice) socketNotice.getData();
                    YandexMetricaUtils.event("Error", "Ошибка (websocket)", String.valueOf(error.getCode()));
                    SocketError socketError;
                    ErrorNotice.ErrorCode errorCode = error.getError();
                    // With no recognised error code, the notice ends here. The metrics event above
                    // has already been sent, but no listener is told.
                    if (errorCode == null) {
                        return;
                    }
                    switch (errorCode) {
                        // Three captcha-related codes collapse into a single CaptchaRequire, so
                        // listeners cannot tell them apart.
                        case RequireCaptcha:
                        case BadInputCaptcha:
                        case UpdateCaptcha:
                            socketError = SocketError.CaptchaRequire;
                            break;
                        case FirstAuth:
                            socketError = SocketError.Unauthorized;
                            break;
                        case TooShortMessage:
                            socketError = SocketError.TooShortMessage;
                            break;
                        case TooLongMessage:
                            socketError = SocketError.TooLongMessage;
                            break;
                        case WrongToken:
                            socketError = SocketError.AuthTokenNotFound;
                            break;
                        case AlreadySignIn:
                            socketError = SocketError.AlreadyAuthorized;
                            break;
                        case DbError:
                            socketError = SocketError.InternalServerError;
                            break;
                        case LimitOpenlyDialogs:
                            socketError = SocketError.LimitOpenAnonDialogs;
                            break;
                        case NotYourDialog:
                            socketError = SocketError.AnonDialogClosed;
                            break;
                        // Only the Unknown branch copies the server's id and description.
                        // socketError is one of the SocketError constants, so these setters, and
                        // setAdditional below, change state that later uses of the same constant
                        // will see.
                        default:
                            socketError = SocketError.Unknown;
                            socketError.setId(error.getCode());
                            socketError.setDescription(error.getDescription());
                    }
                    // The server's extra data is attached whichever constant was chosen.
                    socketError.setAdditional(error.getAdditional());
                    YandexMetricaUtils.event("Error", "Ошибка (all)", socketError.name());
                    // Effectively final copy needed for the lambda below.
                    final SocketError finalSocketError = socketError;
                    activity = mainActivity.get();
                    if (isListener(activity)) {
                        activity.runOnUiThread(() -> {
                            for (SocketListener socketListener : socketListeners) {
                                if (socketListener instanceof SocketErrorListener) {
                                    ((SocketErrorListener) socketListener).onSocketError(finalSocketError);
                                }
                            }
                        });
                    }
                    break;
                // Every listener receives onSocketAuth without a type check, since the method is
                // on the base listener type.
                case Auth:
                    Utils.logger("[sendNotice] Auth");

                    activity = mainActivity.get();
                    if (isListener(activity)) {
                        activity.runOnUiThread(() -> {
                            for (SocketListener socketListener : socketListeners) {
                                socketListener.onSocketAuth();
                            }
                        });
                    } else {
                        // In the background branch, a search still pending is resent with the
                        // stored search action. If that action is missing, the search flag is
                        // cleared instead. Metrics are sent only when inSearch returns true.
                        if (MainActivity.isSearch) {
                            if (SearchFragment.actionSearch == null) {
                                MainActivity.isSearch = false;
                                return;
                            }
                            if (SocketClient.getInstance().inSearch(SearchFragment.actionSearch)) {
                                SearchUtils.sendMetrica();
                            }
                        }
                    }
                    break;
                // Deletes any stored messages already held under the new dialog's id, so the
                // dialog starts empty. It then stops the attention signal and records the open
                // time before telling listeners.
                case OpenDialog:
                    Utils.logger("[sendNotice] OpenDialog");
                    SocketNotice.OpenDialog socketOpenDialog = (SocketNotice.OpenDialog) socketNotice.getData();
                    realmMessages.executeTransaction(realm -> {
                        RealmResults<MessageModel> messages = realm.where(MessageModel.class)
                                .equalTo("dialogId", socketOpenDialog.getId())
                                .findAll();
                        messages.deleteAllFromRealm();
                    });
                    Utils.runAttention(false);

                    ChatUtils.setTimeOpen();

                    activity = mainActivity.get();
                    if (isListener(activity)) {
                        activity.runOnUiThread(() -> {
                            for (SocketListener socketListener : socketListeners) {
                                if (socketListener instanceof SocketOpenDialogListener) {
                                    ((SocketOpenDialogListener) socketListener).onSocketOpenDialog(socketOpenDialog.getId());
                                }
                            }
                        });
                    } else if (MainActivity.isSearch) {
                        MainActivity.isSearch = false;
                        NotificationUtils.message("Собеседник найден", socketOpenDialog.getId());
                    }
                    break;
                // Matches the confirmation to a queued unsent message by request id. The matching
                // message is stored under the server's message id and removed from the queue.
                case SuccessMessage:
                    Utils.logger("[sendNotice] SuccessMessage");
                    SocketNotice.SuccessMessage socketMessageSuccess = (SocketNotice.SuccessMessage) socketNotice.getData();
                    MessageModel messageModel = null;
                    // The lock is taken before try, so the finally block unlocks only a lock this
                    // thread holds. Other users of the queue are expected to lock the same key.
                    UnsentMessagesSingleton.MESSAGE_KEY.lock();
                    try {
                        Iterator<MessageModel> iterator = UnsentMessagesSingleton.getInstance().getMessageQueue().iterator();
                        while (iterator.hasNext()) {
                            MessageModel messageModelItem = iterator.next();
                            // Only the first queued message with this request id is handled. With
                            // no match, nothing is stored and no listener is told.
                            if (messageModelItem.getRequestId().equals(socketNotice.getRequestId())) {
                                try {
                                    // A clone is stored instead of the queued object, which is
                                    // removed from the queue below either way.
                                    messageModel = messageModelItem.clone();
                                    messageModel.setId(socketMessageSuccess.getMessageId());
                                } catch (CloneNotSupportedException e) {
                                    Utils.logger(Log.getStackTraceString(e));
                                    // If cloning fails, the dialog history is requested from the
                                    // server instead, and messageModel stays null, so no success
                                    // callback follows.
                                    SocketClient.getInstance().getHistory(messageModelItem.getDialogId());
                                }

                                iterator.remove();
                                break;
                            }
                        }
                    } finally {
                        UnsentMessagesSingleton.MESSAGE_KEY.unlock();
                    }

                    if (messageModel != null) {
                        final MessageModel finalMessageModel = messageModel;
                        realmMessages.executeTransaction(realm -> {
                            realm.copyToRealmOrUpdate(finalMessageModel);
                        });

                        activity = mainActivity.get();
                        if (isListener(activity)) {
                            activity.runOnUiThread(() -> {
                                for (SocketListener socketListener : socketListeners) {
                                    if (socketListener instanceof SocketSuccessListener) {
                                        ((SocketSuccessListener) socketListener).onSocketSuccess();
                                    }
                                }
                            });
                        }
                    }
                    break;
                case NewMessage:
                    Utils.logger("[sendNotice] NewMessage");
                    SocketNotice.NewMessage socketMessage = (SocketNotice.NewMessage) socketNotice.getData();

                    // Builds the stored form of an incoming message. who 0 marks it as from the
                    // partner. The create time is local receive time in seconds, for example
                    // 12_345_678 ms becomes 12_345.
                    final MessageModel newMessage = new MessageModel();
                    newMessage.setId(socketMessage.getMessageId());
                    newMessage.setDialogId(socketMessage.getDialogId());
                    newMessage.setWho(0);
                    // The &quot; entity is unescaped only in the stored text; the background
                    // notification below shows the raw text.
                    newMessage.setMessage(socketMessage.getText().replaceAll("&quot;", "\""));
                    newMessage.setCreateTime(System.currentTimeMillis() / 1000);
                    newMessage.setRead(false);

                    // Written before listeners are told, so a listener that reads Realm on the UI
                    // thread will find the message.
                    realmMessages.executeTransaction(realm -> {
                        realm.copyToRealmOrUpdate(newMessage);
                    });

                    // who was set to 0 just above, so the attention signal starts for every new
                    // message.
                    if (newMessage.getWho() != 1) {
                        Utils.runAttention(true);
                    }

                    activity = mainActivity.get();
                    if (isListener(activity)) {
                        activity.runOnUiThread(() -> {
                            for (SocketListener socketListener : socketListeners) {
                                if (socketListener instanceof SocketNewMessageListener) {
                                    ((SocketNewMessageListener) socketListener).onSocketMessage(newMessage);
                                }
                            }
                        });
                    } else {
                        // When no listener can be reached, the text is shown as a system
                        // notification addressed by dialog id.
                        NotificationUtils.message("Некто: " + socketMessage.getText(), socketMessage.getDialogId());
                    }
                    break;
                // History arrives as a map from room id string to messages. Each room id is parsed
                // as the dialog id, so a non-numeric key throws NumberFormatException, and run
                // logs it.
                case MessageFromDialog:
                    Utils.logger("[sendNotice] MessageFromDialog");
                    SocketNotice.DialogMessages socketDialogMessages = (SocketNotice.DialogMessages) socketNotice.getData();
                    realmMessages.executeTransaction(realm -> {
                        Preference prefs = Preference.getInstance();
                        // If this returns null, intValue below throws inside the transaction,
                        // nothing from this history is saved, and the exception is logged.
                        Integer pythonUserId = prefs.getInteger("python_user_id");

                        List<MessageModel> messages = new ArrayList<>();

                        MessageModel newDialogMessage;
                        for (String roomId : socketDialogMessages.getMessages().keySet()) {
                            for (SocketNotice.DialogMessages.DialogMessage message : socketDialogMessages.getMessages().get(roomId)) {
                                newDialogMessage = new MessageModel();
                                newDialogMessage.setId(message.getId());
                                newDialogMessage.setDialogId(Long.parseLong(roomId));
                                // who is 1 for messages sent by the stored user id and 0 for
                                // everything else. The status field becomes the read flag as
                                // given.
                                newDialogMessage.setWho(message.getSenderId() == pythonUserId.intValue() ? 1 : 0);
                                newDialogMessage.setMessage(message.getMessage().replaceAll("&quot;", "\""));
                                newDialogMessage.setCreateTime(message.getTime());
                                newDialogMessage.setRead(message.getStatus());
                                messages.add(newDialogMessage);
                            }
                        }

                        // All rooms are written in one call inside one transaction, so the history
                        // is saved completely or not at all.
                        realm.copyToRealmOrUpdate(messages);
                    });

                    activity = mainActivity.get();
                    if (isListener(activity)) {
                        activity.runOnUiThread(() -> {
                            for (SocketListener socketListener : socketListeners) {
                                if (socketListener instanceof SocketHistoryListener) {
                                    ((SocketHistoryListener) socketListener).onSocketHistory();
                                }
                            }
                        });
                    }
                    break;
                // Only tells listeners. Nothing is stored and there is no background fallback.
                case UserLeaveDialog:
                    Utils.logger("[sendNotice] UserLeaveDialog");
                    SocketNotice.UserLeaveDialog userLeaveDialog = (SocketNotice.UserLeaveDialog) socketNotice.getData();
                    final Long userLeaveDialogId = userLeaveDialog.getDialogId();

                    activity = mainActivity.get();
                    if (isListener(activity)) {
                        activity.runOnUiThread(() -> {
                            for (SocketListener socketListener : socketListeners) {
                                if (socketListener instanceof SocketCloseDialogListener) {
                                    ((SocketCloseDialogListener) socketListener).onSocketLeaveDialog(userLeaveDialogId);
                                }
                            }
                        });
                    }
                    break;
                // LeaveDialog and CloseDialog share the same payload and handling. The attention
                // signal stops unless the user closed the dialog themselves, and the close time is
                // recorded.
                case LeaveDialog:
                case CloseDialog:
                    SocketNotice.LeaveAndCloseDialog socketCloseDialogId = (SocketNotice.LeaveAndCloseDialog) socketNotice.getData();
                    final Long closeDialogId = socketCloseDialogId.getDialogId();

                    if (!ChatFragment.youCloseDialog) {
                        Utils.runAttention(false);
                    }

                    ChatUtils.setTimeClose();

                    activity = mainActivity.get();
                    if (isListener(activity)) {
                        activity.runOnUiThread(() -> {
                            for (SocketListener socketListener : socketListeners) {
                                if (socketListener instanceof SocketCloseDialogListener) {
                                    ((SocketCloseDialogListener) socketListener).onSocketCloseDialog(closeDialogId);
                                }
                            }
                        });
                    } else {
                        // In the background, the dialog is closed through ChatUtils and
                        // ChatFragment.closeDialog is set. What happens next depends on which side
                        // ended the chat.
                        ChatUtils.close(closeDialogId);

                        ChatFragment.closeDialog = true;
                        if (!ChatFragment.youCloseDialog) {
                            realmMessages.executeTransaction(realm -> {
                                // System message (who = 3) with an id derived from the dialog id
                                MessageModel messageModel1 = new MessageModel();
                                // For example, dialog 42 gets id 9223372036854775765. Each dialog
                                // has one such id, so a repeated close notice overwrites this
                                // message instead of adding a second one.
                                messageModel1.setId(Long.MAX_VALUE - closeDialogId);
                                messageModel1.setDialogId(closeDialogId);
                                messageModel1.setWho(3);
                                messageModel1.setCreateTime(System.currentTimeMillis() / 1000);
                                messageModel1.setMessage("Собеседник завершил чат");

                                realm.copyToRealmOrUpdate(messageModel1);
                            });
                            NotificationUtils.message("Собеседник отключился", closeDialogId);
                        } else {
                            NotificationUtils.message("Чат завершен", closeDialogId);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * True only when listeners exist, the activity is still alive and MainActivity.isStart is
         * set. When it is false, each case either skips the UI step or uses its background
         * fallback.
         */
        private boolean isListener(MainActivity activity) {
            return !socketListeners.isEmpty() && activity != null && MainActivity.isStart;
        }
    }
}
