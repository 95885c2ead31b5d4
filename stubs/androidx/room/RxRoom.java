// Stand-in for androidx.room:room-rxjava2's RxRoom, which the registry does not serve: a Flowable
// that runs the query on subscribe and again each time one of the tables is invalidated.
package androidx.room;

import androidx.annotation.NonNull;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public class RxRoom {

    public static <T> Flowable<T> createFlowable(final RoomDatabase database, final String[] tableNames,
                                                 final Callable<T> callable) {
        return Flowable.<T>create(emitter -> {
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    emit(emitter, callable);
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            emit(emitter, callable);
        }, BackpressureStrategy.LATEST);
    }

    private static <T> void emit(io.reactivex.FlowableEmitter<T> emitter, Callable<T> callable) {
        if (emitter.isCancelled()) return;
        try {
            T value = callable.call();
            if (value != null) emitter.onNext(value);
        } catch (Exception e) {
            emitter.tryOnError(e);
        }
    }
}
