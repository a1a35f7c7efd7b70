package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ListenerRegistry {

    private final Set<ListenerCallback> listeners = new HashSet<>();

    private static volatile ListenerRegistry instance;

    public static ListenerRegistry getInstance() {
        ListenerRegistry result = instance;
        if (result == null) {
            synchronized (ListenerRegistry.class) {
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

    Set<ListenerCallback> getListeners() {
        synchronized (listeners) {
            return Collections.unmodifiableSet(listeners);
        }
    }

}
