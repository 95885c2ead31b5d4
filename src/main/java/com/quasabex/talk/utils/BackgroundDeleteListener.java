/*
 * Dialog click handler that deletes background.jpg from the app's internal files directory,
 * whichever button was clicked.
 */
package com.quasabex.talk.utils;

import android.content.DialogInterface;

import com.quasabex.talk.main.MainActivity;

import java.io.File;

public final class BackgroundDeleteListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;

    public BackgroundDeleteListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity activity = ((MainActivity)fragment.getActivity());
        try {
            // Any failure is swallowed, including the one raised when the fragment is detached and
            // getActivity gives null, and the boolean from delete is ignored.
            File file = new File(activity.getFilesDir(), "background.jpg");
            file.delete();
        } catch (Throwable ignore) {}
    }
}
