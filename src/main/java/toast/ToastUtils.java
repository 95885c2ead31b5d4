package toast;

import android.widget.Toast;

import app.AppContextHolder;

/**
 * Short toasts with the application context, for screens that may be going away.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(String text) {
        Toast.makeText(AppContextHolder.get(), text, Toast.LENGTH_SHORT).show();
    }
}
