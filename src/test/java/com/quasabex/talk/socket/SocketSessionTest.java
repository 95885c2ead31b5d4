/*
 * Checks the app's socket session with the test server. The service runs and a stored auth token
 * is reused, while an unknown token is replaced by a new user. An error notice with id 401 leads
 * to a new login with the same token, and the paid type in an auth answer turns on premium. A push
 * token goes out with the auth, online counts follow a new dialog, and an idle socket stops only
 * once the main screen is not visible. Every test starts from SocketAreaHarness.startApp, which
 * gives a fresh user, and waits by polling the main looper.
 */
package com.quasabex.talk.socket;

import static com.quasabex.talk.socket.SocketAreaHarness.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quasabex.talk.TestServer;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.messages.action.ActionEnum;
import com.quasabex.talk.messages.notice.auth.AuthTokenModel;
import com.quasabex.talk.socket.impl.SocketIOHandler;
import com.quasabex.talk.utils.AppPreferences;

import org.json.JSONObject;

import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dns.SocketManager;
import http.FeatureFlags;

/** The session: service start, token, push token, online counts, and the auth error ids. */
@RunWith(RobolectricTestRunner.class)
public class SocketSessionTest {

    /**
     * The activity from startApp; the online-count and idle tests read it.
     */
    private MainActivity main;

    @Before
    public void start() {
        main = SocketAreaHarness.startApp();
    }

    private static AppPreferences prefs() {
        return AppPreferences.getInstance();
    }

    /** Re-sends the session's auth action and waits for the server's next AUTH_TOKEN. */
    private static AuthTokenModel reauthorize() {
        // A new answer is detected by identity: authorize must yield a new AuthTokenModel object,
        // even when it carries the same token.
        AuthTokenModel before = SocketController.getInstance().getAuthToken2();
        SocketController.getInstance().authorize();
        await("a new AUTH_TOKEN", () -> SocketController.getInstance().getAuthToken2() != before);
        return SocketController.getInstance().getAuthToken2();
    }

    @Test
    public void serviceRunsAndStoredTokenIsReused() {
        assertTrue(SocketService.isRunning);
        String token = prefs().getString(AppPreferences.AUTH_TOKEN);
        Long userId = prefs().getLong(AppPreferences.USER_ID);

        // The stored token is sent again, and the server answers with the same token and user id.
        AuthTokenModel again = reauthorize();

        assertEquals(token, again.getTokenInfo().getAuthToken());
        assertEquals(userId, prefs().getLong(AppPreferences.USER_ID));
    }

    @Test
    public void unknownTokenIsDroppedAndANewOneFetched() {
        Long userId = prefs().getLong(AppPreferences.USER_ID);
        // The server does not know this token; the wait below expects it replaced, and the user id
        // must change, so a new user was made.
        prefs().putString(AppPreferences.AUTH_TOKEN, "not-a-token");

        SocketController.getInstance().authorize();

        await("a new token after 424", () -> {
            String t = prefs().getString(AppPreferences.AUTH_TOKEN);
            return t != null && !t.isEmpty() && !t.equals("not-a-token");
        });
        assertNotEquals(userId, prefs().getLong(AppPreferences.USER_ID));
    }

    @Test
    public void unauthorizedKeepsTheTokenAndAuthorizesAgain() throws Exception {
        String token = prefs().getString(AppPreferences.AUTH_TOKEN);
        AuthTokenModel before = SocketController.getInstance().getAuthToken2();
        JSONObject notice = new JSONObject().put("notice", "error").put("data", new JSONObject().put("id", 401));

        // Feeds the notice straight into the handler as if it had come over the socket, without
        // the server sending it.
        SocketIOHandler.onNotice((SocketIOHandler) SocketController.getInstance(), new Object[]{notice});

        await("AUTH_TOKEN after 401", () -> SocketController.getInstance().getAuthToken2() != before);
        assertEquals(token, prefs().getString(AppPreferences.AUTH_TOKEN));
    }

    @Test
    public void paidTypeOfTheAuthAnswerMakesTheUserPremium() {
        String token = prefs().getString(AppPreferences.AUTH_TOKEN);
        TestServer.server().setPaid(token, true);
        await("PURCHASE_CHANGED", FeatureFlags::isPaid);
        // The app missed the change (as when the purchase was made while it was away): only the auth answer tells it.
        FeatureFlags.setPaid(false);
        prefs().remove(AppPreferences.PAID_TYPE);
        try {
            assertEquals(Integer.valueOf(2), reauthorize().getTokenInfo().getPaidType());
            await("premium from the auth answer", FeatureFlags::isPaid);
        } finally {
            // The paid flag is kept per token on the server; resetting it and waiting for the app
            // to see the change keeps premium from carrying over into later tests.
            TestServer.server().setPaid(token, false);
            await("PURCHASE_CHANGED", () -> !FeatureFlags.isPaid());
        }
    }

    @Test
    public void pushTokenReachesTheServer() {
        // nanoTime makes the token unique, so a value left by an earlier test cannot pass the
        // check.
        prefs().putString(AppPreferences.PUSH_TOKEN_KEY, "push-" + System.nanoTime());
        prefs().putInt(101, AppPreferences.PUSH_TYPE_KEY);

        SocketManager.getInstance().reset();

        // The server's answer to the new auth holds the push token it received, which must equal
        // the one put in preferences.
        assertEquals(prefs().getString(AppPreferences.PUSH_TOKEN_KEY), reauthorize().getTokenInfo().getPushToken());
    }

    @Test
    public void onlineCountFollowsOpenDialogs() throws Exception {
        try (SocketAreaHarness.Partner a = new SocketAreaHarness.Partner();
             SocketAreaHarness.Partner b = new SocketAreaHarness.Partner()) {
            SocketManager.getInstance().setActive(true);
            a.emit(ActionEnum.SEARCH_RUN, new JSONObject().put("mySex", "X").put("wishSex", "Y"));
            b.emit(ActionEnum.SEARCH_RUN, new JSONObject().put("mySex", "Y").put("wishSex", "X"));

            // getOnlineStatus can be null before the first count arrives; the count is at least
            // two because both partners are in the new dialog.
            await("an online count with both partners in chat",
                    () -> main.getOnlineStatus() != null && main.getOnlineStatus() >= 2);
        }
    }

    /** The check the socket runs on each pong: after 120 s without a send, it stops once nothing needs it. */
    @Test
    public void idleSocketStopsOnlyOnceNothingNeedsIt() throws Exception {
        SocketIOHandler handler = (SocketIOHandler) SocketController.getInstance();
        Field lastSend = SocketIOHandler.class.getDeclaredField("lastActivityTime");
        lastSend.setAccessible(true);
        // lastActivityTime is kept in seconds, so 121 s back puts it past the 120 s limit.
        lastSend.setLong(handler, System.currentTimeMillis() / 1000 - 121);

        SocketIOHandler.stopIfIdle(handler); // the main screen is on show
        // Being idle alone is not enough, and the connection is kept.
        assertTrue(handler.isConnected());

        MainActivity.isVisible = false; // as the main screen's onPause sets it
        SocketIOHandler.stopIfIdle(handler);
        assertFalse(handler.isConnected());
        // Stopping the socket also stops SocketService, seen as the next service the application
        // stopped.
        assertEquals(SocketService.class.getName(),
                shadowOf(main.getApplication()).getNextStoppedService().getComponent().getClassName());
        SocketController.getInstance().connect(); // as the service would on its next start, which the host leaves out here
    }
}
