/*
 * Keeps one OkHttp WebSocket chat connection for the app, authenticates when it opens and turns
 * each incoming JSON notice into an app-wide broadcast. connect() builds a request to an address
 * read from remote config and attaches a fresh listener tagged with a generation number. Callbacks
 * from an older generation close their own socket and stop. The listener keeps the open and auth
 * flags, the set of open dialog ids and the current user, which send() and getOpenDialogs() read.
 * On close or failure it sends a broadcast and, when a dialog is open or the main screen needs a
 * live socket, reconnects after a short delay through connect().
 */
package com.quasabex.talk.socket.impl;

import android.content.Intent;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasabex.talk.ApplicationChat;
import com.quasabex.talk.Utils;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.messages.action.SocketAction;
import com.quasabex.talk.messages.notice.ErrorNotice;
import com.quasabex.talk.messages.notice.SocketNotice;
import com.quasabex.talk.model.UserActivate;
import com.quasabex.talk.notification.NotificationUtils;
import com.quasabex.talk.socket.SocketClient;
import com.quasabex.talk.socket.SocketHandler;
import com.quasabex.talk.utils.Preference;
import com.quasabex.talk.utils.RealmUtils;
import com.quasabex.talk.utils.ServerUtils;
import com.quasabex.talk.utils.YandexMetricaUtils;

import io.realm.Realm;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Concrete SocketHandler whose fields are changed from OkHttp listener callbacks as well as by
 * callers of send() and close().
 */
public class WebSocketHandler extends SocketHandler {

    /**
     * isOpen and isAuth are cleared on every close or failure. isSocketException stays true across
     * consecutive failures, so the SocketException broadcast fires once per outage, and the next
     * open or message resets it.
     */
    private boolean isAuth, isOpen, isSocketException;

    private WebSocket webSocket;
    private SocketNotice.Auth.UserInfo user;
    /**
     * Ids of dialogs the server reports as open: the Auth notice replaces the whole set,
     * OpenDialog reduces it to a single id, and LeaveDialog or CloseDialog removes one.
     */
    private Set<Long> openDialogs = new HashSet<>();
    /**
     * Generation counter that callbacks() advances on every connect(). Only the listener holding
     * the latest value acts on events.
     */
    private int request;

    @Override
    public void init() {
        connect();
    }

    @Override
    public void connect() {
        // Connecting times out after 5 seconds, and a read fails after 10 seconds (10000 ms) with
        // no data.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .build();

        // "websocket" is appended to the remote-config value with no separator, so any trailing
        // slash has to come from the configured value.
        Request request = new Request.Builder()
                .url(getAddressSite() + "websocket")
                .addHeader("User-Agent", getUserAgent())
                .addHeader("App-Android-Version", "3.5.4")
                .addHeader("App-Android-Code", String.valueOf(95))
                .build();
        // Each call creates a new listener through callbacks(), which advances the generation, so
        // events still arriving from the previous socket are ignored from now on. The previous
        // socket is not closed here.
        webSocket = okHttpClient.newWebSocket(request, callbacks());
    }

    @Override
    public boolean getAuth() {
        return isAuth;
    }

    @Override
    public void auth() {
        // Goes out as soon as isRunning() is true; see send().
        send(new SocketAction.ActionAuth());
    }

    @Override
    public String getAddressSite() {
        // Looked up on each call rather than cached, so every connect() reads the current config
        // value.
        return FirebaseRemoteConfig.getInstance().getString("urls_python");
    }

    @Override
    public boolean send(Object object) {
        boolean send;

        // Only SocketAction objects go over the wire. Any other object is reported as sent (true)
        // without being transmitted.
        if (object instanceof SocketAction) {

            if (null == webSocket) {
                return false;
            }

            // The auth action may go out before authentication and needs only isRunning(). Every
            // other action waits for isAuth(); until then this method sends nothing and returns
            // false.
            if (object instanceof SocketAction.ActionAuth) {
                send = isRunning();
            } else {
                send = isAuth();
            }

            if (send) {
                webSocket.send(((SocketAction) object).getAction());
            }

            return send;
        }

        return true;
    }

    @Override
    public void close() {
        // Flags are cleared first, so getAuth() and isOpenInternal() report false at once.
        isAuth = false;
        isOpen = false;

        if (webSocket != null) {
            webSocket.close(1000, "");
            // With the socket nulled, send() returns false for actions until connect() runs again.
            // The generation counter is not advanced, so this socket's listener still handles
            // onClosed, including its reconnect rule.
            webSocket = null;
        }
    }

    @Override
    protected boolean isOpenInternal() {
        return isOpen;
    }

    @Override
    public List<Long> getOpenDialogs() {
        // Returns a fresh copy so callers cannot change the set. The order comes from the HashSet,
        // so get(0) names a definite dialog only when a single one is open, as after OpenDialog.
        if (!openDialogs.isEmpty()) {
            return new ArrayList<>(openDialogs);
        }
        return new ArrayList<>();
    }

    private WebSocketListener callbacks() {
        // Example: the first connect() gets id 1 and a reconnect gets id 2. A late onMessage from
        // socket 1 then sees 1 != 2 and closes that socket.
        request++;

        // Events from a connection that has since been replaced are ignored
        int requestId = request;

        return new WebSocketListener() {

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                if (requestId != request) {
                    webSocket.close(1000, "");
                    return;
                }

                // A successful open ends any run of failures, and the session counts as
                // unauthenticated until a server notice arrives.
                isSocketException = false;
                isOpen = true;
                isAuth = false;

                pauseApp();

                // Authentication is requested on every new connection.
                auth();

                Utils.logger("onOpen");
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                if (requestId != request) {
                    webSocket.close(1000, "");
                    return;
                }

                isSocketException = false;
                isOpen = true;

                // The raw envelope is parsed first only to read its notice type; the switch below
                // parses the text again into the typed payload.
                SocketNotice socket = new Gson().fromJson(text, SocketNotice.class);

                if (socket.getNotice() == null) {
                    return;
                }

                SocketNotice.Type notice = socket.getNotice();

                // Any notice other than the two counters and Error is taken as proof that the
                // server accepted the session, so isAuth is set here and not only on Auth.
                if (notice != SocketNotice.Type.CountInsearch && notice != SocketNotice.Type.CountOnline && notice != SocketNotice.Type.Error) {
                    isAuth = true;
                }

                SocketNotice data = null;

                switch (notice) {
                    case Auth:
                        Type typeAuth = new TypeToken<SocketNotice<SocketNotice.Auth>>() {
                        }.getType();
                        data = new Gson().fromJson(text, typeAuth);
                        SocketNotice.Auth auth = (SocketNotice.Auth) data.getData();

                        // The server's list replaces the local set; a null list leaves it empty.
                        openDialogs.clear();

                        if (auth.getOpenDialogs() != null) {
                            openDialogs.addAll(auth.getOpenDialogs());
                        }

                        // The user id, token and activation flag are stored in preferences. The
                        // activation state is also written to Realm, replacing any row for the
                        // same user.
                        if (auth.getUser() != null) {
                            user = auth.getUser();

                            Preference.getInstance().put("python_user_id", user.getId());
                            Preference.getInstance().put("socket_token", user.getToken());
                            Preference.getInstance().put("is_activate", user.isActivate());

                            final Realm realm = RealmUtils.getRealmMessages();
                            realm.executeTransactionAsync(r -> {
                                UserActivate userActivate = r.copyToRealmOrUpdate(new UserActivate(user.getId(), user.isActivate()));
                            });
                            realm.close();
                        }

                        pauseApp();

                        // History is requested for the open dialog only when
                        // ApplicationChat.isStart() is false and a dialog is open. The
                        // MessageFromDialog branch below checks the same condition.
                        if (!ApplicationChat.isStart() && !openDialogs.isEmpty()) {
                            SocketClient.getInstance().getHistory(getOpenDialogs().get(0));
                        }
                        break;
                    case NewMessage:
                        Type typeNewMessage = new TypeToken<SocketNotice<SocketNotice.NewMessage>>() {
                        }.getType();
                        data = new Gson().fromJson(text, typeNewMessage);
                        break;
                    case TypingMessage:
                        Type typeTypingMessage = new TypeToken<SocketNotice<SocketNotice.TypingMessage>>() {
                        }.getType();
                        data = new Gson().fromJson(text, typeTypingMessage);
                        break;
                    case OpenDialog:
                        Type typeOpenDialog = new TypeToken<SocketNotice<SocketNotice.OpenDialog>>() {
                        }.getType();
                        data = new Gson().fromJson(text, typeOpenDialog);
                        SocketNotice.OpenDialog openDialog = (SocketNotice.OpenDialog) data.getData();

                        // After this notice exactly one dialog counts as open.
                        openDialogs.clear();
                        openDialogs.add(openDialog.getId());

                        Realm realm = RealmUtils.getRealmMessages();
                        realm.executeTransactionAsync(r -> {
                            List<UserActivate> userActivates = new ArrayList<>();
                            Integer me = Preference.getInstance().getInteger("python_user_id");

                            // Keys are user ids as strings, so "17" becomes 17. When the id
                            // matches the stored python_user_id, the local is_activate preference
                            // is updated too, and all entries are upserted in one call.
                            for (String key : openDialog.getActivates().keySet()) {

                                Integer userId = Integer.valueOf(key);
                                boolean isActivate = openDialog.getActivates().get(key);

                                if (userId.equals(me)) {
                                    Preference.getInstance().put("is_activate", isActivate);
                                }

                                userActivates.add(new UserActivate(userId, isActivate));
                            }

                            r.copyToRealmOrUpdate(userActivates);
                        });
                        realm.close();

                        pauseApp();
                        break;
                    case UserLeaveDialog:
                        Type typeUserLeaveDialog = new TypeToken<SocketNotice<SocketNotice.UserLeaveDialog>>() {
                        }.getType();
                        data = new Gson().fromJson(text, typeUserLeaveDialog);
                        break;
                    case LeaveDialog:
                    case CloseDialog:
                        Type typeLeaveDialog = new TypeToken<SocketNotice<SocketNotice.LeaveAndCloseDialog>>() {
                        }.getType();
                        data = new Gson().fromJson(text, typeLeaveDialog);
                        SocketNotice.LeaveAndCloseDialog leaveAndCloseDialog = (SocketNotice.LeaveAndCloseDialog) data.getData();
                        if (null != openDialogs) {
                            openDialogs.remove(leaveAndCloseDialog.getDialogId());
                        }

                        pauseApp();
                        break;
                    case Error:
                        Type typeError = new TypeToken<SocketNotice<ErrorNotice>>() {
                        }.getType();
                        data = new Gson().fromJson(text, typeError);

                        // The server error's code and description go to
                        // YandexMetricaUtils.errorAPI, and the notice is still broadcast like any
                        // other.
                        ErrorNotice errorNotice = (ErrorNotice) data.getData();
                        YandexMetricaUtils.errorAPI("Socket.IO", errorNotice.getCode(), errorNotice.getDescription());
                        break;
                    case CountOnline:
                    case CountInsearch:
                        Type typeCountUsers = new TypeToken<SocketNotice<SocketNotice.CountUsers>>() {
                        }.getType();
                        data = new Gson().fromJson(text, typeCountUsers);
                        break;
                    case SuccessMessage:
                        Type typeSuccessMessage = new TypeToken<SocketNotice<SocketNotice.SuccessMessage>>() {
                        }.getType();
                        data = new Gson().fromJson(text, typeSuccessMessage);
                        break;
                    case ReadMessage:
                        Type typeReadMessage = new TypeToken<SocketNotice<SocketNotice.ReadMessage>>() {
                        }.getType();
                        data = new Gson().fromJson(text, typeReadMessage);
                        break;
                    case MessageFromDialog:
                        Type typeMessageFromDialog = new TypeToken<SocketNotice<SocketNotice.DialogMessages>>() {
                        }.getType();
                        data = new Gson().fromJson(text, typeMessageFromDialog);

                        // Unread messages are checked only under the same condition as the history
                        // request in the Auth branch; otherwise the parsed data is just broadcast.
                        if (ApplicationChat.isStart() || openDialogs.isEmpty()) {
                            break;
                        }

                        SocketNotice.DialogMessages od = (SocketNotice.DialogMessages) data.getData();

                        if (od.getMessages() == null || od.getMessages().isEmpty()) {
                            break;
                        }

                        // Messages are keyed by dialog id as a string, so open dialog 42 is looked
                        // up under "42".
                        List<SocketNotice.DialogMessages.DialogMessage> messages = od.getMessages().get(String.valueOf(getOpenDialogs().get(0)));

                        if (messages == null) {
                            break;
                        }

                        boolean isAttention = false;

                        // Alert only for unread messages sent by the other side
                        for (SocketNotice.DialogMessages.DialogMessage dm : messages) {
                            if (user != null && user.getId() == dm.getSenderId()) {
                                continue;
                            }

                            if (dm.getStatus()) {
                                continue;
                            }

                            isAttention = true;
                        }

                        // One notification is raised for the dialog, however many qualifying
                        // messages were found.
                        if (isAttention) {
                            Utils.runAttention(true);
                            NotificationUtils.message("У вас есть новые сообщения", getOpenDialogs().get(0));
                        }
                        break;
                    default:
                        break;
                }

                // Every parsed notice is broadcast under this action with its type. "data" is
                // added only when a case above parsed a typed payload, so types with no case
                // arrive with the type alone.
                Intent intent = new Intent("com.quasabex.talk.messages.receiver");
                intent.putExtra("notice", socket.getNotice());

                if (data != null) {
                    intent.putExtra("data", data);
                }

                sendBroadcast(intent);

                // Runs after each handled notice; the early returns above skip it.
                sendMessages();
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                if (requestId != request) {
                    return;
                }

                // onClosing only clears the flags; the broadcast and the reconnect wait for
                // onClosed.
                isOpen = false;
                isAuth = false;

                Utils.logger("onClosing");
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                if (requestId != request) {
                    webSocket.close(1000, "");
                    return;
                }

                isOpen = false;
                isAuth = false;

                Utils.logger("onClosed", "" + code, reason);

                pauseApp();

                Intent intent = new Intent("com.quasabex.talk.messages.receiver").putExtra("notice", SocketNotice.Type.SocketClosed);
                sendBroadcast(intent);

                // Pause of half a second on the listener's thread before deciding whether to
                // reconnect.
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    ThrowableExtension.printStackTrace(e);
                }

                // Reconnects when a dialog is open, or when ServerUtils.isSocket is false while
                // MainActivity is started or searching. Example: no open dialogs, isSocket false
                // and isSearch true lead to a reconnect.
                if ((!ServerUtils.isSocket && (MainActivity.isStart || MainActivity.isSearch)) || !openDialogs.isEmpty()) {
                    connect();
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                if (requestId != request) {
                    webSocket.close(1000, "");
                    return;
                }

                isOpen = false;
                isAuth = false;

                // Only the first failure of a run sends the SocketException broadcast. Later
                // retries stay silent until an open or a message resets the flag.
                if (!isSocketException) {
                    pauseApp();
                    Intent intent = new Intent("com.quasabex.talk.messages.receiver").putExtra("notice", SocketNotice.Type.SocketException);
                    sendBroadcast(intent);
                }

                isSocketException = true;

                // When no screen needs the socket and no dialog is open, retrying stops here.
                if (!MainActivity.isStart && !MainActivity.isSearch && openDialogs.isEmpty()) {
                    webSocket.close(1000, "");
                    return;
                }

                try {
                    // A retry waits 500 ms while a dialog is open and 2000 ms otherwise.
                    Thread.sleep(openDialogs.isEmpty()? 2000 : 500);
                } catch (InterruptedException e) {
                    ThrowableExtension.printStackTrace(e);
                }

                // Same reconnect rule as onClosed. Each connect() starts a new generation, so if
                // that attempt fails, this method runs again for the new listener.
                if ((!ServerUtils.isSocket && (MainActivity.isStart || MainActivity.isSearch)) || !openDialogs.isEmpty()) {
                    connect();
                }

                // The stack trace is logged only after any reconnect attempt has been started.
                Utils.logger(Log.getStackTraceString(t));
            }
        };
    }
}
