package unnamed;

/** The delay added before uploads, grown by failures and shrunk by successes. */
public interface Backoff {
    void reset();

    long getDelay();

    void onSuccess();

    void onFailure();
}
