package com.quasabex.talk.main;

import androidx.fragment.app.Fragment;

import com.quasabex.talk.R;
import com.quasabex.talk.search.SearchFragment;

import dialog.DialogUtils;

/**
 * Posted by CaptchaImageRequestListener when the captcha image fails to load: the user is told,
 * and a running search stops, since it cannot go on without the captcha.
 */
final class CaptchaLoadFailedRunnable implements Runnable {
    private final CaptchaImageRequestListener listener;

    CaptchaLoadFailedRunnable(CaptchaImageRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        DialogUtils.showToastRes(R.string.captcha_load_failed);
        Fragment fragment = listener.activity.getCurrentFragment();
        if (fragment instanceof SearchFragment)
            ((SearchFragment) fragment).stopSearch();
    }
}
