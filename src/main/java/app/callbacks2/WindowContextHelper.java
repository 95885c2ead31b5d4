/*
 * Creates a window context for window type 1001, with no options bundle, from the given context;
 * createWindowContext exists from API level 30.
 */
package app.callbacks2;

import android.content.Context;

public final class WindowContextHelper {
    public static Context createWindowContext(Context context) {
        return context.createWindowContext(1001, null);
    }
}
