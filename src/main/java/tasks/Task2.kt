package tasks

/** A unit of work to be executed by a [TaskRunner]. */
abstract class Task2(
  name: String,
  daemon: Boolean
) {
  val name: String
  private var queue: TaskQueue? = null

  /** The next execute time, or -1L until one is set. */
  var nextExecuteNanoTime: Long = -1L
  val daemon: Boolean

  /** Runs this task once. */
  abstract fun runOnce(): Long

  fun getQueue(): TaskQueue? = queue

  override fun toString(): String = name

  /** Attaches this task to [newQueue]; a task may belong to only one queue. */
  fun setQueue(newQueue: TaskQueue) {
    val current = queue
    // Attaching to the same queue again does nothing.
    if (current === newQueue) return
    // Moving to a different queue throws IllegalStateException.
    check(current == null) { "task is in multiple queues" }
    queue = newQueue
  }

  init {
    this.name = name
    this.daemon = daemon
  }
}
