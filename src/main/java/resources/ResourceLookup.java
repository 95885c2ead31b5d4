/*
 * Static string lookups by resource id through the application context, so no activity is needed;
 * resolve simply delegates to getString.
 */
package resources;

import app.AppContextHolder;

/**
 * Reads string resources through the application context.
 */
public final class ResourceLookup {

    private ResourceLookup() {
    }

    public static String getString(int resId) {
        return AppContextHolder.getContext().getString(resId);
    }

    public static String resolve(int resId) {
        return getString(resId);
    }
}
