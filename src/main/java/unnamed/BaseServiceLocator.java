/*
 * Builds instance lookup on top of provider lookup, so a subclass only has to supply getProvider
 * and setOfProvider.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.inject.Provider;

import java.util.Set;

abstract class BaseServiceLocator implements ComponentContainer {
    @Override
    public <T> T get(Class<T> cls) {
        Provider<T> provider = getProvider(cls);
        // A missing provider yields null rather than an exception; a present provider is asked for
        // its instance on every call.
        return provider == null ? null : provider.get();
    }

    @Override
    public <T> Set<T> setOf(Class<T> cls) {
        // Unlike get, there is no null check here, so setOfProvider must always return a provider.
        return setOfProvider(cls).get();
    }
}
