/*
 * Sits between Dexter and the caller's listener and forwards every callback after logging it. A
 * rationale request is continued at once instead of waiting for the caller, and a permanent denial
 * may first open the settings page.
 */
package com.quasabex.talk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.karumi.dexter.listener.single.PermissionListener;

import logging.AppLogger;

/**
 * A {@link PermissionListener} that logs each callback, passes it on to the wrapped listener and,
 * if asked to, opens the app's settings page when the permission is permanently denied.
 */
final class PermissionListenerWrapper implements PermissionListener {
    final BasePermissionListener delegate;
    final boolean openSettingsOnDeny;
    final Activity activity;

    PermissionListenerWrapper(BasePermissionListener delegate, boolean openSettingsOnDeny, FragmentActivity activity) {
        this.delegate = delegate;
        this.openSettingsOnDeny = openSettingsOnDeny;
        this.activity = activity;
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        AppLogger.forTag("sys_permission").log("onPermissionDenied(%s)", response.isPermanentlyDenied());
        // Settings open only when the flag is set and the denial is permanent; in every case the
        // delegate is still told afterwards.
        if (openSettingsOnDeny && response.isPermanentlyDenied()) {
            final Intent intent = new Intent()
                .setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The package URI selects which app's details screen opens.
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        }
        delegate.onPermissionDenied(response);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        AppLogger.forTag("sys_permission").log("onPermissionGranted(%s)", response.getPermissionName());
        delegate.onPermissionGranted(response);
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        AppLogger.forTag("sys_permission").log("onPermissionRationaleShouldBeShown");
        // Continuing the token here lets the system prompt appear without any rationale UI; the
        // delegate then receives a token that has already been continued.
        token.continuePermissionRequest();
        delegate.onPermissionRationaleShouldBeShown(permission, token);
    }
}
