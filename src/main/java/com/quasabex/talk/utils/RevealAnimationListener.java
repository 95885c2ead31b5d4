package com.quasabex.talk.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

/**
 * Ends the theme swap: when the reveal is over, the screenshot is hidden and the activity closes
 * without a transition.
 */
final class RevealAnimationListener extends AnimatorListenerAdapter {
    private final Activity activity;
    private final ImageView imageView;

    RevealAnimationListener(Activity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        imageView.setVisibility(View.GONE);
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
