/*
 * Holds four public integer limits starting at 10 and one static listener; notifyListener casts
 * the stored listener to NotifyHandler and calls onNotify, or does nothing while none is set.
 */
package config;

import events.Listener;
import handlers.NotifyHandler;

public final class ListenerHolder {
    public static int primaryLimit = 10;
    public static int secondaryLimit = 10;
    public static int tertiaryLimit = 10;
    public static int quaternaryLimit = 10;
    private static Listener listener;

    public static void notifyListener() {
        Listener current = listener;
        if (current != null) {
            ((NotifyHandler) current).onNotify();
        }
    }

    public static void setListener(Listener newListener) {
        listener = newListener;
    }
}
