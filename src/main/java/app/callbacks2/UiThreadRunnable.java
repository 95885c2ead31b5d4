/*
 * Runs a stored UiAction through P_2.a when the index is 0, or through UiThreadHandler.a for any
 * other index.
 */
package app.callbacks2;

import app.actions.UiAction;

import com.yandex.div.internal.util.UiThreadHandler;

public final class UiThreadRunnable implements Runnable {
    public final int caseIndex;
    public final UiAction target;

    /**
     * The index comes first here, unlike ActionRunnable and DispatchRunnable, which take it last.
     */
    public UiThreadRunnable(int caseIndex, UiAction action) {
        this.caseIndex = caseIndex;
        this.target = action;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                com.inmobi.media.P_2.a(target);
                break;
            default:
                UiThreadHandler.a(target);
                break;
        }
    }
}
