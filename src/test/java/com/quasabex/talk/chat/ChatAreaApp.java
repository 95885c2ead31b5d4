package com.quasabex.talk.chat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quasabex.talk.TestApp;
import com.quasabex.talk.TestServer;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.messages.action.ActionAnonDialogLeave;
import com.quasabex.talk.messages.action.ActionBase;
import com.quasabex.talk.socket.SocketService;

import org.json.JSONObject;

import java.net.URI;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.socket.client.IO;
import io.socket.client.Socket;

/** For the chat-area tests: the app started as the start runner starts it, and a partner socket. */
final class ChatAreaApp {

    private ChatAreaApp() {
    }

    /**
     * Builds MainActivity, starts SocketService when asked, and waits for the app's token.
     */
    static MainActivity start() {
        return TestApp.start(null, main -> true).get();
    }

    /** Runs the main looper (its clock 50 ms a step, for posted delays) until the condition holds; fails after 15 s. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** A second client on the stand-in: it emits the app's own action classes and queues notices. */
    static final class Partner implements AutoCloseable {
        final BlockingQueue<JSONObject> notices = new LinkedBlockingQueue<>();
        final Socket socket;
        /** The partner's auth token, once its auth.token notice is read. */
        String token;

        Partner() throws Exception {
            IO.Options options = new IO.Options();
            options.path = "/android";
            options.transports = new String[]{"websocket"};
            options.forceNew = true;
            socket = IO.socket(URI.create(TestServer.url()), options);
            socket.on("notice", args -> notices.add((JSONObject) args[0]));
            socket.connect();
        }

        void send(ActionBase action) throws Exception {
            socket.emit("action", new JSONObject(new Gson().toJson(action)));
        }

        /** A call on the stand-in's REST side (the port after the socket's) under /api/v1/, as this partner. */
        JSONObject rest(String path, okhttp3.RequestBody post) throws Exception {
            URI socket = URI.create(TestServer.url());
            okhttp3.Request.Builder request = new okhttp3.Request.Builder()
                    .url("http://127.0.0.1:" + (socket.getPort() + 1) + "/api/v1/" + path).header("Authorization", token);
            try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(post == null ? request.build()
                    : request.post(post).build()).execute()) {
                return new JSONObject(response.body().string());
            }
        }

        /** The next notice of this wire name, skipping others; the app's main looper runs meanwhile. */
        JSONObject await(String notice) throws Exception {
            return await(notice, true);
        }

        /** As await, running the app's main looper or not (then the app's UI side waits). */
        JSONObject await(String notice, boolean runApp) throws Exception {
            long end = System.currentTimeMillis() + 15_000;
            while (System.currentTimeMillis() < end) {
                JSONObject next = notices.poll(100, TimeUnit.MILLISECONDS);
                if (runApp) shadowOf(Looper.getMainLooper()).idle();
                if (next != null && notice.equals(next.getString("notice"))) {
                    if (notice.equals("dialog.opened")) dialogId = next.getJSONObject("data").getLong("id");
                    return next.getJSONObject("data");
                }
            }
            throw new AssertionError("no " + notice);
        }

        /** The last dialog this partner was paired in; left on close, so a failed test leaves no chat open. */
        private Long dialogId;

        @Override
        public void close() {
            if (dialogId != null) {
                ActionAnonDialogLeave leave = new ActionAnonDialogLeave();
                leave.setDialogId(dialogId);
                try {
                    send(leave);
                } catch (Exception ignored) {
                    // the server closes nothing then; the next test starts a new search anyway
                }
            }
            socket.disconnect();
            socket.close();
        }
    }
}
