/*
 * Declares a readiness check and a release operation for implementers.
 */
package unnamed;

public interface Stoppable {
    boolean isReady();
    void release();
}
