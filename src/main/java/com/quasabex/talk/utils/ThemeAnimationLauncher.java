/*
 * Starts the theme-change animation screen: it stores the chosen theme mode, captures the activity
 * as a bitmap without the status bar, and launches ThemeAnimationActivity with a point derived
 * from the tapped view. The cropped bitmap is handed over through the public static screenshot
 * field, while the singleton keeps the current mode.
 */
package com.quasabex.talk.utils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.jraska.falcon.Falcon;

public final class ThemeAnimationLauncher {

    public static Bitmap screenshot;

    private static volatile ThemeAnimationLauncher instance;
    public int themeMode;

    public static synchronized ThemeAnimationLauncher getInstance() {

        if (instance == null) {
            instance = new ThemeAnimationLauncher();
            // The mode defaults to 1 when nothing is stored.
            instance.themeMode = AppPreferences.getInstance().getInt(AppPreferences.THEME_MODE_KEY, 1);
            AppPreferences.getInstance().getInt(AppPreferences.THEME_FLAG_KEY, 1);
        }

        return instance;
    }

    public final void launchThemeAnimation(FragmentActivity activity, int themeMode, View fromView) {

        // Only modes 1 and 2 are stored; any other value leaves both the saved and the current
        // mode unchanged.
        if (themeMode == 1) {
            AppPreferences.getInstance().putInt(1, AppPreferences.THEME_MODE_KEY);
            this.themeMode = 1;
        } else if (themeMode == 2) {
            AppPreferences.getInstance().putInt(2, AppPreferences.THEME_MODE_KEY);
            this.themeMode = 2;
        }

        // Получаем положение кнопки
        int[] location = new int[2];
        fromView.getLocationInWindow(location);

        // Делаем скриншот
        final Bitmap bmp = Falcon.takeScreenshotBitmap(activity);

        Resources resources = activity.getResources();
        @SuppressLint({"DiscouragedApi", "InternalInsetResource"}) int heightId = resources.getIdentifier("status_bar_height", "dimen", "android");

        int statusBarHeight = 0;
        if (heightId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(heightId);
        }

        // Crops the status bar off the top: with a 2400 px tall capture and a 63 px bar, the copy
        // starts at y 63 and is 2337 px tall; if the dimen is not found, nothing is cut.
        screenshot = Bitmap.createBitmap(bmp, 0, statusBarHeight, bmp.getWidth(), bmp.getHeight() - statusBarHeight, null, true);

        // Запускаем экран анимации смены темы
        Intent i = new Intent(activity, ThemeAnimationActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Shifts x to the view's horizontal centre and y up by half its height: a view at (100,
        // 500) sized 80x40 gives (140, 480).
        location[0] += fromView.getMeasuredWidth() / 2;
        location[1] -= fromView.getMeasuredHeight() / 2;
        i.putExtra("EXTRA_VIEW_XY", location);
        activity.startActivity(i);
        // Together with FLAG_ACTIVITY_NO_ANIMATION, this removes the system transition between the
        // two screens.
        activity.overridePendingTransition(0, 0);
    }
}
