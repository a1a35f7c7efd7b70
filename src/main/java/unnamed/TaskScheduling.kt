/*
 * Adapts TaskManager.schedule to run a task at once or after a delay converted to milliseconds.
 */
package unnamed

import io.bidmachine.util.taskmanager.TaskManager

import java.util.concurrent.TimeUnit

fun TaskManager.schedule(task: Runnable) { schedule(task, 0) }
fun TaskManager.scheduleDelayed(task: Runnable, delay: Long, unit: TimeUnit) { schedule(task, unit.toMillis(delay)) }
