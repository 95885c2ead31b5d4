/*
 * Checks that a push token handed to PushService's onNewToken ends up stored on the chat server
 * for the app's signed-in user. The test starts the app, gives the token to a freshly created
 * service and lets the app run for a second. It then opens its own socket.io connection, logs in
 * with the app's stored auth token and reads the push token back from the server's auth.token
 * notice.
 */
package com.quasabex.talk.notification;

import static org.junit.Assert.assertEquals;

import com.quasabex.talk.TestServer;
import com.quasabex.talk.billing.BillingAppStart;
import com.quasabex.talk.utils.AppPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import io.socket.client.IO;
import io.socket.client.Socket;

/** A new push token goes from the messaging service through the socket to the chat server. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

    /** The push token the server holds for the user of this auth token, as a second client signing in sees it. */
    private static String serverPushToken(String authToken) throws Exception {
        IO.Options options = new IO.Options();
        options.path = "/android";
        options.transports = new String[]{"websocket"};
        Socket socket = IO.socket(TestServer.url(), options);
        // Capacity one: offer drops any later auth.token notice, so the first answer is the one
        // returned.
        BlockingQueue<String> tokens = new ArrayBlockingQueue<>(1);
        socket.on("notice", args -> {
            JSONObject notice = (JSONObject) args[0];
            if ("auth.token".equals(notice.optString("notice"))) {
                tokens.offer(notice.optJSONObject("data").optJSONObject("tokenInfo").optString("pushToken"));
            }
        });
        // The login is sent from the connect handler, so it goes out only once the websocket is
        // up.
        socket.on(Socket.EVENT_CONNECT, args -> {
            try {
                socket.emit("action", new JSONObject().put("action", "auth.login").put("authToken", authToken));
            } catch (Exception ignored) {
            }
        });
        socket.connect();
        try {
            // Returns null if no auth.token notice arrives within 15 s, and the assertEquals then
            // fails; the finally block closes this second client either way.
            return tokens.poll(15, TimeUnit.SECONDS);
        } finally {
            socket.close();
        }
    }

    @Test
    public void aNewPushTokenReachesTheServer() throws Exception {
        BillingAppStart.start();
        Robolectric.buildService(PushService.class).create().get().onNewToken("push-token-t5");
        BillingAppStart.idleFor(1000);

        assertEquals("push-token-t5", serverPushToken(AppPreferences.getInstance().getString(AppPreferences.AUTH_TOKEN)));
    }
}
