package com.quasabex.talk.billing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.quasabex.talk.TestApp;
import com.quasabex.talk.TestServer;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.socket.SocketController;
import com.quasabex.talk.utils.AppPreferences;


import java.util.function.BooleanSupplier;

/** The app's start as the start runner does it, for the billing and push tests. */
public final class BillingAppStart {

    private BillingAppStart() {
    }

    /** Starts MainActivity against the chat server's stand-in and waits until it holds its auth token. */
    public static MainActivity start() {
        TestServer.url();
        TestApp.stop(); // first, or the earlier test's screen would take this start's new session
        // A socket and a token left by an earlier test in this JVM must not count as this start's.
        if (SocketController.hasInstance()) SocketController.getInstance().resetSession();
        AppPreferences.getInstance().remove(AppPreferences.AUTH_TOKEN);
        return TestApp.start(null, main -> true).get();
    }

    /** Idles the main looper until the condition holds, for at most 15 s; returns whether it held. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Idles the main looper for the given time, for work that leaves no trace to wait on. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** The shown fragment of the given class, or null. */
    public static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
        }
        return null;
    }
}
