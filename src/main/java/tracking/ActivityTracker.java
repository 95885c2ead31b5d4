package tracking;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity on screen (weakly, so it is not leaked) and whether its session is
 * running, between onResume and onPause.
 */
public final class ActivityTracker {

    private static WeakReference<Activity> current = new WeakReference<>(null);
    private static final Session SESSION = new Session();

    private ActivityTracker() {
    }

    public static void attach(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public static void register(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public static void release() {
        current.clear();
    }

    public static Session session() {
        return SESSION;
    }

    public static final class Session {
        private boolean running;

        public void pause() {
            running = false;
        }

        public void resume() {
            running = true;
        }
    }
}
