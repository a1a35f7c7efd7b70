package unnamed;

import androidx.annotation.NonNull;

import io.bidmachine.utils.task.CancelableTask;
import io.bidmachine.utils.task.TaskManager;

import java.util.concurrent.TimeUnit;

/**
 * Schedules a task on a {@link TaskManager} with a delay given in milliseconds.
 */
public final class TaskScheduler {

    public static void scheduleTask(TaskManager taskManager, @NonNull CancelableTask task, long delay) {
        taskManager.schedule(task, delay, TimeUnit.MILLISECONDS);
    }

}
