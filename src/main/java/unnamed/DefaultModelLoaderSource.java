package unnamed;

/** Lets an event through while the monitor is enabled. */
public class DefaultModelLoaderSource implements ItemFilter {
    public DefaultModelLoaderSource(AppHost host) {
    }

    @Override
    public boolean test(Event2 event) {
        return event != null && PerformanceMonitor.getInstance() != null && PerformanceMonitor.getInstance().isEnabled();
    }
}
