/*
 * Finishes a timed task in one of four ways that differ only in which NetworkStateManager method
 * receives the task: dispatch, scheduleOnce, scheduleImmediate or scheduleTask. When isTracked()
 * is true, each path stops the timer first and hands the task to the manager. In every path the
 * task then goes to PerformanceMonitor.submitTrace and is finally marked completed, so an
 * untracked task is traced but never reaches the manager.
 */
package unnamed;

public class AdTask extends Event2<AdTask> {

    public void completeTask() {
        if (isTracked()) {
            stopTimer();
            NetworkStateManager.peekInstance().dispatch(this);
            PerformanceMonitor.getInstance().submitTrace(this);
            setCompleted(true);
        } else {
            PerformanceMonitor.getInstance().submitTrace(this);
            setCompleted(true);
        }
    }

    public static void completeAndStore(AdTask adTask) {
        if (adTask.isTracked()) {
            adTask.stopTimer();
            NetworkStateManager.peekInstance().scheduleOnce(adTask);
            PerformanceMonitor.getInstance().submitTrace(adTask);
            adTask.setCompleted(true);
        } else {
            PerformanceMonitor.getInstance().submitTrace(adTask);
            adTask.setCompleted(true);
        }
    }

    public static void completeAndRemove(AdTask adTask) {
        if (adTask.isTracked()) {
            adTask.stopTimer();
            NetworkStateManager.peekInstance().scheduleImmediate(adTask);
            PerformanceMonitor.getInstance().submitTrace(adTask);
            adTask.setCompleted(true);
        } else {
            PerformanceMonitor.getInstance().submitTrace(adTask);
            adTask.setCompleted(true);
        }
    }

    public static void completeAndCancel(AdTask adTask) {
        if (adTask.isTracked()) {
            adTask.stopTimer();
            NetworkStateManager.peekInstance().scheduleTask(adTask);
            PerformanceMonitor.getInstance().submitTrace(adTask);
            adTask.setCompleted(true);
        } else {
            PerformanceMonitor.getInstance().submitTrace(adTask);
            adTask.setCompleted(true);
        }
    }

    /**
     * stop() routes to completeTask, so stopping a task takes the dispatch path rather than any of
     * the three static variants.
     */
    @Override
    public void stop() {
        completeTask();
    }

    public AdTask(int i, String str) {
        super(i, str);
    }

}
