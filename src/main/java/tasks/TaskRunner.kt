/*
 * Runs queued tasks one after another on the calling thread, taking each from a shared
 * TimeoutDefaults object while holding its monitor and running it after the lock is released. The
 * loop ends when nextTask returns null. If a task throws, this same runnable is handed back to the
 * backend before the error is rethrown. Start, finish and failure times are logged only when FINE
 * logging is enabled.
 */
package tasks

import java.util.logging.Level

class TaskRunner internal constructor(private val taskQueue: TimeoutDefaults) : Runnable {
    override fun run() {
            while (true) {
                val task: Task2
                synchronized(taskQueue) {
                    // The lock is held only while a task is chosen, not while it runs. A null
                    // result returns from run, which ends this thread's loop.
                    task = taskQueue.nextTask() ?: return
                }

                val queue = task.getQueue()!!
                val loggable = TimeoutDefaults.logger().isLoggable(Level.FINE)
                // The value -1L means no start time. It is only read when loggable is true, and in
                // that case it has already been set.
                var startNanos = -1L
                if (loggable) {
                    startNanos = queue.taskRunner.backend().nanoTime()
                    TaskLog.log(task, queue, "starting")
                }

                try {
                    TimeoutDefaults.runTask(taskQueue, task)
                } catch (e: Throwable) {
                    try {
                        // If the task is crashing start another thread to service the queues
                        taskQueue.backend().execute(this)
                    } finally {
                        if (loggable) {
                            TaskLog.log(task, queue, "failed a run in " + TaskLog.formatDuration(
                                    queue.taskRunner.backend().nanoTime() - startNanos))
                        }
                    }
                    // The replacement has already been submitted, so the error can end this thread
                    // while the queues are still serviced.
                    throw e
                }

                if (loggable) {
                    TaskLog.log(task, queue, "finished run in " + TaskLog.formatDuration(
                            queue.taskRunner.backend().nanoTime() - startNanos))
                }
            }

    }

}
