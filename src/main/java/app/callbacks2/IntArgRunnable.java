/*
 * Defers one call that takes an int and a target: run() switches on the case index and passes the
 * stored code with the target to one of three methods. The two-argument constructor fixes the
 * index to 0 and requires an s1_2 target. The three-argument constructor accepts any target and
 * index, and every index other than 0 and 1 calls b on an r4_2.
 */
package app.callbacks2;

import androidx.core.content.res.ResourcesCompat;

import com.inmobi.media.s1_2;
import com.my.target.r4_2;

/**
 * Runs one of several deferred calls that take an int, selected by the case index.
 */
public final class IntArgRunnable implements Runnable {
    public final int caseIndex;
    public final int code;
    public final Object target;

    public IntArgRunnable(int code, s1_2 target) {
        this.caseIndex = 0; // default caseIndex for this variant
        this.code = code;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                com.inmobi.media.u_2.b(code, (s1_2) target);
                break;
            case 1:
                ResourcesCompat.FontCallback.b((ResourcesCompat.FontCallback) target, code);
                break;
            default:
                ((r4_2) target).b(code);
                break;
        }
    }

    /**
     * The target is cast only when run() executes, so it must match the type that the chosen index
     * expects.
     */
    public IntArgRunnable(Object target, int code, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.code = code;
    }
}
