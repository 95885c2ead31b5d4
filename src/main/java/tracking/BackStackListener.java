/*
 * On each back stack change it reads the activity's fragment list and entry count, then writes one
 * debug line under the sys_lifecycle tag.
 */
package tracking;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import logging.AppLogger;

/**
 * Logs the screen that is on top each time the activity's back stack changes.
 */
public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {

    private final FragmentActivity activity;

    public BackStackListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        FragmentManager manager = activity.getSupportFragmentManager();
        // The last entry of getFragments is taken as the top screen. With no fragments it logs
        // null, for example "back stack: 0, on top: null".
        Fragment top = manager.getFragments().isEmpty() ? null : manager.getFragments().get(manager.getFragments().size() - 1);
        AppLogger.forTag("sys_lifecycle").log("back stack: %d, on top: %s", manager.getBackStackEntryCount(),
                top == null ? null : top.getClass().getSimpleName());
    }
}
