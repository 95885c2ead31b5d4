/*
 * Receives the outcome of the Glide captcha image load and moves the work onto the handler's
 * thread. A loaded drawable becomes a CaptchaDialogRunnable and a failure becomes a
 * CaptchaLoadFailedRunnable. It also carries the MainActivity that those runnables and the dialog
 * listeners reach through its activity field.
 */
package com.quasabex.talk.main;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class CaptchaImageRequestListener implements RequestListener {
    final MainActivity activity;
    final Handler handler;

    CaptchaImageRequestListener(MainActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target target, boolean isFirstResource) {
        CaptchaLoadFailedRunnable runnable = new CaptchaLoadFailedRunnable(this);
        handler.post(runnable);
        // Returning true tells Glide the event is handled, so the target's own failure or resource
        // callbacks are not run.
        return true;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        CaptchaDialogRunnable runnable = new CaptchaDialogRunnable(this, drawable);
        handler.post(runnable);
        return true;
    }
}
