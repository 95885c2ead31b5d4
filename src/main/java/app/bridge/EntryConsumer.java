/*
 * Forwards each key/value pair of a two-argument callback to k_2.a, casting the key to a String
 * and the value to a remote-config d, and passing the value first.
 */
package app.bridge;

import com.google.android.gms.common.util.BiConsumer;
import com.google.firebase.remoteconfig.internal.k_2;

public final class EntryConsumer implements BiConsumer {
    public final k_2 store;

    public EntryConsumer(k_2 store) {
        this.store = store;
    }

    @Override // com.google.android.gms.common.util.BiConsumer
    public final void accept(Object key, Object value) {
        String configKey = (String) key;
        com.google.firebase.remoteconfig.internal.d config = (com.google.firebase.remoteconfig.internal.d) value;
        store.a(config, configKey);
    }
}
