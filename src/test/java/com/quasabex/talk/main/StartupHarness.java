/*
 * Supplies the shared app start for the start-up tests. It runs the splash screen, hands the
 * activity it starts to TestApp, and idles the main looper so posted start-up work has run before
 * a test looks.
 */
package com.quasabex.talk.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.quasabex.talk.TestApp;
import com.quasabex.talk.TestServer;
import com.quasabex.talk.socket.SocketService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The app's start for the start-up area's tests: Splash, MainActivity, SocketService, until the token comes. */
final class StartupHarness {

    private StartupHarness() {
    }

    /**
     * Calls TestServer.url() before the splash screen is built, so the server is set up before the
     * app first connects.
     */
    static ActivityController<MainActivity> start() throws InterruptedException {
        TestServer.url();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The always-true predicate places no condition on the started MainActivity.
        ActivityController<MainActivity> main = TestApp.start(shadowOf(splash).getNextStartedActivity(), m -> true);
        idle();
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first, so fragment changes still queued on the main looper have taken effect before
     * the current fragment is read.
     */
    static Fragment current(MainActivity activity) {
        idle();
        return activity.getCurrentFragment();
    }
}
