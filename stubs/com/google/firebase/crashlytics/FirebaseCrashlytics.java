// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase Crashlytics; its AAR is served but its
// dependencies do not resolve and it needs google-services options): keeps the user id for crash reports, sends nothing.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;

    private volatile String userId;

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    private FirebaseCrashlytics() {
    }

    public void setUserId(String identifier) {
        this.userId = identifier;
        Log.d("FirebaseCrashlytics", "user id: " + identifier);
    }
}
