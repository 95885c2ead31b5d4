/*
 * Runs the app's chat connection over one Socket.IO socket. connect builds the socket and wires
 * its events; authorize sends an auth action carrying a stored token, or a token request if none
 * is stored; sendAction serializes actions with Gson and emits them as "action". Incoming "notice"
 * events go through onNotice, which parses each payload by notice kind, updates shared state (the
 * connected flag, auth info, the set of open dialog ids and stored preferences) and then
 * rebroadcasts the notice locally. The disconnect, error and idle handlers read that same state to
 * decide whether to reconnect, broadcast a socket error once, or stop the service. Each sendAction
 * call refreshes lastActivityTime, and stopIfIdle reads it.
 */
package com.quasabex.talk.socket.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasabex.talk.ApplicationChat;
import com.quasabex.talk.R;
import com.quasabex.talk.chat.anon.ChatFragment;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.messages.UnsentMessagesSingleton;
import com.quasabex.talk.messages.action.ActionAnonDialogLeave;
import com.quasabex.talk.messages.action.ActionAuth;
import com.quasabex.talk.messages.action.ActionBase;
import com.quasabex.talk.messages.action.ActionDialogInfo;
import com.quasabex.talk.messages.action.ActionGetToken;
import com.quasabex.talk.messages.action.IActionRegister;
import com.quasabex.talk.messages.model.AlertInfo;
import com.quasabex.talk.messages.model.AudioChatConfig;
import com.quasabex.talk.messages.notice.Notice;
import com.quasabex.talk.messages.notice.NoticeEnum;
import com.quasabex.talk.messages.notice.NoticeError;
import com.quasabex.talk.messages.notice.auth.AuthTokenModel;
import com.quasabex.talk.messages.notice.captcha.CaptchaModel;
import com.quasabex.talk.messages.notice.dialogs.DialogClosedModel;
import com.quasabex.talk.messages.notice.dialogs.DialogInfoModel;
import com.quasabex.talk.messages.notice.dialogs.DialogModel;
import com.quasabex.talk.messages.notice.dialogs.DialogPaidModel;
import com.quasabex.talk.messages.notice.dialogs.TypingModel;
import com.quasabex.talk.messages.notice.message.MessageModel;
import com.quasabex.talk.messages.notice.message.MessagesReadModel;
import com.quasabex.talk.messages.notice.online.OnlineModel;
import com.quasabex.talk.messages.notice.purchase.PurchaseModel;
import com.quasabex.talk.messages.notice.search.SearchOutModel;
import com.quasabex.talk.messages.notice.search.SearchSuccessModel;
import com.quasabex.talk.socket.SocketController;
import com.quasabex.talk.socket.SocketService;
import com.quasabex.talk.utils.AppMetricaLogger;
import com.quasabex.talk.utils.AppPreferences;
import com.quasabex.talk.utils.RemoteConfigKeys;

import io.appmetrica.analytics.AppMetrica;
import io.socket.client.IO;
import io.socket.client.Socket;

import java.lang.reflect.Type;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import app.AppContextHolder;
import device.DeviceInfo;
import dialog.DialogUtils;
import app.util2.DialogCleanup;
import app.dns.DnsClients;
import app.dns.SocketManager;
import http.FeatureFlags;
import notifications.NotificationHelper;

/**
 * Socket.IO-backed controller. It keeps one socket, tracks which dialogs are open and turns
 * incoming "notice" events into local broadcasts on "com.quasabex.talk.messages.receiverIO".
 */
public final class SocketIOHandler extends SocketController {

    /**
     * The one live socket. It is null before connect, after a URI failure in connect, and after
     * resetSession, so every send path checks it for null.
     */
    private Socket socket;
    /**
     * Set true by every handled notice except ERROR, ONLINE_COUNT and CAPTCHA_VERIFY. It is
     * cleared on disconnect, restart and resetSession, and isConnected also drops it when the
     * socket is gone.
     */
    private boolean connected;
    /**
     * A latch so that a run of connection errors broadcasts SOCKET_EXCEPTION only once; any
     * incoming notice clears it.
     */
    private boolean socketError;
    /**
     * Epoch seconds of the latest sendAction call; stopIfIdle waits until more than 120 seconds
     * have passed since this value.
     */
    private long lastActivityTime;
    /**
     * The payload of the latest AUTH_TOKEN notice; it stays null until one arrives.
     */
    private AuthTokenModel authInfo;
    /**
     * Ids of the dialogs treated as open. In this class every add comes right after a clear, so
     * the set holds at most one id. While it is non-empty, onSocketDisconnect reconnects and
     * stopIfIdle keeps the service running.
     */
    private HashSet openDialogIds = new HashSet<Long>();
    /**
     * Shared parser that onNotice uses both to read notices and to serialize report reasons.
     */
    private final Gson gson = new Gson();

    // ===== SocketController abstract methods =====

    @Override
    public final boolean isConnected() {
        // The flag alone goes stale if the socket drops without a disconnect event, so a missing
        // or unconnected socket forces it false first. A connected socket that has had no session
        // notice yet still reports false.
        if (socket == null || !socket.connected()) {
            connected = false;
        }
        return connected;
    }

    @Override
    public final AuthTokenModel getAuthToken2() {
        return authInfo;
    }

    @Override
    public final List<Long> getActiveDialogIds() {
        // Returns a copy so callers can't change the open set; an empty set yields the shared
        // immutable empty list.
        if (!openDialogIds.isEmpty()) {
            return new ArrayList<Long>(openDialogIds);
        }
        return Collections.emptyList();
    }

    @Override
    protected final boolean isSocketOpen() {
        // Reflects only the transport state, unlike isConnected, which also needs a session notice
        // to have arrived.
        return socket != null && socket.connected();
    }

    // ===== Action sending =====

    @Override
    public final boolean sendAction(ActionBase action) {
        // The time is stamped before any check, so even a rejected send postpones stopIfIdle.
        lastActivityTime = System.currentTimeMillis() / 1000;
        if (socket == null) {
            return false;
        }
        // Token and auth actions set up the session, so they only need an instance to exist. Every
        // other action also needs isInstanceReady from SocketController to be true.
        boolean isInitAction = (action instanceof ActionGetToken) || (action instanceof ActionAuth);
        boolean ready = isInitAction
            ? hasInstance()
            : isInstanceReady();
        if (!ready) {
            return false;
        }
        if (socket == null) {
            return false;
        }
        JSONObject payload = null;
        try {
            // The action goes to a JSON string through Gson and is then reparsed as an org.json
            // object, the payload form the Socket.IO client emits. A parse failure leaves payload
            // null, and the send returns false.
            payload = new JSONObject((new Gson()).toJson(action));
        } catch (JSONException ignored) {
        }
        if (payload == null || socket == null) {
            return false;
        }
        // The emit uses no acknowledgement, so true means only that the event was handed to the
        // socket, not that the server received it.
        socket.emit("action", payload);
        return ready;
    }

    // ===== Lifecycle =====

    @Override
    public final void authorize() {
        SocketManager.getInstance();
        String clientId = AppPreferences.getInstance().getString(AppPreferences.CLIENT_ID);
        String pushToken = AppPreferences.getInstance().getString(AppPreferences.PUSH_TOKEN);
        String extraF = AppPreferences.getInstance().getString(AppPreferences.EXTRA_ID);
        // Any of these preference values may be absent; the two extra values are only sent
        // together, when extraF is non-empty and extraG is non-null.
        Integer extraG = AppPreferences.getInstance().getInt(AppPreferences.EXTRA_NUMBER);

        ActionBase action;
        // A stored auth token means a session already exists, so ActionAuth reuses it; otherwise
        // ActionGetToken asks the server for a token, sending the push token and the device model.
        // The AUTH_TOKEN branch of onNotice stores the token that this check looks for.
        if (AppPreferences.getInstance().contains(AppPreferences.AUTH_TOKEN)) {
            ActionAuth auth = new ActionAuth();
            auth.setAuthToken(AppPreferences.getInstance()
                .getString(AppPreferences.AUTH_TOKEN));
            action = auth;
        } else {
            ActionGetToken getToken = new ActionGetToken();
            getToken.setPushToken(pushToken);
            getToken.setRequestMode();
            getToken.setDeviceModel(Build.MODEL);
            action = getToken;
        }

        // Both branches produce ActionAuth or ActionGetToken, and this cast needs both classes to
        // implement IActionRegister.
        IActionRegister register = (IActionRegister) action;
        register.setValueB(clientId);
        register.setValueA(DeviceInfo.getDeviceId());
        if (!TextUtils.isEmpty(extraF) && extraG != null) {
            register.setValueF(extraF);
            register.setValueG(extraG);
        }
        register.setValueC(DeviceInfo.getAppVersion());
        // A missing stored device id is sent as the literal string "null".
        register.setValueD(AppPreferences.getInstance().getStringOrDefault(AppPreferences.DEVICE_ID, "null"));
        register.setValueE(TimeZone.getDefault().getID());
        register.setValueH(Locale.getDefault().getLanguage());

        // The action goes through the global controller instance rather than through this object
        // directly.
        SocketController.getInstance().sendAction(action);
    }

    @Override
    public final void disconnect() {
        // Only forgets the open dialogs; the socket stays as it is. With the set empty, neither
        // onSocketDisconnect nor stopIfIdle keeps the connection alive on behalf of a dialog.
        openDialogIds.clear();
    }

    @Override
    public final void resetSession() {
        if (socket != null) {
            // After this, sendAction returns false until connect builds a new socket.
            connected = false;
            socket.close();
            // Dropping the reference makes the next connect build a new socket and makes
            // isConnected report false.
            socket = null;
        }
    }

    // ===== Connection setup =====

    @Override
    public final void connect() {
        if (socket != null) {
            // Listeners are removed before the close, so events from the old socket no longer
            // reach this handler.
            socket.off();
            resetSession();
        }
        try {
            IO.Options opts = new IO.Options();
            // The socket uses only the websocket transport, with no polling fallback, on the path
            // /android. The client reconnects by itself and waits up to 120000 ms (two minutes)
            // for a connection; the WebSocket factory comes from DnsClients.createClient.
            opts.transports = new String[]{"websocket"};
            opts.reconnection = true;
            opts.path = "/android";
            opts.timeout = 120000L;
            opts.webSocketFactory = DnsClients.createClient();

            // The server URL is read from Firebase Remote Config on every connect, so a changed
            // value applies on the next connect. A malformed URL returns early with socket still
            // null, and sendAction then returns false.
            socket = IO.socket(FirebaseRemoteConfig.getInstance().getString(RemoteConfigKeys.SOCKET_URL), opts);
        } catch (URISyntaxException e) {
            return;
        }
        // Registered on the manager's transport event, which Socket.IO raises each time it creates
        // a transport.
        socket.io().on("transport", new TransportHeadersListener());

        // Connect, pong, connect-error and reconnecting events go to listener objects that are
        // given this handler; notice and disconnect events go to the static handlers below.
        socket.on(Socket.EVENT_CONNECT, new SocketCallbackListener(this))
              .on("notice", args -> onNotice(this, args))
              .on(Socket.EVENT_DISCONNECT, args -> onSocketDisconnect(this, args))
              .on("pong", new SocketEventListener(this))
              .on(Socket.EVENT_CONNECT_ERROR, new SocketUpdateListener(this))
              .on("reconnecting", new ReconnectingListener(this));

        // This returns before the link is up; outcomes arrive through the listeners registered
        // above.
        socket.connect();
    }

    // ===== Event handlers =====

    public static void onSocketDisconnect(SocketIOHandler handler, Object[] args) {
        // Runs on every disconnect: it refreshes the notification, clears connected and broadcasts
        // SOCKET_CLOSE before deciding whether to reconnect.
        handler.updateNotification();
        handler.connected = false;
        Intent intent = new Intent("com.quasabex.talk.messages.receiverIO")
            .putExtra("notice", NoticeEnum.SOCKET_CLOSE);
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
        new Gson().toJson(args);
        // Reconnects only while something needs the socket: the main screen is visible, a search
        // is running, or a dialog is open. For example, with the main screen hidden, no search and
        // an empty set, the socket stays down and stopIfIdle can stop the service later.
        if (MainActivity.isVisible || MainActivity.isSearching || !handler.openDialogIds.isEmpty()) {
            handler.connect();
        }
    }

    public static void onSocketException(SocketIOHandler handler) {
        // Only the first error since the last notice or restart updates the notification and
        // broadcasts; three connect errors in a row, for example, give one broadcast.
        if (!handler.socketError) {
            handler.updateNotification();
            Intent intent = new Intent("com.quasabex.talk.messages.receiverIO")
                .putExtra("notice", NoticeEnum.SOCKET_EXCEPTION);
            LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
        }
        handler.socketError = true;
    }

    public static void stopIfIdle(SocketIOHandler handler) {
        // All four conditions must hold. For example, with lastActivityTime at 1000, the time test
        // passes only once the clock reads 1121 seconds or later, because 1000 + 120 < now.
        if (!MainActivity.isVisible
            && !MainActivity.isSearching
            && handler.openDialogIds.isEmpty()
            && handler.lastActivityTime + 120L < System.currentTimeMillis() / 1000) {
            // The session is closed before the service is stopped; a null context skips the stop,
            // and any failure from stopService is swallowed.
            handler.resetSession();
            Context context = AppContextHolder.getContext();
            if (context != null) {
                try {
                    context.stopService(new Intent(context, SocketService.class));
                } catch (Throwable ignored) {
                }
            }
        }
    }

    // Maps a notice to the Gson type of its payload; null for notices that are not handled.
    private static Type resolveNoticeType(NoticeEnum noticeEnum) {
        // Each type is the payload class that MessageIOHandler casts the notice's data to. A null
        // result makes onNotice drop the notice without any broadcast.
        switch (noticeEnum) {
            case DIALOG_CLOSED:
                return new TypeToken<Notice<DialogClosedModel>>() {}.getType();
            case AUTH_TOKEN:
                return new TypeToken<Notice<AuthTokenModel>>() {}.getType();
            case NEW_MESSAGE:
                return new TypeToken<Notice<MessageModel>>() {}.getType();
            case DIALOG_INFO:
                return new TypeToken<Notice<DialogInfoModel>>() {}.getType();
            case DIALOG_OPENED:
                return new TypeToken<Notice<DialogModel>>() {}.getType();
            case PURCHASE_CHANGED:
                return new TypeToken<Notice<PurchaseModel>>() {}.getType();
            case ERROR:
                return new TypeToken<Notice<NoticeError>>() {}.getType();
            case SEARCH_OUT:
                return new TypeToken<Notice<SearchOutModel>>() {}.getType();
            case DIALOG_PAID:
                return new TypeToken<Notice<DialogPaidModel>>() {}.getType();
            case SEARCH_SUCCESS:
                return new TypeToken<Notice<SearchSuccessModel>>() {}.getType();
            case READ_MESSAGES:
                return new TypeToken<Notice<MessagesReadModel>>() {}.getType();
            case ONLINE_COUNT:
                return new TypeToken<Notice<OnlineModel>>() {}.getType();
            case DIALOG_TYPING:
                return new TypeToken<Notice<TypingModel>>() {}.getType();
            case CAPTCHA_VERIFY:
                return new TypeToken<Notice<CaptchaModel>>() {}.getType();
            // Notice kinds not listed here, such as SOCKET_CLOSE and SOCKET_EXCEPTION, map to
            // null.
            default:
                return null;
        }
    }

    public static void onNotice(SocketIOHandler handler, Object[] args) {
        // Any incoming notice event, even a malformed one, resets the error latch before the
        // payload is checked.
        handler.socketError = false;
        if (args.length == 0) return;

        if (!(args[0] instanceof JSONObject)) return;

        JSONObject json = (JSONObject) args[0];
        Objects.toString(json);

        // Events without a notice name, or with a name that Notice.getNoticeEnum doesn't map, are
        // dropped without a broadcast.
        if (!json.has("notice")) return;

        String noticeName = json.optString("notice", null);
        NoticeEnum noticeEnum = Notice.getNoticeEnum(noticeName);
        if (noticeEnum == null) return;

        Type noticeType = resolveNoticeType(noticeEnum);
        if (noticeType == null) return;

        // These three kinds leave connected unchanged; every other handled kind sets it true,
        // which is what isConnected then reports.
        boolean isErrorOrOnline = noticeEnum == NoticeEnum.ERROR
            || noticeEnum == NoticeEnum.ONLINE_COUNT
            || noticeEnum == NoticeEnum.CAPTCHA_VERIFY;
        if (!isErrorOrOnline) {
            handler.connected = true;
        }

        String jsonStr = json.toString();
        Gson gson = handler.gson;
        // The type from resolveNoticeType lets Gson build the typed data that each switch branch
        // casts; JSON that doesn't fit the model makes Gson throw here.
        Notice notice = gson.fromJson(jsonStr, noticeType);
        HashSet openDialogIds = handler.openDialogIds;

        switch (noticeEnum) {

            case DIALOG_CLOSED:
                // Forgetting the dialog means reconnect and idle checks no longer count it as
                // open.
                openDialogIds.clear();
                handler.updateNotification();
                break;

            case AUTH_TOKEN:
                openDialogIds.clear();
                // The cast matches the AuthTokenModel type chosen in resolveNoticeType.
                handler.authInfo = (AuthTokenModel) notice.getData();

                // Process config
                if (handler.authInfo.getConfig() != null) {
                    AppPreferences prefs = AppPreferences.getInstance();

                    prefs.putString(AppPreferences.RULES_TALK,
                        handler.authInfo.getConfig().getRulesTalk());
                    prefs.putString(AppPreferences.RULES_ADULT,
                        handler.authInfo.getConfig().getRulesAdult());

                    // A null rules role removes the stored value instead of storing null.
                    if (handler.authInfo.getConfig().getRulesRole() == null) {
                        prefs.remove(AppPreferences.RULES_ROLE);
                    } else {
                        prefs.putString(AppPreferences.RULES_ROLE,
                            handler.authInfo.getConfig().getRulesRole());
                    }

                    prefs.putBoolean(AppPreferences.RULES_ENABLED,
                        handler.authInfo.getConfig().isRulesEnable());

                    // Without a voice config, both voice flags are forced off and the stored
                    // second limits keep their old values.
                    if (handler.authInfo.getConfig().getVoiceConfig() == null) {
                        prefs.putBoolean(AppPreferences.VOICE_ENABLED, Boolean.FALSE);
                        prefs.putBoolean(AppPreferences.VOICE_AUTO_PLAY, Boolean.FALSE);
                    } else {
                        prefs.putBoolean(AppPreferences.VOICE_ENABLED,
                            handler.authInfo.getConfig().getVoiceConfig().isEnable());
                        prefs.putBoolean(AppPreferences.VOICE_AUTO_PLAY,
                            handler.authInfo.getConfig().getVoiceConfig().isBeta());
                        prefs.putInt(
                            handler.authInfo.getConfig().getVoiceConfig().getMaxSeconds(),
                            AppPreferences.VOICE_KEY_C);
                        prefs.putInt(
                            handler.authInfo.getConfig().getVoiceConfig().getMinSeconds(),
                            AppPreferences.VOICE_KEY_B);
                        prefs.putInt(
                            handler.authInfo.getConfig().getVoiceConfig().getAvailableSeconds(),
                            AppPreferences.VOICE_KEY_A);
                    }

                    // Each report-reason list is stored as a JSON string; getReportReasons must be
                    // non-null whenever a config is present.
                    String reportB = gson.toJson(handler.authInfo.getConfig().getReportReasons().getAdult());
                    prefs.putString(AppPreferences.REPORT_REASONS_B, reportB);

                    String reportA = gson.toJson(handler.authInfo.getConfig().getReportReasons().getCommunication());
                    prefs.putString(AppPreferences.REPORT_REASONS_A, reportA);

                    String reportC = gson.toJson(handler.authInfo.getConfig().getReportReasons().getRole());
                    prefs.putString(AppPreferences.REPORT_REASONS_C, reportC);

                    prefs.putBoolean(AppPreferences.SUBS_DISABLED,
                        handler.authInfo.getConfig().isSubsDisabled());

                    // A missing alert clears the stored one. A new alert is written only when its
                    // toString differs from the cached alert, so an unchanged alert keeps its
                    // stored form.
                    AlertInfo newAlertInfo = handler.authInfo.getConfig().getAlertInfo();
                    if (newAlertInfo == null) {
                        prefs.remove(AppPreferences.ALERT_INFO);
                    } else {
                        AlertInfo currentAlertInfo = DeviceInfo.getCachedAlertInfo();
                        if (currentAlertInfo == null ||
                            !newAlertInfo.toString().equals(currentAlertInfo.toString())) {
                            prefs.putString(AppPreferences.ALERT_INFO,
                                new Gson().toJson(newAlertInfo));
                        }
                    }
                }

                // These lines sit outside the config block, so every AUTH_TOKEN notice updates the
                // user id and the token that authorize sends next time.
                AppPreferences.getInstance().putLong(AppPreferences.USER_ID,
                    handler.authInfo.getId());
                AppPreferences.getInstance().putString(AppPreferences.AUTH_TOKEN,
                    handler.authInfo.getTokenInfo().getAuthToken());

                // A paid type marks the user as paid and stores the type. No paid type marks the
                // user unpaid, sets PAID_FLAG and removes the type; PURCHASE_CHANGED follows the
                // same rule.
                if (handler.authInfo.getTokenInfo().getPaidType() != null) {
                    FeatureFlags.setPaid(true);
                    AppPreferences.getInstance().putInt(
                        handler.authInfo.getTokenInfo().getPaidType(),
                        AppPreferences.PAID_TYPE);
                } else {
                    FeatureFlags.setPaid(false);
                    AppPreferences.getInstance().putBoolean(AppPreferences.PAID_FLAG, Boolean.TRUE);
                    AppPreferences.getInstance().remove(AppPreferences.PAID_TYPE);
                }

                // The server's anonymous dialog is left when the chat screen isn't resumed and
                // DialogCleanup matches its id. Otherwise it becomes the open dialog, and since
                // the set was cleared above, it is then the only id.
                Long anonDialogId = handler.authInfo.getStatusInfo().getAnonDialogId();
                if (anonDialogId != null) {
                    if (ChatFragment.fragmentResumed == false
                        && DialogCleanup.matchesStoredId(anonDialogId)) {
                        ActionAnonDialogLeave leaveAction = new ActionAnonDialogLeave();
                        leaveAction.setDialogId(anonDialogId);
                        handler.sendAction(leaveAction);
                    } else {
                        openDialogIds.add(anonDialogId);
                    }
                }

                // Ages and audio chat settings are handled in a second config block; getAgesConfig
                // must be non-null whenever a config is present.
                if (handler.authInfo.getConfig() != null) {
                    AppPreferences prefs = AppPreferences.getInstance();

                    if (handler.authInfo.getConfig().getAgesConfig().getAdult() == null) {
                        prefs.remove(AppPreferences.AGES_FIRST_SET);
                    } else {
                        prefs.putBoolean(AppPreferences.AGES_FIRST_SET, Boolean.TRUE);
                    }

                    if (handler.authInfo.getConfig().getAgesConfig().getRole() == null) {
                        prefs.remove(AppPreferences.AGES_SECOND_SET);
                        prefs.remove(AppPreferences.AGES_SECOND_VALUE);
                    } else {
                        prefs.putBoolean(AppPreferences.AGES_SECOND_SET, Boolean.TRUE);
                        prefs.putBoolean(AppPreferences.AGES_SECOND_VALUE,
                            handler.authInfo.getConfig().getAgesConfig().getRole().isDisableGender());
                    }

                    AudioChatConfig audioConfig = handler.authInfo.getConfig().getAudioChatConfig();
                    // Audio chat settings are replaced only when the server version differs from
                    // the stored one, and -1 is the default when nothing is stored. For example,
                    // with 3 stored and 4 from the server, six keys are removed, then the version,
                    // both counts, the chance and the URL are written, and the two extra keys stay
                    // removed.
                    if (audioConfig != null && audioConfig.getChatVersion() != null) {
                        int savedVersion = prefs.getIntOrDefault(AppPreferences.AUDIO_CHAT_VERSION, -1);
                        if (savedVersion != audioConfig.getChatVersion()) {
                            prefs.remove(AppPreferences.AUDIO_CHAT_FIRST_COUNT);
                            prefs.remove(AppPreferences.AUDIO_CHAT_CHANCE);
                            prefs.remove(AppPreferences.AUDIO_CHAT_MAX_COUNT);
                            prefs.remove(AppPreferences.AUDIO_CHAT_URL);
                            prefs.remove(AppPreferences.AUDIO_CHAT_EXTRA_1);
                            prefs.remove(AppPreferences.AUDIO_CHAT_EXTRA_2);

                            prefs.putInt(audioConfig.getChatVersion(), AppPreferences.AUDIO_CHAT_VERSION);
                            prefs.putInt(audioConfig.getChatCountFirst(), AppPreferences.AUDIO_CHAT_FIRST_COUNT);
                            prefs.putInt(audioConfig.getChatCountMax(), AppPreferences.AUDIO_CHAT_MAX_COUNT);
                            prefs.putString(AppPreferences.AUDIO_CHAT_CHANCE, audioConfig.getChatChance());
                            prefs.putString(AppPreferences.AUDIO_CHAT_URL, audioConfig.getChatUrl());
                        }
                    }
                }

                handler.updateNotification();

                // In the background with a dialog open, the first open id is asked for its info;
                // the DIALOG_INFO branch below may then post a notification.
                if (!ApplicationChat.isInForeground() && !openDialogIds.isEmpty()) {
                    SocketManager socketManager = SocketManager.getInstance();
                    Long dialogId = handler.getActiveDialogIds().get(0);
                    socketManager.getClass();
                    ActionDialogInfo dialogInfoAction = new ActionDialogInfo();
                    dialogInfoAction.setDialogId(dialogId);
                    SocketController.getInstance().sendAction(dialogInfoAction);
                    break;
                }
                break;

            case NEW_MESSAGE:
                // The randomId echoed back removes the matching entry from the unsent queue, so
                // the message no longer counts as pending.
                MessageModel messageModel = (MessageModel) notice.getData();
                UnsentMessagesSingleton.getInstance().removeByRequestId(messageModel.getRandomId());
                break;

            case DIALOG_INFO:
                DialogModel dialogModel = (DialogInfoModel) notice.getData();
                // This acts only in the background with a dialog open. If the newest message, the
                // last one in the list, came from someone else and is unread, notification
                // settings are applied and a notification is posted for that dialog.
                if (!ApplicationChat.isInForeground() && !openDialogIds.isEmpty()) {
                    if (dialogModel.getMessages() != null && !dialogModel.getMessages().isEmpty()) {
                        int msgCount = dialogModel.getMessages().size();
                        MessageModel lastMessage = dialogModel.getMessages().get(msgCount - 1);
                        Long senderId = lastMessage.getSenderId();
                        Long userId = AppPreferences.getInstance().getLong(AppPreferences.USER_ID);

                        // senderId must be non-null because equals is called on it; a missing
                        // stored user id just compares as unequal.
                        if (!senderId.equals(userId) && !lastMessage.isRead()) {
                            DialogUtils.applyNotificationSettings(true);
                            NotificationHelper.sendMessageNotification(
                                "У вас есть новые сообщения", dialogModel.getId());
                            break;
                        }
                        break;
                    }
                    break;
                }
                break;

            case DIALOG_OPENED:
                DialogModel openedDialog = (DialogModel) notice.getData();
                // The open set is replaced by this single id, which is also recorded through
                // DialogCleanup.markDialogOpened.
                openDialogIds.clear();
                openDialogIds.add(openedDialog.getId());
                DialogCleanup.markDialogOpened(openedDialog.getId());
                handler.updateNotification();
                break;

            case PURCHASE_CHANGED:
                PurchaseModel purchaseModel = (PurchaseModel) notice.getData();
                // wasPaid is read before the flag changes, so analytics fire only on a real
                // switch: unpaid to paid logs the on event, paid to unpaid logs the off event, and
                // a repeat of the same state logs nothing.
                boolean wasPaid = FeatureFlags.isPaid();

                if (purchaseModel.getPaidType() != null) {
                    if (!wasPaid) {
                        AppMetricaLogger.reportSectionJson(
                            R.string.event_subs_changed,
                            AppContextHolder.getContext().getString(R.string.event_purchase),
                            AppContextHolder.getContext().getString(R.string.event_subs_on),
                            AppContextHolder.getContext().getString(R.string.success));
                    }
                    FeatureFlags.setPaid(true);
                    AppPreferences.getInstance().putInt(purchaseModel.getPaidType(), AppPreferences.PAID_TYPE);
                } else {
                    if (wasPaid) {
                        AppMetricaLogger.reportSectionJson(
                            R.string.event_subs_changed,
                            AppContextHolder.getContext().getString(R.string.event_purchase),
                            AppContextHolder.getContext().getString(R.string.event_subs_off),
                            AppContextHolder.getContext().getString(R.string.success));
                    }
                    FeatureFlags.setPaid(false);
                    AppPreferences.getInstance().putBoolean(AppPreferences.PAID_FLAG, Boolean.TRUE);
                    AppPreferences.getInstance().remove(AppPreferences.PAID_TYPE);
                }
                break;

            case ERROR:
                // The error is reported to AppMetrica with its id as the key and its description
                // as the value; errorId must be non-null because toString is called on it.
                NoticeError errorModel = (NoticeError) notice.getData();
                Integer errorId = errorModel.getId();
                String errorDesc = errorModel.getDescription();
                String eventLabel = AppContextHolder.getContext().getString(R.string.event_socket);
                AppMetrica.reportEvent(
                    "[" + eventLabel + "] \u041e\u0448\u0438\u0431\u043a\u0430",
                    Collections.singletonMap(errorId.toString(), errorDesc));
                break;

            default:
                break;
        }

        // The breaks inside the branches only leave the switch, so every notice that resolves to a
        // type reaches this point, including kinds the switch ignores. It is broadcast after the
        // state above has changed, so receivers see the new open set and flags.
        Intent broadcastIntent = new Intent("com.quasabex.talk.messages.receiverIO");
        // The notice goes in as its enum, as the local socket notices do, and the payload as an
        // extra, so Notice must be Serializable or Parcelable.
        broadcastIntent.putExtra("notice", noticeEnum);
        if (notice != null) {
            broadcastIntent.putExtra("data", notice);
        }
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(broadcastIntent);
        // Once each notice has been broadcast, pending sends are handed to sendPendingAsync in
        // SocketController.
        handler.sendPendingAsync();
    }

    public static void restart(SocketIOHandler handler) {
        // Clearing both flags lets the next exception broadcast and keeps isConnected false until
        // a fresh session notice. The existing socket is reused; authorize only re-sends auth or a
        // token request.
        handler.socketError = false;
        handler.connected = false;
        handler.updateNotification();
        handler.authorize();
    }
}
