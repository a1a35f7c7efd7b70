/*
 * Holds one process-wide set of connectivity listeners, created lazily with double-checked locking
 * on the volatile instance.
 */
package unnamed;

import com.bumptech.glide.manager.ConnectivityMonitor.ConnectivityListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ListenerRegistry {

    private final Set<ConnectivityListener> listeners = new HashSet<>();

    private static volatile ListenerRegistry instance;

    public static ListenerRegistry getInstance() {
        ListenerRegistry result = instance;
        if (result == null) {
            synchronized (ListenerRegistry.class) {
                // Re-read under the lock so two threads racing past the first check create only
                // one registry.
                result = instance;
                if (result == null) {
                    result = instance = new ListenerRegistry();
                }
            }
        }
        return result;
    }

    ListenerRegistry() {
    }

    Set<ConnectivityListener> getListeners() {
        synchronized (listeners) {
            // Returns a read-only view of the live set rather than a copy, so later changes to the
            // set show through it.
            return Collections.unmodifiableSet(listeners);
        }
    }

}
