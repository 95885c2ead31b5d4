/*
 * Runs the app's launch under Robolectric against a local chat server and saves a PNG of the main
 * screen. The socket service's binder is registered before any activity is built. MainActivity is
 * built from the intent the splash activity starts. A loop then runs the main looper, starts the
 * service when the app asks for it, and stops once the service runs and a token is stored, or
 * after 30 s. The server is stopped in finally, including when a step throws.
 */
package com.quasabex.talk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.main.SplashActivity;
import com.quasabex.talk.socket.SocketService;
import com.quasabex.talk.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;

import chatserver.ChatServer;

/**
 * The app's start under Robolectric, the host, as a phone would run it: the chat server's stand-in
 * on this machine, the launcher activity, the activity and the service it starts; then a PNG of
 * the screen. Run by `mvn -Pstart test` (README); the PNG goes to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server takes its port from the chat.server.url system property.
        ChatServer server = ChatServer.start(URI.create(System.getProperty("chat.server.url")).getPort());
        try {
            Application app = RuntimeEnvironment.getApplication();
            ShadowApplication shadowApp = shadowOf(app);
            ServiceController<SocketService> service = Robolectric.buildService(SocketService.class);
            // Registers the service's own binder for its component, so a bind from the app is
            // answered with that binder.
            shadowApp.setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class),
                    service.get().onBind(new Intent()));

            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // MainActivity is built from the intent the splash activity asked to start, as a real
            // launch would hand it on.
            Intent next = shadowOf(splash).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();

            boolean serviceStarted = false;
            long end = System.currentTimeMillis() + 30_000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Intent started = shadowApp.getNextStartedService();
                if (started != null && !serviceStarted) {
                    // Starts the service only once, with the intent the app asked for; later
                    // requests are taken from the queue and ignored.
                    service.withIntent(started).create().startCommand(0, 1);
                    serviceStarted = true;
                }
                String token = AppPreferences.getInstance().getString(AppPreferences.AUTH_TOKEN);
                // Leaves once the service runs and the token is non-empty; otherwise the loop ends
                // after 30 s without failing, and the screen is drawn anyway.
                if (serviceStarted && token != null && !token.isEmpty()) break;
                Thread.sleep(100);
            }
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }

            View root = main.getWindow().getDecorView();
            // A root of zero size is drawn on a 1 by 1 bitmap, because createBitmap refuses a zero
            // width or height.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + png.getAbsolutePath() + " (token "
                    + AppPreferences.getInstance().getString(AppPreferences.AUTH_TOKEN) + ")");
        } finally {
            server.stop();
        }
    }
}
