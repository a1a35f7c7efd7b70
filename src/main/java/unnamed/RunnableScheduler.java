/*
 * Schedules a runnable on a TaskManager, always reading the delay as milliseconds.
 */
package unnamed;

import androidx.annotation.NonNull;

import io.bidmachine.rendering.utils.taskmanager.TaskManager;

import java.util.concurrent.TimeUnit;

public final class RunnableScheduler {

    public static void scheduleDelayed(TaskManager taskManager, @NonNull Runnable runnable,
                                       long delay) {
        taskManager.schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }
}
