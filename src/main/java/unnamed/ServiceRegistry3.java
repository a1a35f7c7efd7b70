/*
 * Maps data classes to Glide Encoder instances; a lookup matches any registered class that is
 * equal to or a supertype of the requested one. Both methods synchronize on the registry, so
 * registration and lookup may run on different threads.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Encoder;

import java.util.ArrayList;
import java.util.List;

public class ServiceRegistry3 {
    private final List<Registration<?>> registrations = new ArrayList<>();

    public synchronized <T> void register(@NonNull Class<T> dataClass, @NonNull Encoder<T> provider) {
        Registration<T> registration = new Registration<>(dataClass, provider);
        registrations.add(registration);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public synchronized <T> Encoder<T> getProvider(@NonNull Class<T> dataClass) {
        // Scans in registration order and returns the first match, so an earlier Object
        // registration shadows a later String one, and a duplicate never replaces an older entry.
        for (Registration<?> registration : registrations) {
            if (registration.handles(dataClass)) {
                return (Encoder<T>) registration.provider;
            }
        }
        return null;
    }

    private static final class Registration<T> {
        private final Class<T> dataClass;
        final Encoder<T> provider;

        Registration(@NonNull Class<T> dataClass, @NonNull Encoder<T> provider) {
            this.dataClass = dataClass;
            this.provider = provider;
        }

        boolean handles(@NonNull Class<?> dataClass) {
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }
}
