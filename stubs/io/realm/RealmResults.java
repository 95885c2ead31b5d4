// Stand-in for io.realm.RealmResults (Realm Java): the objects a query found in the in-memory store
// of the Realm stand-in, kept up to date after commits, with change listeners.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Without listeners the results are read again whenever the store has changed since they were
 * read. With listeners they follow the owning thread's looper: a commit posts the new contents and
 * then the listeners to it (a commit on the owning thread shows at once), so a list being shown
 * does not change between two turns of the looper.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm.Store store;
    private final RealmQuery<E> query;
    private final Thread owner = Thread.currentThread();
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    private volatile List<E> rows = Collections.emptyList();
    private volatile long loadedVersion = -1;
    private Handler handler;

    RealmResults(Realm.Store store, RealmQuery<E> query, boolean async) {
        this.store = store;
        this.query = query;
        if (async) {
            handler = new Handler(Looper.myLooper());
            store.observe(this);
            handler.post(this::reloadAndNotify);
        } else {
            reload();
        }
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (handler == null) {
            Looper looper = Looper.myLooper();
            if (looper == null) {
                throw new IllegalStateException("Realm cannot be automatically updated on a thread without a looper.");
            }
            handler = new Handler(looper);
            store.observe(this);
        }
        listeners.add(listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
    }

    @Override
    public E get(int index) {
        return current().get(index);
    }

    @Override
    public int size() {
        return current().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(current()).iterator();
    }

    /** Deletes every object of these results; true when there was any. Needs a write transaction. */
    public boolean deleteAllFromRealm() {
        store.checkInWriteTransaction();
        List<E> objects = current();
        for (E object : objects) {
            store.remove(object);
        }
        return !objects.isEmpty();
    }

    Class<E> modelClass() {
        return query.modelClass();
    }

    void onStoreChanged() {
        if (Thread.currentThread() == owner) {
            reload();
            handler.post(this::notifyListeners);
        } else {
            handler.post(this::reloadAndNotify);
        }
    }

    private List<E> current() {
        if (handler == null && loadedVersion != store.version) {
            reload();
        }
        return rows;
    }

    private void reload() {
        long version = store.version;
        rows = query.evaluate();
        loadedVersion = version;
    }

    private void reloadAndNotify() {
        reload();
        notifyListeners();
    }

    private void notifyListeners() {
        for (RealmChangeListener<RealmResults<E>> listener : listeners) {
            listener.onChange(this);
        }
    }
}
