/*
 * Keeps one process-wide socket controller, backed by SocketIOHandler, that links the socket to
 * SocketService, keeps the service's foreground notification in step with chat state, and drains
 * the unsent message queue. SocketService calls attachService when it is created and detachService
 * when it is destroyed. The notification methods do nothing while no service is attached.
 * sendPendingAsync walks UnsentMessagesSingleton's queue on a background thread. A voice message
 * pauses that walk for an upload, and onFileUploaded starts it again. The sending flag keeps a
 * second drain from starting while one runs.
 */
package com.quasabex.talk.socket;

import voice.VoiceCallback;

import android.app.Notification;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.dns.SocketManager;

import com.quasabex.talk.ApplicationChat;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.messages.MessageModel;
import com.quasabex.talk.messages.UnsentMessagesSingleton;
import com.quasabex.talk.messages.UpsertMessageTransaction;
import com.quasabex.talk.messages.action.ActionAnonMessage;
import com.quasabex.talk.messages.action.ActionBase;
import com.quasabex.talk.messages.notice.auth.AuthTokenModel;
import com.quasabex.talk.socket.impl.SocketIOHandler;
import com.quasabex.talk.utils.RealmProvider;

import notifications.NotificationHelper;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import voice.VoiceApi;

public abstract class SocketController implements VoiceCallback {

    /**
     * Created lazily by getInstance. The two ready checks below test it for null first, so they
     * never create it.
     */
    private static SocketIOHandler instance;

    /**
     * True while a drain thread runs. Every exit path of that thread sets it back to false, so the
     * next sendPendingAsync can start a new drain.
     */
    private boolean sending = false;
    /**
     * Set only through attachService and detachService. While it is null, no foreground
     * notification can be shown or removed.
     */
    private SocketService service;

    /**
     * Synchronized so that concurrent first calls create only one SocketIOHandler.
     */
    public static synchronized SocketController getInstance() {
        if (instance == null) {
            instance = new SocketIOHandler();
            SocketManager.getInstance();

        }
        return instance;
    }

    /**
     * Requires isConnected, which the drain thread checks before and during each pass. hasInstance
     * below needs only an open socket.
     */
    public static boolean isInstanceReady() {
        return instance != null && getInstance().isConnected();
    }

    public static boolean hasInstance() {
        return instance != null && getInstance().isSocketOpen();
    }

    /** Sends the session's auth action: the stored token, or a request for a new one. */
    public abstract void authorize();

    public abstract void disconnect();

    /** Opens the socket; once it connects, authorize runs. */
    public abstract void connect();

    public abstract boolean isConnected();

    public abstract AuthTokenModel getAuthToken2();

    public abstract List<Long> getActiveDialogIds();

    public abstract void resetSession();

    protected abstract boolean isSocketOpen();

    public abstract boolean sendAction(ActionBase action);

    /**
     * Called from SocketService.onDestroy. It drops the service reference and then resets the
     * session.
     */
    final void detachService() {
        this.service = null;
        resetSession();
    }

    @Override
    public final void onFileReady(long messageId, @Nullable String filePath, boolean isSuccess) {
    }

    public final void attachService(SocketService service) {
        this.service = service;
    }

    /**
     * Makes the service foreground only when there is a reason and the app is out of sight. For
     * example, activeDialogIds [42] gives the active-chat title. An empty list with
     * MainActivity.isSearching set gives the searching title. With neither, text stays null, so
     * the service leaves foreground and its notification is removed.
     */
    public final void updateNotification() {
        if (this.service == null) {
            return; // сервис не привязан
        }
        Notification notification = null;

        final List<Long> activeDialogIds = this.getActiveDialogIds();

        String text = null;
        if (activeDialogIds != null && !activeDialogIds.isEmpty()) {
            text = "Активный чат Talkspot";
        } else if (MainActivity.isSearching) {
            text = "Поиск собеседника Talkspot";
        }

        if (text != null && !MainActivity.isVisible && !ApplicationChat.isInForeground()) {
            // The second line reads as waiting for the server while hasInstance is false, meaning
            // no socket is open. Otherwise it reads as a tap hint.
            NotificationCompat.Builder n = NotificationHelper.buildMainActivityNotification(
                text,
                !hasInstance() ? "Ожидание подключения к серверу..." : "Нажмите, чтобы перейти в приложение",
                false);
            n.setAutoCancel(false).setOngoing(true).setShowWhen(false).setChannelId("quasabex.ongoing");
            // Before Android O there are no channels, so low priority is set on the builder. From
            // O on, the channel id governs how the notification is shown.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                n.setPriority(NotificationCompat.PRIORITY_LOW);
            }
            notification = n.build();
        }
        if (this.service == null) {
            return;
        }
        // Any Throwable from startForeground or stopForeground is swallowed, so this method never
        // throws.
        try {
            if (notification != null) {
                this.service.startForeground(4, notification);
            } else {
                this.service.stopForeground(true);
            }
        } catch (Throwable ignore) {
        }
    }

    public final void removeNotification() {
        if (this.service == null) {
            return;
        }
        this.service.stopForeground(true);
    }

    /**
     * Starts one background drain of the unsent queue, but only if no drain is running, a socket
     * is open and the queue is not empty.
     */
    public final void sendPendingAsync() {
        if (this.sending || !hasInstance()) {
            return;
        }

        if (UnsentMessagesSingleton.getInstance().getMessageQueue().isEmpty()) {
            sending = false;
            return;
        }

        sending = true;

        // Sends in passes of up to three messages. After the third send it sleeps 50 ms; then the
        // finally releases MESSAGE_KEY, and queueLoop locks again and walks the queue from the
        // start. With five unsent text messages, pass one sends messages 1 to 3. Pass two skips
        // those and sends 4 and 5, the iterator ends, and break stops the loop.
        new Thread(() -> {
            if (!isInstanceReady()) {
                sending = false;
                return;
            }
            queueLoop:
            while (true) {
                // Every return inside the try still unlocks MESSAGE_KEY through the finally.
                UnsentMessagesSingleton.MESSAGE_KEY.lock();
                try {
                    int countOfSendingMessages = 0;
                    final Iterator<MessageModel> iterator = UnsentMessagesSingleton.getInstance().getMessageQueue().iterator();
                    while (iterator.hasNext()) {
                        final MessageModel unsentMessage = iterator.next();
                        // Sent messages are only marked, not removed, so later passes skip them.
                        if (unsentMessage.isSend()) continue;
                        if (!isInstanceReady()) {
                            sending = false;
                            return;
                        }
                        // A message whose dialog is no longer active is dropped from the queue
                        // without being sent.
                        if (getActiveDialogIds().isEmpty() || !getActiveDialogIds().contains(unsentMessage.getDialogId())) {
                            iterator.remove();
                            continue;
                        }
                        // A FILE_AUDIO message at -2000 already has an upload started, so the
                        // drain stops here until onFileUploaded calls sendPendingAsync.
                        if (unsentMessage.getMessageType().equals("FILE_AUDIO") && unsentMessage.getFileId() == -2000) {
                            sending = false;
                            return;
                        }
                        // A FILE_AUDIO message at -1000 needs uploading. It is marked -2000 first,
                        // then the upload starts with this controller as the callback, and this
                        // drain ends.
                        if (unsentMessage.getMessageType().equals("FILE_AUDIO") && unsentMessage.getFileId() == -1000) {
                            File f = new File(unsentMessage.getFilePath());
                            unsentMessage.setFileId(-2000);
                            VoiceApi.getInstance().uploadVoice(f, unsentMessage.getDialogId(), this);
                            sending = false;
                            return;
                        }
                        SocketManager.getInstance();
                        final ActionAnonMessage actionMessage = new ActionAnonMessage();
                        actionMessage.setDialogId(unsentMessage.getDialogId());
                        actionMessage.setMessage(unsentMessage.getMessage());
                        actionMessage.setFileId(unsentMessage.getFileId());
                        // The message's request id is sent as the action's random id.
                        actionMessage.setRandomId(unsentMessage.getRequestId());
                        // A failed send ends the drain and leaves this message unmarked, so a
                        // later drain tries it again.
                        if (!getInstance().sendAction(actionMessage)) {
                            sending = false;
                            return;
                        }
                        unsentMessage.setSend(true);
                        countOfSendingMessages++;
                        // после каждых трёх сообщений — пауза, затем проход по очереди заново
                        if (countOfSendingMessages >= 3) {
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException ignored) {
                            }
                            continue queueLoop;
                        }
                    }
                } finally {
                    UnsentMessagesSingleton.MESSAGE_KEY.unlock();
                }
                break;
            }
            sending = false;
        }).start();
    }

    /**
     * On failure the file id goes back to -1000 so the next drain retries the upload. On success
     * the real id replaces the marker and a FILE_AUDIO_ARCHIVE copy is upserted into Realm. The
     * drain resumes even if that throws.
     */
    @Override
    public final void onFileUploaded(@Nullable Integer fileId, @Nullable String filePath, boolean isSuccess) {
        if (!isSuccess) {
            // Messages are matched by file path, and only the first match is changed.
            for (MessageModel unsentMessage : UnsentMessagesSingleton.getInstance().getMessageQueue()) {
                if (unsentMessage.getFilePath() != null && unsentMessage.getFilePath().equals(filePath)) {
                    unsentMessage.setFileId(-1000);
                    break;
                }
            }
            this.sendPendingAsync();
            return;
        }
        try {
            for (MessageModel unsentMessage : UnsentMessagesSingleton.getInstance().getMessageQueue()) {
                if (unsentMessage.getFilePath() != null && unsentMessage.getFilePath().equals(filePath)) {
                    unsentMessage.setFileId(fileId);
                    MessageModel m = unsentMessage.clone();
                    m.setMessageType("FILE_AUDIO_ARCHIVE");
                    RealmProvider.getRealm().executeTransaction(new UpsertMessageTransaction(m, 1));
                    break;
                }
            }
        } catch (Exception ignore) {
        }
        this.sendPendingAsync();
    }

}
