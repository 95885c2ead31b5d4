/*
 * Captures an exporter, a config-key object and a code at construction so that ChatExporter.record
 * can run later as guarded work. execute returns null because this work yields no result.
 */
package app.task;

import remote.RemoteConfigKeys;

public final class DeferredCall implements guard.SyncGuard.Work
{
    public final ChatExporter owner;
    public final RemoteConfigKeys session;
    public final int code;

    public DeferredCall(final ChatExporter owner, final RemoteConfigKeys session, final int code) {
        this.owner = owner;
        this.session = session;
        this.code = code;
    }

    @Override
    public final Object execute() {
        ChatExporter.record(this.owner, this.session, this.code);
        return null;
    }
}
