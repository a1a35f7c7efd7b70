/*
 * Builds a set lazily from providers. The first get() creates the backing set and pulls in the
 * value of each queued provider. addSupplier() queues a provider until then, and after that adds
 * its value at once. Both paths synchronize on the instance, and callers receive an unmodifiable
 * view.
 */
package unnamed;

import com.google.firebase.inject.Provider;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class LazySet<T> implements Provider<Set<T>> {

    private volatile Set<T>                  values  = null;
    private volatile Set<Provider<T>>        pending = Collections.newSetFromMap(new ConcurrentHashMap<>());

    LazySet(Collection<Provider<T>> providers) {
        pending.addAll(providers);
    }

    static LazySet<?> fromCollection(Collection<Provider<?>> providers) {
        return new LazySet<>((Set) providers);
    }

    /**
     * Must run only after values is assigned; it reads pending once and nulls it, so any later
     * provider goes through the direct branch of addSupplier.
     */
    private synchronized void drainPending() {
        for (Provider<T> dep : pending) {
            values.add(dep.get());
        }
        pending = null;
    }

    @Override
    public Set<T> get() {
        // Double-checked locking: because values is volatile, calls after the first skip the lock.
        if (values == null) {
            synchronized (this) {
                if (values == null) {
                    values = Collections.newSetFromMap(new ConcurrentHashMap<>());
                    drainPending();
                }
            }
        }
        return Collections.unmodifiableSet(values);
    }

    // Queues the provider until the set is built; afterwards its value is added directly.
    synchronized void addSupplier(Provider<T> provider) {
        if (values == null) {
            pending.add(provider);
        } else {
            values.add(provider.get());
        }
    }

}
