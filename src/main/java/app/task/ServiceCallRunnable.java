/*
 * Carries a target, an argument, a code and a callback for one of two deferred calls, chosen by
 * index.
 */
package app.task;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;
import com.ironsource.y_2;

import remote.RemoteConfigKeys;

public final class ServiceCallRunnable implements Runnable
{
    public final int index;
    public final Object target;
    public final Object argument;
    public final int code;
    /**
     * Its type depends on the branch: a Runnable for index 0, a String for any other index.
     */
    public final Object callback;

    public ServiceCallRunnable(final Object target, final Object argument, final int code, final Object callback, final int index) {
        this.index = index;
        this.target = target;
        this.argument = argument;
        this.code = code;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0:
                // Hands the Runnable callback to ChatExporter.schedule together with the session
                // and code.
                ChatExporter.schedule((ChatExporter) target, (RemoteConfigKeys) argument, code, (Runnable) callback);
                return;
            default:
                y_2.i((y_2) target, (AdapterErrorType) argument, code, (String) callback);
                return;
        }
    }
}
