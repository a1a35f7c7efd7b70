package unnamed;

/** Sorts an event into the upload queue it goes to. */
public interface ExecutorSource {
    int classify(Event2 event);
}
