package unnamed;

/** What SdkManager2's listener is told when the SDK's start task runs (TaskExecutor hands it on). */
public interface Event {
}
