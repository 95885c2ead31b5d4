/*
 * Provides static helpers for a hand pointer icon, a map lookup with a default, a job
 * content-update delay and a toolbar title margin, each forwarding to one library call.
 */
package app.callbacks2;

import android.app.job.JobInfo;
import android.content.Context;
import android.view.PointerIcon;
import android.widget.Toolbar;

import java.util.HashMap;

public final class PointerJobToolbarCompat {

    public static PointerIcon getSystemPointerIcon(Context context) {
        int id = PointerIcon.TYPE_HAND;
        return PointerIcon.getSystemIcon(context, id);
    }

    public static Object getOrDefaultValue(HashMap map, String key) {
        // A missing key yields the Integer 0, not null; a key present with a null value still
        // returns null.
        return map.getOrDefault(key, 0);
    }

    public static void setContentUpdateDelay(JobInfo.Builder builder, long delayMillis) {
        builder.setTriggerContentUpdateDelay(delayMillis);
    }

    public static void resetTitleMarginStart(Toolbar toolbar) {
        toolbar.setTitleMarginStart(0);
    }
}
