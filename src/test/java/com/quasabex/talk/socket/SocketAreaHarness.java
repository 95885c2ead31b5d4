package com.quasabex.talk.socket;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quasabex.talk.TestApp;
import com.quasabex.talk.TestServer;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.messages.action.ActionEnum;
import com.quasabex.talk.messages.notice.NoticeEnum;
import com.quasabex.talk.utils.AppPreferences;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import io.socket.client.IO;
import io.socket.client.Socket;

/** The socket area's tests: the app started as the start runner starts it, and a partner client. */
public final class SocketAreaHarness {

    private SocketAreaHarness() {
    }

    /**
     * MainActivity, the service it starts, and a session with the stand-in (token stored).
     */
    public static MainActivity startApp() {
        MainActivity main = TestApp.start(null, m -> SocketController.isInstanceReady()).get();
        // A fresh user for each test, so that no dialog or search of an earlier one carries over.
        String old = AppPreferences.getInstance().getString(AppPreferences.AUTH_TOKEN);
        AppPreferences.getInstance().remove(AppPreferences.AUTH_TOKEN);
        SocketController.getInstance().authorize();
        await("a fresh user", () -> {
            String token = AppPreferences.getInstance().getString(AppPreferences.AUTH_TOKEN);
            return token != null && !token.isEmpty() && !token.equals(old);
        });
        return main;
    }

    /** Idles the main looper until the condition holds, failing after 15 s. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** A second socket.io client with its own session, as another phone. */
    public static final class Partner implements AutoCloseable {
        public final Socket socket;
        public final List<JSONObject> notices = new CopyOnWriteArrayList<>();

        public Partner() throws Exception {
            IO.Options opts = new IO.Options();
            opts.path = "/android";
            opts.transports = new String[]{"websocket"};
            opts.forceNew = true;
            socket = IO.socket(TestServer.url(), opts);
            socket.on("notice", args -> notices.add((JSONObject) args[0]));
            socket.on(Socket.EVENT_CONNECT, args -> emit(ActionEnum.GET_TOKEN, new JSONObject()));
            socket.connect();
            awaitNotice(NoticeEnum.AUTH_TOKEN);
        }

        public void emit(ActionEnum action, JSONObject data) {
            try {
                socket.emit("action", data.put("action", action.getMethodName()));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        /** The data of the first notice of that kind not yet taken; it is taken. */
        public JSONObject awaitNotice(NoticeEnum notice) {
            JSONObject[] found = {null};
            await(notice.getMethodName() + " at the partner", () -> {
                for (JSONObject n : notices) {
                    if (notice.getMethodName().equals(n.optString("notice"))) {
                        notices.remove(n);
                        found[0] = n.optJSONObject("data");
                        return true;
                    }
                }
                return false;
            });
            return found[0];
        }

        @Override
        public void close() {
            socket.off();
            socket.close();
        }
    }
}
