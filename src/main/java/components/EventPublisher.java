/*
 * Delivers events to handlers, each on the executor it was registered with. Events published
 * before drainPending runs are queued; drainPending takes that queue once and republishes it,
 * after which publish dispatches directly. All handlers are stored under the single class key
 * com.google.firebase.a_2, so every handler receives every event whatever its type.
 */
package components;

import androidx.annotation.GuardedBy;

import com.yandex.mobile.ads.impl.E0_2;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import events.Event;
import events.EventHandler;
import events.Publisher;
import events.Subscriber;

final class EventPublisher implements Subscriber, Publisher {
    @GuardedBy("this")
    private final HashMap subscribersByType = new HashMap();
    // Holds events published before drainPending() runs; null afterwards.
    @GuardedBy("this")
    private ArrayDeque pendingEvents = new ArrayDeque();
    private final Executor executor;

    EventPublisher(Executor executor) {
        this.executor = executor;
    }

    private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> subscribersOf(Event<?> event) {
        HashMap hashMap;
        hashMap = this.subscribersByType;
        event.getClass();
        Map map = (Map) hashMap.get(com.google.firebase.a_2.class);
        
        // With no subscribers yet, an empty set is returned and publish does nothing.
        return map == null ? Collections.emptySet() : map.entrySet();
    }

    @Override
    public final void subscribe(Executor executor, EventHandler handler) {
        synchronized (this) {
            // A null executor throws NullPointerException here, before anything is stored.
            executor.getClass();
            if (!this.subscribersByType.containsKey(com.google.firebase.a_2.class)) {
                this.subscribersByType.put(com.google.firebase.a_2.class, new ConcurrentHashMap());
            }
            ((ConcurrentHashMap) this.subscribersByType.get(com.google.firebase.a_2.class)).put(handler, executor);
        }
    }

    @Override
    public final void subscribeOnDefaultExecutor(com.google.firebase.messaging.t_2 handler) {
        subscribe(this.executor, handler);
    }

    final void drainPending() {
        Queue queue;
        synchronized (this) {
            queue = this.pendingEvents;
            // The queue is taken and cleared under the lock, so a second call finds null and does
            // nothing.
            if (queue != null) {
                this.pendingEvents = null;
            } else {
                queue = null;
            }
        }
        if (queue != null) {
            Iterator it = queue.iterator();
            while (it.hasNext()) {
                // pendingEvents is already null, so these events are dispatched rather than queued
                // again, in their original order.
                publish((Event) it.next());
            }
        }
    }

    public final void publish(Event<?> event) {
        event.getClass();
        synchronized (this) {
            Queue queue = this.pendingEvents;
            if (queue != null) {
                queue.add(event);
                return;
            }
        }
        // This iterates a ConcurrentHashMap entry set, so a subscribe running at the same time
        // does not make it throw.
        for (Map.Entry<EventHandler<Object>, Executor> entry : subscribersOf(event)) {
            Executor value = entry.getValue();
            
            // Each delivery becomes a separate task on that handler's own executor.
            value.execute(new E0_2(9, entry, event));
        }
    }
}
