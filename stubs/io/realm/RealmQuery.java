// Stand-in for io.realm.RealmQuery (Realm Java): filters the objects of one class in the in-memory
// store of the Realm stand-in, by field values read through reflection.
package io.realm;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Realm.Schema schema;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.schema = Realm.Schema.of(clazz);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
        final Field field = schema.field(fieldName);
        conditions.add(object -> {
            Object stored = Realm.Schema.get(field, object);
            for (Long value : values) {
                if (Realm.Schema.sameValue(stored, value)) {
                    return true;
                }
            }
            return false;
        });
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm.store, this, false);
    }

    /** Loaded on the next turn of this thread's looper, which then calls the change listeners. */
    public RealmResults<E> findAllAsync() {
        // On a thread without a looper this stub falls back to a plain synchronous load, unlike
        // Realm, which throws IllegalStateException for an async query there.
        return new RealmResults<>(realm.store, this, Looper.myLooper() != null);
    }

    /**
     * Unlike Realm, which throws IllegalStateException when the Realm is closed or used from
     * another thread, this stub makes no such check before querying.
     */
    public E findFirst() {
        List<E> found = evaluate();
        return found.isEmpty() ? null : found.get(0);
    }

    Class<E> modelClass() {
        return clazz;
    }

    List<E> evaluate() {
        List<E> found = new ArrayList<>();
        for (RealmModel row : realm.store.rowsOf(clazz)) {
            if (matches(row)) {
                found.add(clazz.cast(row));
            }
        }
        return found;
    }

    private boolean matches(Object row) {
        for (Predicate<Object> condition : conditions) {
            if (!condition.test(row)) {
                return false;
            }
        }
        return true;
    }

    private RealmQuery<E> equal(String fieldName, Object value) {
        final Field field = schema.field(fieldName);
        conditions.add(object -> Realm.Schema.sameValue(Realm.Schema.get(field, object), value));
        return this;
    }
}
