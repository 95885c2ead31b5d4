package com.quasabex.talk.job;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quasabex.talk.Utils;

public class MyJobService extends Service {

    @Override
    public void onCreate() {
        Utils.logger("MyJobService [onCreate]");

        // Stops at once. Starting the service only brings the process up.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        Utils.logger("MyJobService [onDestroy]");

        super.onDestroy();
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

}
