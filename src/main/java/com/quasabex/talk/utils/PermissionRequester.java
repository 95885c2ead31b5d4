/*
 * Starts a single-permission check through Dexter for the given activity, wrapping the caller's
 * listener so callbacks are logged and, when openSettingsOnDeny is true, a permanent denial opens
 * the settings page.
 */
package com.quasabex.talk.utils;

import androidx.fragment.app.FragmentActivity;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.single.BasePermissionListener;

public final class PermissionRequester {

    public static void requestPermission(
            final FragmentActivity activity,
            final BasePermissionListener listener,
            final String permission,
            final boolean openSettingsOnDeny) {
        Dexter.withActivity(activity)
            .withPermission(permission)
            .withListener(new PermissionListenerWrapper(listener, openSettingsOnDeny, activity))
            .check();
    }
}
