/*
 * Service that stops itself as soon as it is created and allows no binding, so each start only
 * creates and destroys it.
 */
package com.quasabex.talk.job;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import timber.log.Timber;

public class MyJobService extends Service {

    @Override
    public void onCreate() {
        Timber.d("MyJobService [onCreate]");

        stopSelf();
    }

    @Override
    public void onDestroy() {
        Timber.d("MyJobService [onDestroy]");

        super.onDestroy();
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

}
