/*
 * Runs one of three jobs on whatever thread calls it, chosen by id. Id 0 passes a FetchConfig to
 * remote-config a_2.a and returns null, and id 1 returns DivStateDatabase.b's result for a String.
 * Any other id returns the Dns lookup of a host name.
 */
package app.bridge;

import app.net.Dns;

import com.yandex.div.state.DivStateDatabase;

import java.net.UnknownHostException;
import java.util.concurrent.Callable;

public final class TaskCallable implements Callable {
    public final int id;
    public final Object argument;
    public final Object target;

    public TaskCallable(int id, Object target, Object argument) {
        this.id = id;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws UnknownHostException {
        switch (this.id) {
            case 0:
                com.google.firebase.remoteconfig.a_2.a((com.google.firebase.remoteconfig.a_2) this.target, (FetchConfig) this.argument);
                return null;
            case 1:
                return DivStateDatabase.b((DivStateDatabase) this.target, (String) this.argument);
            default:
                return ((Dns) this.target).lookup((String) this.argument);
        }
    }
}
