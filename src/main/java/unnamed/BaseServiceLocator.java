package unnamed;

import java.util.Set;

abstract class BaseServiceLocator implements ServiceLocator {
    @Override
    public <T> T get2(Class<T> cls) {
        Provider<T> provider = getProvider(cls);
        return provider == null ? null : provider.get();
    }

    @Override
    public <T> Set<T> getSet(Class<T> cls) {
        return getSetProvider(cls).get();
    }
}
