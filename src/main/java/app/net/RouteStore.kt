/*
 * Every accessor casts the single store to the shape it needs, so callers must use only the
 * methods matching the kind they constructed with. A mismatched call fails the cast with
 * ClassCastException. Only the three route-set methods are synchronized, locking on this instance.
 */
package app.net

import android.graphics.drawable.ShapeDrawable

import connection.Timeout

import tasks.TaskRunner

import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

// Holds one store chosen by kind: a route set, a string map, a list or a Timeout.
class RouteStore(kind: Int) {
    private val store: Any = when (kind) {
        1 -> LinkedHashSet<Any?>()
        2 -> ConcurrentHashMap<String, Any?>()
        3 -> ArrayList<Any?>(2)
        else -> {
            // Any kind other than 1, 2 or 3, such as 0, builds a Timeout on TaskRunner.INSTANCE
            // with TimeUnit.MINUTES.
            val unit = TimeUnit.MINUTES
            Timeout(TaskRunner.INSTANCE, unit)
        }
    }

    @Synchronized
    fun addFailedRoute(failedRoute: Route) {
        (store as MutableSet<Any?>).add(failedRoute)
    }

    @Synchronized
    fun hasFailedRoute(route: Route): Boolean = (store as MutableSet<Any?>).contains(route)

    @Synchronized
    fun removeRoute(route: Route) {
        (store as MutableSet<Any?>).remove(route)
    }

    val timeout: Timeout
        get() = store as Timeout

    val size: Int
        get() = (store as List<*>).size

    /**
     * items must be an Array, and an empty one returns early. Otherwise capacity grows once before
     * all items are appended in order: 2 stored plus 3 new reserves room for 5.
     */
    fun addAllItems(items: Any) {
        val list = store as ArrayList<Any?>
        val array = items as Array<Any?>
        if (array.size > 0) {
            list.ensureCapacity(list.size + array.size)
            Collections.addAll(list, *array)
        }
    }

    fun get2(key: String): Any? {
        return (store as Map<String, Any?>)[key]
    }

    fun put2(key: String, value: Any?) {
        (store as MutableMap<String, Any?>)[key] = value
    }

    fun toArray2(items: Array<Any?>): Array<Any?> {
        return (store as ArrayList<Any?>).toArray(items)
    }

    fun addDrawable(drawable: ShapeDrawable?) {
        (store as MutableList<Any?>).add(drawable)
    }
}
