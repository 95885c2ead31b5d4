/*
 * Process-wide owner of the socket connection for the active transport, picked the same way as
 * SocketClient and kept paired with it. It holds the SocketService and moves it into or out of the
 * foreground as the app pauses and resumes. It also sends local broadcasts and flushes the
 * unsent-message queue through SocketClient on a background thread. Subclasses supply connect,
 * auth, send and the list of open dialogs.
 */
package com.quasabex.talk.socket;

import android.app.Notification;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.quasabex.talk.ApplicationChat;
import com.quasabex.talk.Utils;
import com.quasabex.talk.messages.MessageModel;
import com.quasabex.talk.messages.UnsentMessagesSingleton;
import com.quasabex.talk.notification.NotificationUtils;
import com.quasabex.talk.socket.impl.EmptyClient;
import com.quasabex.talk.socket.impl.EmptyHandler;
import com.quasabex.talk.socket.impl.SocketIOClient;
import com.quasabex.talk.socket.impl.SocketIOHandler;
import com.quasabex.talk.socket.impl.WebSocketClient;
import com.quasabex.talk.socket.impl.WebSocketHandler;
import com.quasabex.talk.utils.ServerUtils;

import java.util.Iterator;
import java.util.List;

public abstract class SocketHandler {
    private static SocketHandler _instance;
    private SocketService socketService;
    public static final String SOCKET_RECEIVER = "com.quasabex.talk.messages.receiver";
    public static final String SOCKET_IO_RECEIVER = "com.quasabex.talk.messages.receiverIO";
    private static String USER_AGENT;
    /**
     * Set under the synchronized sendMessages and cleared by the flush thread, so at most one
     * flush thread runs at a time; volatile makes the clear visible to later calls.
     */
    private volatile boolean sending;

    public static synchronized void getInstance(SocketHandler instance) {
        _instance = instance;
    }
    public static synchronized SocketHandler getInstance() {
        // Creating a handler also installs the matching SocketClient, so both use the same
        // transport; an EmptyHandler is replaced once isSocket is known.
        if (_instance == null || (_instance instanceof EmptyHandler)) {
            Utils.logger("socket instance create");
            if(ServerUtils.isSocket == null){
                _instance = new EmptyHandler();
                SocketClient.getInstance(new EmptyClient());
            }else if(ServerUtils.isSocket){
                _instance = new SocketIOHandler();
                SocketClient.getInstance(new SocketIOClient());
            }else{
                _instance = new WebSocketHandler();
                SocketClient.getInstance(new WebSocketClient());
            }
        }
        return _instance;
    }

    protected SocketService getSocketService() {
        return this.socketService;
    }
    public void init(SocketService service) {
        this.socketService = service;
    }

    public void resumeApp() {
        if (this.socketService == null) {
            return;
        }

        this.socketService.stopForeground(true);
    }

    public void pauseApp() {
        if (this.socketService == null) {
            return;
        }
        // The notification is built from the open dialogs. When one is returned, the service stays
        // in the foreground under id 1; when none is returned, the service leaves the foreground.
        Notification notification = NotificationUtils.socketRunning(this.getOpenDialogs());
        if (this.socketService == null) {
            return;
        }

        if (notification != null) {
            this.socketService.startForeground(1, notification);
        } else {
            this.socketService.stopForeground(true);
        }
    }

    /**
     * Teardown drops the service reference before closing the connection.
     */
    void clear() {
        socketService = null;
        close();
    }

    boolean isOpen() {
        return isOpenInternal();
    }

    public static boolean isRunning() {
        // Checking the field first keeps these static probes from creating an instance as a side
        // effect of getInstance.
        return _instance != null && SocketHandler.getInstance().isOpen();
    }

    public static boolean isAuth() {
        return _instance != null && SocketHandler.getInstance().getAuth();
    }

    public void sendBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(ApplicationChat.getContext()).sendBroadcast(intent);
    }

    public abstract void init();
    public abstract void close();

    public String getUserAgent() {
        if(USER_AGENT == null){
            // Computed once per process, but every call writes it back into the http.agent system
            // property.
            USER_AGENT = System.getProperty("http.agent").replaceAll("Dalvik", "QuasaBex95");
        }

        System.setProperty("http.agent", USER_AGENT);
        return USER_AGENT;
    }

    protected abstract boolean isOpenInternal();

    public abstract List<Long> getOpenDialogs();

    public abstract void connect();

    public abstract boolean send(Object data);

    public abstract boolean getAuth();

    public abstract void auth();

    public abstract String getAddressSite();

    public synchronized void sendMessages() {
        // Returns at once if a flush is already running or the connection is closed; an empty
        // queue also ends here without starting a thread.
        if (sending || !isRunning())
            return;

        if (UnsentMessagesSingleton.getInstance().getMessageQueue().isEmpty()) {
            sending = false;
            return;
        }
        sending = true;
        new Thread(() -> {
            // The thread checks auth again, and every exit path clears sending so that the next
            // call can start a new flush.
            if (!isAuth()) {
                sending = false;
                return;
            }

            outer:
            while (true) {
                UnsentMessagesSingleton.MESSAGE_KEY.lock();
                try {
                    Iterator<MessageModel> iterator = UnsentMessagesSingleton.getInstance().getMessageQueue().iterator();
                    int i = 0;
                    while (iterator.hasNext()) {
                        MessageModel message = iterator.next();
                        // Messages already sent stay in the queue and are skipped on later passes.
                        if (message.isSend()) continue;

                        if (!isAuth()) {
                            sending = false;
                            return;
                        }

                        // Only messages for an open dialog are sent, and messages for other
                        // dialogs are removed from the queue. A failed send ends the flush and
                        // leaves the rest queued.
                        if (!getOpenDialogs().isEmpty() && getOpenDialogs().contains(message.getDialogId())) {
                            if (!SocketClient.getInstance().sendMessage(message)) {
                                sending = false;
                                return;
                            }
                            message.setSend(true);
                            // Example: with five pending messages for open dialogs, the first
                            // three are sent, the thread sleeps 50 ms, releases the lock and
                            // restarts. The next pass skips those three and sends the other two.
                            if (++i >= 3) {
                                // pause after a batch, release the lock and start over from the head of the queue
                                try {
                                    Thread.sleep(50);
                                } catch (InterruptedException e) {
                                    // interruption only shortens the pause
                                }
                                continue outer;
                            }
                        } else {
                            iterator.remove();
                        }
                    }
                } finally {
                    UnsentMessagesSingleton.MESSAGE_KEY.unlock();
                }
                // Reached after a pass without a batch break, when every remaining message has
                // been sent or dropped.
                sending = false;
                return;
            }
        }).start();
    }

    /**
     * Three-valued view of the live handler: null for EmptyHandler, true for Socket.IO, and false
     * otherwise, including when no instance exists yet.
     */
    public static Boolean isSocket() {
        if (_instance instanceof EmptyHandler) return null;
        return _instance instanceof SocketIOHandler;
    }
}
