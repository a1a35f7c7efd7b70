package unnamed;

/** Runs the SDK's start task on the main thread once, and holds the event its listener is told (RunnableDispatcher). */
public interface TaskExecutor {
    void post(Runnable runnable);

    boolean isPosted();

    Event getListener();
}
