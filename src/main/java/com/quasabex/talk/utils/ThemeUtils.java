/*
 * Keeps one chat background image as a file in the app's private files directory and shows it in
 * an ImageView. setBackgroundChat decodes a picked content Uri on a worker thread and writes it to
 * that file as JPEG. setupBackgroundChat loads the file and posts to the UI thread to show or hide
 * the view. removeBackgroundChat deletes the file, and isSetupBackgroundChat reports whether it
 * exists and can be read.
 */
package com.quasabex.talk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.quasabex.talk.Utils;
import com.quasabex.talk.chat.ChatFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ThemeUtils {
    /**
     * Every method resolves this one name against getFilesDir(), so saving a new background
     * replaces the previous one.
     */
    private static String IMAGE_CHAT_NAME = "background.jpg";

    // Устанавливает ли пользователь фоновое изображение
    public static boolean isSetupBackgroundChat(FragmentActivity activity) {
        File file = new File(activity.getFilesDir(), IMAGE_CHAT_NAME);
        // A file that exists and is readable counts as set even if it would not decode.
        return file.exists() && file.canRead();
    }

    public static void setupBackgroundChatAsync(FragmentActivity activity, ImageView imageView) {
        // Reading and decoding the file run off the caller's thread; only the view update is
        // posted back to the UI thread.
        new Thread(() -> setupBackgroundChat(activity, imageView)).start();
    }

    // Устанавливаем задний фон в приложение
    public static void setupBackgroundChat(FragmentActivity activity, ImageView imageView) {
        if (activity == null)
            return;

        File file = new File(activity.getFilesDir(), IMAGE_CHAT_NAME);
        Drawable drawable = null;

        // When the file is missing or unreadable, drawable stays null and the posted step hides
        // the view instead.
        if (file.exists() && file.canRead())
            drawable = BitmapDrawable.createFromPath(file.getAbsolutePath());

        if (activity != null && file != null) {
            // An effectively final copy is needed so the lambda below can capture the drawable.
            Drawable finalDrawable = drawable;
            // Views may only be changed on the main thread, and this method may run on the worker
            // thread started above.
            activity.runOnUiThread(() -> {
                if (imageView != null && activity != null) {
                    if (finalDrawable != null) {
                        imageView.setImageDrawable(finalDrawable);
                        imageView.setMinimumHeight(ChatFragment.maxHeight);
                        imageView.setVisibility(View.VISIBLE);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    public static void removeBackgroundChat(FragmentActivity activity) {
        File file = new File(activity.getFilesDir(), IMAGE_CHAT_NAME);
        // After deletion, isSetupBackgroundChat returns false and setupBackgroundChat hides the
        // view.
        file.delete();
    }

    public static void setBackgroundChat(final FragmentActivity activity, Uri selectedImage) {
        Utils.createToast("Фон для чата был установлен");
        new Thread(() -> {
            if (activity == null)
                return;

            Bitmap bitmap;
            try {
                // The try-with-resources closes the Uri stream once decoding is done, before the
                // output file is opened.
                try (InputStream inputStream = activity.getContentResolver().openInputStream(selectedImage)) {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
                // Выбранный файл не удалось прочитать как изображение
                if (bitmap == null)
                    return;
                FileOutputStream outputStream = new FileOutputStream(new File(activity.getFilesDir(), IMAGE_CHAT_NAME));
                // Whatever format was picked, the image is re-encoded as JPEG at the highest
                // quality setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
