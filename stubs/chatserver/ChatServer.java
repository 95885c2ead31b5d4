// Stand-in for the app's chat server, which can't be had here: a small working replacement that
// pairs searchers and relays their dialogs over Socket.IO 2 (path /android), with its REST side in
// RestApi. It listens on 127.0.0.1 only and keeps everything in memory.
package chatserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.quasabex.talk.messages.action.ActionEnum;
import com.quasabex.talk.messages.notice.NoticeEnum;
import com.quasabex.talk.messages.notice.NoticeError;

import io.netty.channel.EventLoopGroup;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Start with {@link #start(int)} or {@link #start(int, int, boolean)} and end with {@link #stop()};
 * {@link #main} does the same from the command line. Clients emit "action" events whose "action"
 * key is an {@link ActionEnum} wire name; the server emits "notice" events
 * {@code {notice: NoticeEnum wire name, data: {...}}}.
 */
public final class ChatServer implements AutoCloseable {
    public static final String PATH = "/android";
    static final int MAX_MESSAGE_LENGTH = 1000;
    static final int MAX_OPEN_DIALOGS = 1;
    static final SecureRandom RANDOM = new SecureRandom();

    private final SocketIOServer io;
    final RestApi rest;
    private final int port;
    private final boolean captcha;

    // All state below is guarded by this.
    final Map<String, User> usersByToken = new HashMap<>();
    private final Map<Long, Dialog> dialogs = new HashMap<>();
    private final Set<User> searching = new LinkedHashSet<>();
    private final Set<SocketIOClient> trackers = new LinkedHashSet<>();
    final Map<String, String> captchas = new HashMap<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();
    private Map<String, Object> alert;
    private Map<String, Object> audioChat;
    private long nextUserId = System.currentTimeMillis() / 1000;
    private long nextDialogId = System.currentTimeMillis();
    private long nextMessageId = System.currentTimeMillis();

    static final class User {
        final long id;
        final String token;
        final Set<SocketIOClient> clients = new LinkedHashSet<>();
        String pushToken;
        Integer pushType;
        Search search;
        String captchaId;
        boolean human;
        boolean paid;

        User(long id, String token) {
            this.id = id;
            this.token = token;
        }
    }

    /** One SEARCH_RUN: the room, the own sex and age, and the wished partner's. */
    record Search(String room, String mySex, String wishSex, int[] myAge, List<int[]> wishAge, boolean voiceOff) {
        boolean wants(Search other) {
            if (!room.equals(other.room)) return false;
            if (!wishSex.isEmpty() && !wishSex.equalsIgnoreCase(other.mySex)) return false;
            if (wishAge.isEmpty()) return true;
            if (other.myAge == null) return false;
            for (int[] r : wishAge) {
                if (r[0] <= other.myAge[1] && other.myAge[0] <= r[1]) return true;
            }
            return false;
        }
    }

    static final class Dialog {
        final long id;
        final User[] users;
        final String room;
        final boolean supportVoice;
        final long createTime = now();
        long updateTime = createTime;
        boolean closed;
        final List<Map<String, Object>> messages = new ArrayList<>();

        Dialog(long id, User a, User b, String room, boolean supportVoice) {
            this.id = id;
            this.users = new User[]{a, b};
            this.room = room;
            this.supportVoice = supportVoice;
        }

        boolean has(User u) {
            return users[0] == u || users[1] == u;
        }

        User other(User u) {
            return users[0] == u ? users[1] : users[0];
        }

        Map<String, Object> toMap() {
            // Copies: the notice is encoded later, on a Netty thread, outside the lock.
            List<Map<String, Object>> copies = messages.stream().map(m -> (Map<String, Object>) new LinkedHashMap<>(m)).toList();
            return map("id", id, "interlocutors", List.of(users[0].id, users[1].id), "messages", copies,
                "createTime", createTime, "updateTime", updateTime, "close", closed, "paid", users[0].paid || users[1].paid,
                "supportVoice", supportVoice);
        }
    }

    @SuppressWarnings("unchecked")
    private ChatServer(int port, int restPort, boolean captcha) throws IOException {
        this.port = port;
        this.captcha = captcha;
        this.rest = new RestApi(this, restPort);
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setContext(PATH);
        config.getSocketConfig().setReuseAddress(true);
        io = new SocketIOServer(config);
        io.addEventListener("action", Map.class, (client, data, ack) -> onAction(client, data));
        io.addDisconnectListener(this::onDisconnect);
    }

    /**
     * Starts on the given port; REST on -Dchatserver.restPort or port+1, captcha per
     * -Dchatserver.captcha. Port 0 takes free ports for both.
     */
    public static ChatServer start(int port) {
        int restPort = port == 0 ? 0 : Integer.getInteger("chatserver.restPort", port + 1);
        return start(port, restPort, Boolean.getBoolean("chatserver.captcha"));
    }

    /** Starts the socket side on port and REST on restPort (0: a free one); captcha asks searchers to solve one. */
    public static ChatServer start(int port, int restPort, boolean captcha) {
        ChatServer server;
        try {
            server = new ChatServer(port == 0 ? freePort() : port, restPort, captcha);
        } catch (IOException e) {
            throw new IllegalStateException("REST port " + restPort + ": " + e, e);
        }
        server.rest.start(); // started first: a started HttpServer frees its port on stop
        try {
            server.io.start();
        } catch (Exception e) { // Netty rethrows a failed bind unchecked
            server.stop();
            throw new IllegalStateException("port " + server.port + ": " + e, e);
        }
        return server;
    }

    public void stop() {
        rest.stop();
        // SocketIOServer.stop() waits out Netty's 2 s quiet period twice; start its event loops'
        // shutdown without one first, so that stop returns at once.
        for (String group : new String[]{"bossGroup", "workerGroup"}) {
            try {
                Field f = SocketIOServer.class.getDeclaredField(group);
                f.setAccessible(true);
                ((EventLoopGroup) f.get(io)).shutdownGracefully(0, 5, TimeUnit.SECONDS);
            } catch (ReflectiveOperationException | RuntimeException e) {
                // the plain stop below still works, only slower
            }
        }
        io.stop();
    }

    @Override
    public void close() {
        stop();
    }

    public int getPort() {
        return port;
    }

    public int getRestPort() {
        return rest.port();
    }

    /** The socket URL for IO.socket, used with path {@link #PATH}. */
    public String getSocketUrl() {
        return "http://127.0.0.1:" + port;
    }

    /** The REST base, ending in "/": billing/, support/ and voice/ lie under it. */
    public String getRestUrl() {
        return rest.baseUrl() + "api/v1/";
    }

    /** The paid type a user marked paid holds: the type of the catalogue's month product. */
    static final int PAID_TYPE = 2;

    /**
     * Nobody has paid unless a test's own call says so: a user marked here is paid (its dialogs, its
     * auth answer's paidType) and its clients are told by PURCHASE_CHANGED when that changes.
     */
    public synchronized void setPaid(String token, boolean paid) {
        User u = usersByToken.get(token);
        if (u.paid == paid) return;
        u.paid = paid;
        notice(u, NoticeEnum.PURCHASE_CHANGED, map("paidType", paidType(u)));
    }

    /** A test's own alert card (AlertInfo's keys) for the auth answer's config; null sends none. */
    public synchronized void setAlert(Map<String, Object> alert) {
        this.alert = alert;
    }

    /** A test's own audio-chat promo config (AudioChatConfig's keys) for the auth answer's config; null sends none. */
    public synchronized void setAudioChatConfig(Map<String, Object> audioChat) {
        this.audioChat = audioChat;
    }

    private static Integer paidType(User u) {
        return u.paid ? PAID_TYPE : null;
    }

    /** The reports taken so far, oldest first. */
    public synchronized List<Map<String, Object>> getReports() {
        return new ArrayList<>(reports);
    }

    /** Usage: ChatServer [port] [--captcha]; or -Dchatserver.port, -Dchatserver.restPort, -Dchatserver.captcha=true. */
    public static void main(String[] args) {
        int port = Integer.getInteger("chatserver.port", 3000);
        boolean captcha = Boolean.getBoolean("chatserver.captcha");
        for (String arg : args) {
            if (arg.equals("--captcha")) captcha = true;
            else port = Integer.parseInt(arg);
        }
        ChatServer server = start(port, Integer.getInteger("chatserver.restPort", port + 1), captcha);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("chat server on " + server.getSocketUrl() + PATH + ", REST on " + server.getRestUrl()
            + (captcha ? ", captcha on" : ""));
    }

    // ===== socket side =====

    private synchronized void onAction(SocketIOClient client, Map<String, Object> data) {
        ActionEnum action = null;
        for (ActionEnum a : ActionEnum.values()) {
            if (a.getMethodName().equals(data.get("action"))) action = a;
        }
        if (action == null) {
            error(client, NoticeError.MethodNotFound, null);
            return;
        }
        User user = userOf(client);
        switch (action) {
            case GET_TOKEN -> {
                User u = new User(++nextUserId, UUID.randomUUID().toString());
                u.pushToken = str(data.get("pushToken"));
                usersByToken.put(u.token, u);
                bind(client, u);
            }
            case AUTH -> {
                User u = usersByToken.get(str(data.get("authToken")));
                if (u == null) error(client, NoticeError.AuthTokenNotFound, null);
                else bind(client, u);
            }
            default -> {
                if (user == null) error(client, NoticeError.Unauthorized, null);
                else onUserAction(client, user, action, data);
            }
        }
    }

    private void onUserAction(SocketIOClient client, User user, ActionEnum action, Map<String, Object> data) {
        switch (action) {
            case PUSH_TOKEN -> {
                user.pushToken = str(data.get("pushToken"));
                user.pushType = data.get("type") instanceof Number n ? n.intValue() : null;
            }
            case ONLINE_TRACK -> {
                if (Boolean.TRUE.equals(data.get("on"))) {
                    trackers.add(client);
                    notice(client, NoticeEnum.ONLINE_COUNT, onlineCount());
                } else {
                    trackers.remove(client);
                }
            }
            case SEARCH_RUN -> search(client, user, data);
            case SEARCH_OUT -> {
                searching.remove(user);
                user.search = null;
                notice(user, NoticeEnum.SEARCH_OUT, map());
                sendOnlineCounts();
            }
            case CAPTCHA_VERIFY -> {
                String text = user.captchaId == null ? null : captchas.remove(user.captchaId);
                String solution = str(data.get("solution"));
                boolean ok = text != null && solution != null && text.equalsIgnoreCase(solution.trim());
                user.captchaId = null;
                user.human |= ok;
                notice(client, NoticeEnum.CAPTCHA_VERIFY, map("solution", ok));
            }
            default -> onDialogAction(client, user, action, data);
        }
    }

    private void search(SocketIOClient client, User user, Map<String, Object> data) {
        long open = dialogs.values().stream().filter(d -> !d.closed && d.has(user)).count();
        if (open >= MAX_OPEN_DIALOGS) {
            error(client, NoticeError.LimitOpenAnonDialogs, null);
            return;
        }
        if (captcha && !user.human) {
            if (user.captchaId != null) captchas.remove(user.captchaId);
            user.captchaId = UUID.randomUUID().toString();
            captchas.put(user.captchaId, RestApi.randomText());
            error(client, NoticeError.CaptchaRequire, map("captchaImage", rest.baseUrl() + "captcha/" + user.captchaId + ".png"));
            return;
        }
        String room = Boolean.TRUE.equals(data.get("role")) ? "role" : Boolean.TRUE.equals(data.get("isAdult")) ? "adult" : "communication";
        List<int[]> wishAge = new ArrayList<>();
        if (data.get("wishAge") instanceof List<?> list) {
            for (Object range : list) {
                int[] r = range(range);
                if (r != null) wishAge.add(r);
            }
        }
        Search search = new Search(room, strOr(data.get("mySex")), strOr(data.get("wishSex")), range(data.get("myAge")),
            wishAge, Boolean.TRUE.equals(data.get("isVoiceDisable")));
        searching.remove(user);
        for (User other : searching) {
            if (search.wants(other.search) && other.search.wants(search)) {
                searching.remove(other);
                Dialog d = new Dialog(++nextDialogId, other, user, room, !search.voiceOff() && !other.search.voiceOff());
                other.search = null;
                user.search = null;
                dialogs.put(d.id, d);
                notice(other, NoticeEnum.DIALOG_OPENED, d.toMap());
                notice(user, NoticeEnum.DIALOG_OPENED, d.toMap());
                sendOnlineCounts();
                return;
            }
        }
        user.search = search;
        searching.add(user);
        notice(client, NoticeEnum.SEARCH_SUCCESS, map());
        sendOnlineCounts();
    }

    private void onDialogAction(SocketIOClient client, User user, ActionEnum action, Map<String, Object> data) {
        Dialog d = dialogs.get(num(data.get("dialogId")));
        if (d == null || !d.has(user)) {
            error(client, NoticeError.NotYourDialog, null);
            return;
        }
        User other = d.other(user);
        switch (action) {
            case ANON_MESSAGE -> {
                String text = strOr(data.get("message"));
                Integer fileId = data.get("fileId") instanceof Number n ? n.intValue() : null;
                if (d.closed) error(client, NoticeError.AnonDialogClosed, null);
                else if (text.length() > MAX_MESSAGE_LENGTH) error(client, NoticeError.TooLongMessage, null);
                else if (fileId == null && text.isBlank()) error(client, NoticeError.TooShortMessage, null);
                else if (fileId != null && !rest.hasVoice(fileId)) error(client, NoticeError.WrongData, null);
                else {
                    d.updateTime = now();
                    Map<String, Object> m = map("id", ++nextMessageId, "dialogId", d.id, "senderId", user.id,
                        "message", text, "messageType", fileId == null ? "TEXT" : "FILE_AUDIO", "fileId", fileId,
                        "createTime", d.updateTime, "read", false);
                    d.messages.add(m);
                    Map<String, Object> echo = new LinkedHashMap<>(m);
                    echo.put("randomId", str(data.get("randomId")));
                    notice(user, NoticeEnum.NEW_MESSAGE, echo);
                    notice(other, NoticeEnum.NEW_MESSAGE, echo);
                }
            }
            case ANON_READ_MESSAGES -> {
                Long last = num(data.get("lastMessageId"));
                List<Long> reads = new ArrayList<>();
                for (Map<String, Object> m : d.messages) {
                    long id = (Long) m.get("id");
                    if ((Long) m.get("senderId") != user.id && !(Boolean) m.get("read") && (last == null || id <= last)) {
                        m.put("read", true);
                        reads.add(id);
                    }
                }
                if (!reads.isEmpty()) notice(other, NoticeEnum.READ_MESSAGES, map("dialogId", d.id, "reads", reads));
            }
            case DIALOG_TYPING -> {
                if (!d.closed) notice(other, NoticeEnum.DIALOG_TYPING, map("dialogId", d.id,
                    "typing", Boolean.TRUE.equals(data.get("typing")), "voice", Boolean.TRUE.equals(data.get("voice"))));
            }
            case DIALOG_INFO -> notice(client, NoticeEnum.DIALOG_INFO, d.toMap());
            case ANON_LEAVE -> {
                if (!d.closed) {
                    d.closed = true;
                    d.updateTime = now();
                    notice(other, NoticeEnum.DIALOG_CLOSED, d.toMap());
                    sendOnlineCounts();
                }
            }
            case REPORT_DIALOG -> {
                Long messageId = num(data.get("messageId"));
                Object reason = data.get("reasonId");
                boolean reasonOk = Config.reasonIds(d.room).contains(reason instanceof Number n ? n.intValue() : null);
                boolean messageOk = messageId == null || d.messages.stream().anyMatch(m -> messageId.equals(m.get("id")));
                if (!reasonOk || !messageOk) error(client, NoticeError.WrongData, null);
                else reports.add(map("dialogId", d.id, "messageId", messageId, "reasonId", reason, "from", user.id,
                    "against", other.id, "time", now()));
            }
            default -> error(client, NoticeError.MethodNotFound, null);
        }
    }

    @SuppressWarnings("unchecked")
    private void bind(SocketIOClient client, User u) {
        User old = userOf(client);
        if (old != null && old != u) old.clients.remove(client);
        client.set("user", u.token);
        u.clients.add(client);
        Long openDialog = dialogs.values().stream().filter(d -> !d.closed && d.has(u)).map(d -> d.id).findFirst().orElse(null);
        Map<String, Object> auth = authModel(u, openDialog);
        Map<String, Object> config = (Map<String, Object>) auth.get("config");
        if (alert != null) config.put("alertInfo", alert);
        if (audioChat != null) config.put("audioChat", audioChat);
        notice(client, NoticeEnum.AUTH_TOKEN, auth);
    }

    /** The AuthTokenModel shape, also the answer to a verified purchase. */
    static Map<String, Object> authModel(User u, Long anonDialogId) {
        return map("id", u.id, "tokenInfo", map("authToken", u.token, "paidType", paidType(u), "pushToken", u.pushToken),
            "statusInfo", map("anonDialogId", anonDialogId), "config", Config.config());
    }

    private synchronized void onDisconnect(SocketIOClient client) {
        trackers.remove(client);
        User u = userOf(client);
        if (u != null) {
            u.clients.remove(client);
            if (u.clients.isEmpty() && searching.remove(u)) {
                u.search = null;
                sendOnlineCounts();
            }
        }
    }

    private User userOf(SocketIOClient client) {
        String token = client.get("user");
        return token == null ? null : usersByToken.get(token);
    }

    private Map<String, Object> onlineCount() {
        long inChats = dialogs.values().stream().filter(d -> !d.closed).flatMap(d -> List.of(d.users).stream()).distinct().count();
        return map("inSearch", searching.size(), "inChats", inChats);
    }

    private void sendOnlineCounts() {
        Map<String, Object> count = onlineCount();
        for (SocketIOClient c : trackers) notice(c, NoticeEnum.ONLINE_COUNT, count);
    }

    private void notice(User u, NoticeEnum notice, Map<String, Object> data) {
        for (SocketIOClient c : u.clients) notice(c, notice, data);
    }

    private static void notice(SocketIOClient client, NoticeEnum notice, Map<String, Object> data) {
        client.sendEvent("notice", map("notice", notice.getMethodName(), "data", data));
    }

    private static void error(SocketIOClient client, NoticeError error, Map<String, Object> additional) {
        notice(client, NoticeEnum.ERROR, map("id", error.getId(), "description", error.getDescription(), "additional", additional));
    }

    // ===== helpers =====

    /** A map of the given keys and values, leaving out null values (as the client's Gson does). */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String str(Object o) {
        return o == null ? null : o.toString();
    }

    private static String strOr(Object o) {
        return o == null ? "" : o.toString();
    }

    private static Long num(Object o) {
        return o instanceof Number n ? n.longValue() : null;
    }

    /** [from, to] with either end missing or null read as open. */
    private static int[] range(Object o) {
        if (!(o instanceof List<?> l) || l.isEmpty()) return null;
        Object from = l.get(0), to = l.size() > 1 ? l.get(1) : null;
        return new int[]{from instanceof Number n ? n.intValue() : 0, to instanceof Number n ? n.intValue() : Integer.MAX_VALUE};
    }

    private static int freePort() {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
