package com.quasabex.talk.search;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.CheckBox;

import org.robolectric.shadows.ShadowDialog;

import com.quasabex.talk.TestApp;
import com.quasabex.talk.TestServer;
import com.quasabex.talk.main.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import io.socket.client.IO;
import io.socket.client.Socket;

/** The app's start for the search tests, as the start runner does it; and a partner socket. */
final class SearchAppStart {

    private SearchAppStart() {
    }

    /** The last started MainActivity's controller, for its pause and resume. */
    static ActivityController<MainActivity> controller;

    static MainActivity start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        controller = TestApp.start(null, m -> search(m) != null);
        MainActivity main = controller.get();
        idle(500);
        android.app.Dialog privacy = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(com.quasabex.talk.R.id.btn_privacy_ok).performClick();
            idle(200);
        }
        return main;
    }

    static SearchFragment search(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchFragment && f.isResumed()) return (SearchFragment) f;
        }
        return null;
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(50);
        }
    }

    static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Chooses both sexes and the first own age, presses search and accepts the rules if asked; waits until searching. */
    static void startSearch(MainActivity main) throws Exception {
        pressSearch(main);
        await(() -> MainActivity.isSearching);
    }

    /** As startSearch, without waiting: a server that answers at once (a captcha) may have ended the search already. */
    static void pressSearch(MainActivity main) throws Exception {
        View root = search(main).getView();
        root.findViewById(2131363309).performClick();
        root.findViewById(2131363269).performClick();
        RecyclerView myAges = root.findViewById(2131363283);
        await(() -> myAges.getChildCount() > 0);
        myAges.getChildAt(0).performClick();
        idle(200);
        root.findViewById(2131363292).performClick();
        idle(200);
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog rules && rules.isShowing()) {
            ((CheckBox) rules.findViewById(2131362257)).setChecked(true);
            rules.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
    }

    /** A second client on the stand-in, registered as a new user. */
    static Socket partner() throws Exception {
        IO.Options options = new IO.Options();
        options.path = "/android";
        options.transports = new String[]{"websocket"};
        options.forceNew = true;
        Socket socket = IO.socket(TestServer.url(), options);
        socket.connect();
        return socket;
    }
}
