/*
 * Listener interface with two callbacks that each receive an AdTask: one when it is prepared, one
 * when it updates.
 */
package unnamed;

public interface UpdateListener {
    void onPrepared(AdTask request);

    void onUpdate(AdTask request);
}
