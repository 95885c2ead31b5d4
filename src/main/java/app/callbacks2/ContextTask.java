/*
 * Defers one call that needs only a Context: in run(), kind chooses among three static calls, and
 * the stored context is the sole argument of each.
 */
package app.callbacks2;

import android.content.Context;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.inmobi.media.yc;
import com.my.target.f9;

/** Runs the context-taking call selected by kind. */
public final class ContextTask implements Runnable {
    public final int kind;
    public final Context context;

    public ContextTask(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 pick their own calls; any other value, including negatives, runs the
        // default.
        switch (kind) {
            case 0: {
                yc.d(context);
                break;
            }
            case 1: {
                ProfileInstallerInitializer.c(context);
                break;
            }
            default: {
                f9.a(context);
                break;
            }
        }
    }
}
