/*
 * When the captcha dialog is cancelled, stops the running search, but only if the activity's
 * current fragment is a SearchFragment; with any other fragment the callback does nothing.
 */
package com.quasabex.talk.main;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.quasabex.talk.search.SearchFragment;

public final class CaptchaDialogCancelListener implements DialogInterface.OnCancelListener {
    public final CaptchaImageRequestListener listener;

    public CaptchaDialogCancelListener(CaptchaImageRequestListener listener) { this.listener = listener; }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Fragment fragment = listener.activity.getCurrentFragment();
        if (fragment instanceof SearchFragment)
            ((SearchFragment) fragment).stopSearch();
    }
}
