/*
 * An Android service whose lifetime is tied to the socket controller. When created, it attaches
 * itself and opens the socket if it is not already open. When destroyed, it detaches, which resets
 * the session.
 */
package com.quasabex.talk.socket;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class SocketService extends Service {
    public static boolean isRunning = false;

    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    public final class LocalBinder extends Binder {
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY: the system does not recreate the service after killing it unless new
        // start intents are pending.
        return START_NOT_STICKY;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        isRunning = true;
        SocketController.getInstance().attachService(this);
        if (!SocketController.getInstance().isSocketOpen()) {
            SocketController.getInstance().connect();
        }
    }

    @Override
    public final void onDestroy() {
        isRunning = false;
        SocketController.getInstance().detachService();
        super.onDestroy();
    }

}
