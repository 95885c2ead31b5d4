/*
 * Plays a theme-switch transition: onCreate shows ThemeAnimationLauncher's static screenshot
 * full-screen and waits for the view to attach. On attachment it sets the night mode from the
 * launcher's themeMode, then shrinks a circular clip of the screenshot over one second to the
 * touch point from EXTRA_VIEW_XY, with RevealAnimationListener attached. The launcher's screenshot
 * must be set before this starts.
 */
package com.quasabex.talk.utils;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatDelegate;

import com.quasabex.talk.R;

public class ThemeAnimationActivity extends Activity {
  public static final int INITIAL_REVEAL_FLAG = 0;

  @Override
  @RequiresApi(api = 21)
  protected final void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_theme_swap);

    final Intent intent = getIntent();
    // Expected to hold x then y; a missing extra only fails later, inside the attach callback.
    final int[] touchPosition = intent.getIntArrayExtra("EXTRA_VIEW_XY");

    final ImageView imageView = (ImageView) findViewById(R.id.view_reveal);
    imageView.setImageBitmap(ThemeAnimationLauncher.screenshot);
    imageView.setScaleType(ImageView.ScaleType.MATRIX);
    imageView.setVisibility(View.VISIBLE);

    // The reveal is built on attach because a circular-reveal animator cannot start on a detached
    // view.
    imageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public final void onViewAttachedToWindow(View v) {
        // themeMode 2 selects night mode; any other value selects day mode.
        AppCompatDelegate.setDefaultNightMode(
          ThemeAnimationLauncher.getInstance().themeMode == 2
            ? AppCompatDelegate.MODE_NIGHT_YES
            : AppCompatDelegate.MODE_NIGHT_NO
        );

        final Bitmap rawScreenshot = ThemeAnimationLauncher.screenshot;
        final int x = touchPosition[0];
        final int y = touchPosition[1];
        final ThemeAnimationActivity activity = ThemeAnimationActivity.this;

        final ImageView imageView = (ImageView) activity.findViewById(R.id.view_reveal);
        imageView.setImageBitmap(rawScreenshot);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setVisibility(View.VISIBLE);

        // The reveal shrinks from beyond the screen diagonal down to the touch point.
        final float radius = (float) ((int) Math.hypot(rawScreenshot.getWidth(), rawScreenshot.getHeight())) / 1.3f;
        // For a 1080x1920 screenshot, hypot gives 2202.9, the int cast truncates it to 2202, and
        // dividing by 1.3 gives about 1693.8; the clip shrinks from that radius to 0 at (x, y).
        final Animator anim = ViewAnimationUtils.createCircularReveal(imageView, x, y, radius, 0f);

        anim.setDuration(1000L);
        anim.setInterpolator(BezierInterpolator.EASE_IN);

        anim.addListener(new RevealAnimationListener(activity, imageView));
        anim.start();
      }

      @Override
      public final void onViewDetachedFromWindow(View v) {
        // no-op
      }
    });
  }

  /**
   * Since super is not called, Back never finishes this activity.
   */
  @Override
  public final void onBackPressed() {
    // Back presses are ignored.
  }
}
