/*
 * Supplies a value chosen by id: id 0 reads the static field c_2.l and returns null, and any other
 * id returns the shared immutable empty set.
 */
package app.bridge;

import java.util.Collections;

public final class ValueSupplier implements r1.b {
    public final int id;

    public ValueSupplier(int i) {
        this.id = i;
    }

    @Override // r1.b
    public final Object get() {
        switch (this.id) {
            case 0:
                int i = com.google.firebase.remoteconfig.c_2.l;
                return null;
            default:
                return Collections.emptySet();
        }
    }
}
