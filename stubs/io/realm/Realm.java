// Stand-in for io.realm.Realm (Realm Java): Realm's native library exists only for Android devices, so this is a
// small object store kept in memory, one per configuration name, that stores the models by their @PrimaryKey field.
package io.realm;

import android.content.Context;
import android.util.Log;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A handle on the store of one configuration. Writes happen inside a transaction, which holds the
 * store's write lock; a transaction that throws is rolled back. Objects copied in become "managed":
 * the store keeps its own copy, updates it in place on a later copy with the same key, and hands
 * that same instance out from queries.
 */
public class Realm {
    /**
     * All handles of one configuration name share a Store: a ReentrantLock serialises
     * transactions, and synchronized methods guard each read and write of the tables. Unlike Realm
     * there is neither thread confinement nor snapshot isolation. A handle works from any thread,
     * and readers on other threads see a transaction's writes before commit and see them undone on
     * cancel.
     */
    private static final String TAG = "Realm";
    private static final Map<String, Store> STORES = new ConcurrentHashMap<>();
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "realm-async-transactions");
        thread.setDaemon(true);
        return thread;
    });
    private static volatile RealmConfiguration defaultConfiguration;

    final Store store;
    private final RealmConfiguration configuration;
    private boolean inTransaction;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    /** The stores live in memory, so there is no file to set up. */
    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Store store = STORES.computeIfAbsent(configuration.name, name -> new Store(configuration.schemaVersion));
        store.checkSchemaVersion(configuration);
        // Each call makes a new handle, unlike Realm, which hands out one reference-counted
        // instance per thread and configuration.
        return new Realm(configuration, store);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /** Brings nothing in: every handle on a store reads its current state. */
    public void refresh() {
    }

    /** Gives the handle up; the store stays in memory for the other handles. */
    public void close() {
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + configuration.name);
        }
        store.writeLock.lock();
        inTransaction = true;
        store.takeSnapshot();
    }

    public void commitTransaction() {
        checkInTransaction();
        Set<Class<?>> changed = store.changedSinceSnapshot();
        store.dropSnapshot();
        inTransaction = false;
        store.writeLock.unlock();
        store.notifyChanged(changed);
    }

    public void cancelTransaction() {
        checkInTransaction();
        // Rows added in the transaction are dropped from the tables, but their instances stay
        // usable, where Realm makes such objects invalid.
        store.rollback();
        inTransaction = false;
        store.writeLock.unlock();
    }

    /** Runs the transaction and commits it; if it throws, its writes are undone and the error is rethrown. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (inTransaction) {
                cancelTransaction();
            }
            throw e;
        }
        if (inTransaction) {
            commitTransaction();
        }
    }

    /** Runs the transaction on a background thread, on its own handle of the same store. */
    public RealmAsyncTask executeTransactionAsync(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        final RealmConfiguration config = configuration;
        final Future<?> future = ASYNC.submit(() -> {
            try {
                Realm.getInstance(config).executeTransaction(transaction);
            } catch (Throwable e) {
                Log.e(TAG, "Async transaction failed", e);
            }
        });
        return new RealmAsyncTask() {
            @Override
            public void cancel() {
                future.cancel(false);
            }

            @Override
            public boolean isCancelled() {
                return future.isCancelled();
            }
        };
    }

    /**
     * The flags are ignored; because commit compares field values anyway, copying in unchanged
     * values triggers no listener, which Realm does only with CHECK_SAME_VALUES_BEFORE_SET.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object, ImportFlag... flags) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        checkInTransaction();
        return store.upsert(object);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects, ImportFlag... flags) {
        if (objects == null) {
            return new ArrayList<>();
        }
        checkInTransaction();
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            if (object == null) {
                throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
            }
            managed.add(store.upsert(object));
        }
        return managed;
    }

    /** Detached copies: changing them changes nothing in the store. */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        if (objects == null) {
            return copies;
        }
        // Any object is copied, managed or not, and only one level deep: Realm rejects unmanaged
        // or deleted objects with IllegalArgumentException and also copies linked objects.
        for (E object : objects) {
            copies.add(Schema.of(object.getClass()).copyOf(object));
        }
        return copies;
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** The objects of one configuration, by class and then by primary key, in insertion order. */
    static final class Store {
        final ReentrantLock writeLock = new ReentrantLock();
        private final Map<Class<?>, LinkedHashMap<Object, RealmModel>> tables = new HashMap<>();
        private final List<WeakReference<RealmResults<?>>> observers = new CopyOnWriteArrayList<>();
        private long schemaVersion;
        /** Per class and key: the managed instance followed by its field values, taken at the start of a transaction. */
        private Map<Class<?>, LinkedHashMap<Object, Object[]>> snapshot;
        volatile long version;

        Store(long schemaVersion) {
            this.schemaVersion = schemaVersion;
        }

        synchronized void checkSchemaVersion(RealmConfiguration configuration) {
            if (configuration.schemaVersion == schemaVersion) {
                return;
            }
            // Only the version number is compared, not the fields of the model classes, and the
            // error is an IllegalStateException where Realm throws RealmMigrationNeededException.
            if (!configuration.deleteRealmIfMigrationNeeded) {
                throw new IllegalStateException("Migration is required: " + configuration.name + " has schema version "
                        + schemaVersion + ", the configuration asks for " + configuration.schemaVersion);
            }
            tables.clear();
            schemaVersion = configuration.schemaVersion;
            version++;
        }

        void checkInWriteTransaction() {
            if (!writeLock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
            }
        }

        synchronized <E extends RealmModel> E upsert(E object) {
            Schema schema = Schema.of(object.getClass());
            Object key = schema.keyOf(object);
            LinkedHashMap<Object, RealmModel> table = tables.computeIfAbsent(object.getClass(), c -> new LinkedHashMap<>());
            RealmModel existing = table.get(key);
            if (existing == object) {
                return object;
            }
            if (existing != null) {
                schema.copyFields(object, existing);
                @SuppressWarnings("unchecked") E managed = (E) existing;
                return managed;
            }
            E managed = schema.copyOf(object);
            if (managed instanceof RealmObject) {
                ((RealmObject) managed).realm$store = this;
            }
            table.put(key, managed);
            return managed;
        }

        synchronized boolean isManaged(RealmModel object) {
            LinkedHashMap<Object, RealmModel> table = tables.get(object.getClass());
            return table != null && table.get(Schema.of(object.getClass()).keyOf(object)) == object;
        }

        synchronized void remove(RealmModel object) {
            LinkedHashMap<Object, RealmModel> table = tables.get(object.getClass());
            if (table != null) {
                table.remove(Schema.of(object.getClass()).keyOf(object));
            }
        }

        synchronized List<RealmModel> rowsOf(Class<?> clazz) {
            LinkedHashMap<Object, RealmModel> table = tables.get(clazz);
            return table == null ? Collections.emptyList() : new ArrayList<>(table.values());
        }

        synchronized void takeSnapshot() {
            snapshot = new HashMap<>();
            for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmModel>> table : tables.entrySet()) {
                Schema schema = Schema.of(table.getKey());
                LinkedHashMap<Object, Object[]> rows = new LinkedHashMap<>();
                for (Map.Entry<Object, RealmModel> row : table.getValue().entrySet()) {
                    rows.put(row.getKey(), schema.state(row.getValue()));
                }
                snapshot.put(table.getKey(), rows);
            }
        }

        synchronized void dropSnapshot() {
            snapshot = null;
        }

        /** The classes whose rows were added, removed or changed since the snapshot. */
        synchronized Set<Class<?>> changedSinceSnapshot() {
            Set<Class<?>> changed = new HashSet<>();
            Set<Class<?>> classes = new HashSet<>(tables.keySet());
            classes.addAll(snapshot.keySet());
            for (Class<?> clazz : classes) {
                LinkedHashMap<Object, RealmModel> now = tables.getOrDefault(clazz, new LinkedHashMap<>());
                LinkedHashMap<Object, Object[]> before = snapshot.getOrDefault(clazz, new LinkedHashMap<>());
                if (!now.keySet().equals(before.keySet())) {
                    changed.add(clazz);
                    continue;
                }
                Schema schema = Schema.of(clazz);
                for (Map.Entry<Object, RealmModel> row : now.entrySet()) {
                    if (!Arrays.deepEquals(schema.state(row.getValue()), before.get(row.getKey()))) {
                        changed.add(clazz);
                        break;
                    }
                }
            }
            return changed;
        }

        synchronized void rollback() {
            tables.clear();
            for (Map.Entry<Class<?>, LinkedHashMap<Object, Object[]>> table : snapshot.entrySet()) {
                Schema schema = Schema.of(table.getKey());
                LinkedHashMap<Object, RealmModel> rows = new LinkedHashMap<>();
                for (Map.Entry<Object, Object[]> row : table.getValue().entrySet()) {
                    rows.put(row.getKey(), schema.restore(row.getValue()));
                }
                tables.put(table.getKey(), rows);
            }
            snapshot = null;
        }

        void observe(RealmResults<?> results) {
            observers.add(new WeakReference<>(results));
        }

        void notifyChanged(Set<Class<?>> changed) {
            if (changed.isEmpty()) {
                return;
            }
            version++;
            for (WeakReference<RealmResults<?>> reference : observers) {
                RealmResults<?> results = reference.get();
                if (results == null) {
                    observers.remove(reference);
                } else if (changed.contains(results.modelClass())) {
                    results.onStoreChanged();
                }
            }
        }
    }

    /** The stored fields of a model class, read by reflection: all but static, transient and @Ignore ones. */
    static final class Schema {
        private static final Map<Class<?>, Schema> CACHE = new ConcurrentHashMap<>();

        final Class<?> clazz;
        final List<Field> fields = new ArrayList<>();
        final Map<String, Field> byName = new HashMap<>();
        Field primaryKey;

        static Schema of(Class<?> clazz) {
            return CACHE.computeIfAbsent(clazz, Schema::new);
        }

        private Schema(Class<?> clazz) {
            this.clazz = clazz;
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                    byName.putIfAbsent(field.getName(), field);
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        primaryKey = field;
                    }
                }
            }
        }

        Field field(String name) {
            Field field = byName.get(name);
            if (field == null) {
                throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
            }
            return field;
        }

        Object keyOf(Object object) {
            if (primaryKey == null) {
                throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
            }
            return get(primaryKey, object);
        }

        static Object get(Field field, Object object) {
            try {
                return field.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * Values are copied as they are, except that byte arrays are cloned, so linked models and
         * lists stay shared plain objects, while Realm copies the whole object graph into managed
         * form.
         */
        void copyFields(Object from, Object to) {
            try {
                for (Field field : fields) {
                    Object value = field.get(from);
                    field.set(to, value instanceof byte[] ? ((byte[]) value).clone() : value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        <E> E copyOf(E object) {
            try {
                Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                @SuppressWarnings("unchecked") E copy = (E) constructor.newInstance();
                copyFields(object, copy);
                return copy;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("A model class needs a constructor without arguments: " + clazz, e);
            }
        }

        /** The instance followed by copies of its field values. */
        Object[] state(Object object) {
            Object[] state = new Object[fields.size() + 1];
            state[0] = object;
            for (int i = 0; i < fields.size(); i++) {
                Object value = get(fields.get(i), object);
                state[i + 1] = value instanceof byte[] ? ((byte[]) value).clone() : value;
            }
            return state;
        }

        RealmModel restore(Object[] state) {
            try {
                for (int i = 0; i < fields.size(); i++) {
                    fields.get(i).set(state[0], state[i + 1]);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return (RealmModel) state[0];
        }

        /** Realm's equalTo: numbers of any integral type compare by value, null matches null. */
        static boolean sameValue(Object stored, Object wanted) {
            if (stored == null || wanted == null) {
                return stored == wanted;
            }
            if (stored instanceof Number && wanted instanceof Number
                    && !(stored instanceof Float || stored instanceof Double)
                    && !(wanted instanceof Float || wanted instanceof Double)) {
                return ((Number) stored).longValue() == ((Number) wanted).longValue();
            }
            return Objects.equals(stored, wanted);
        }
    }
}
