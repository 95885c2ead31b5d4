/*
 * Creates executor threads: kind 0 makes a named Thread with the given daemon flag, and other
 * kinds pass the name, flag and task to w62.b.
 */
package net.calnovan

import com.yandex.mobile.ads.impl.w62
import java.util.concurrent.ThreadFactory

class NamedThreadFactory2(@JvmField val name: String, @JvmField val daemon: Boolean, @JvmField val kind: Int) :
    ThreadFactory {
    override fun newThread(r: Runnable): Thread = when (kind) {
        0 -> Thread(r, name).apply { isDaemon = daemon }
        else -> w62.b(name, daemon, r)
    }
}
