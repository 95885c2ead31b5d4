package com.quasabex.talk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.socket.SocketService;
import com.quasabex.talk.utils.AppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.util.function.Predicate;

/**
 * The host's part of the app's start for the tests, as StartApp does it: SocketService's binder is
 * registered, MainActivity is built for the given intent (null for a plain launch), and the service
 * is started when the app asks for it, until the app holds its token from the chat server's
 * stand-in and ready holds; fails after 15 s.
 */
public final class TestApp {

    private TestApp() {
    }

    /** The MainActivity of the last start: destroyed at the next, so no earlier test's screen still listens. */
    private static ActivityController<MainActivity> running;

    /** Destroys the MainActivity of the last start, if it is still there. */
    public static void stop() {
        if (running != null && !running.get().isDestroyed()) {
            running.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static ActivityController<MainActivity> start(Intent intent, Predicate<MainActivity> ready) {
        TestServer.url();
        stop(); // its chat screen may note the chat's time as it goes
        // A start with no chat opened in the last hour, so the chat of an earlier test is not reopened.
        AppPreferences.getInstance().remove(AppPreferences.LAST_CHAT_TIME);
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        ServiceController<SocketService> service = Robolectric.buildService(SocketService.class);
        shadowApp.setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class),
                service.get().onBind(new Intent()));
        ActivityController<MainActivity> main = (intent == null ? Robolectric.buildActivity(MainActivity.class)
                : Robolectric.buildActivity(MainActivity.class, intent)).setup().visible();
        boolean started = false;
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent asked = shadowApp.getNextStartedService();
            if (asked != null && !started) {
                service.withIntent(asked).create().startCommand(0, 1);
                started = true;
            }
            String token = AppPreferences.getInstance().getString(AppPreferences.AUTH_TOKEN);
            if (started && token != null && !token.isEmpty() && ready.test(main.get())) return running = main;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for the app's token");
    }
}
