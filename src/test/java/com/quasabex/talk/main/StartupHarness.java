package com.quasabex.talk.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.quasabex.talk.TestServer;
import com.quasabex.talk.socket.SocketService;
import com.quasabex.talk.utils.AppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/** The app's start for the start-up area's tests: Splash, MainActivity, SocketService, until the token comes. */
final class StartupHarness {

    private StartupHarness() {
    }

    static ActivityController<MainActivity> start() throws InterruptedException {
        TestServer.url();
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        ServiceController<SocketService> service = Robolectric.buildService(SocketService.class);
        shadowApp.setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class),
                service.get().onBind(new Intent()));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup().visible();
        boolean started = false;
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent intent = shadowApp.getNextStartedService();
            if (intent != null && !started) {
                service.withIntent(intent).create().startCommand(0, 1);
                started = true;
            }
            String token = AppPreferences.getInstance().getString(AppPreferences.AUTH_TOKEN);
            if (started && token != null && !token.isEmpty()) break;
            Thread.sleep(50);
        }
        idle();
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment current(MainActivity activity) {
        idle();
        return activity.getCurrentFragment();
    }
}
