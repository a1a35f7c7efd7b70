/*
 * Builds Firebase components that each add one Service to a set. create registers a fixed key and
 * value. createProvider declares a Context dependency and computes the value by running the
 * resolver on that Context when the component is instantiated.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

public class TaskFactory {
    public static Component<?> createProvider(String key, Resolver<Context> resolver) {
        return Component.intoSetBuilder(Service.class)
                .add(Dependency.required(Context.class))
                .factory(locator -> buildTask(key, resolver, locator))
                .build();
    }

    public static Component<?> create(String s, String u) {
        return Component.intoSet(Service.of(s, u), Service.class);
    }

    private static Service buildTask(String key, Resolver<Context> resolver, ComponentContainer locator) {
        // This lookup works only because createProvider declares Context as a required dependency.
        Context context = locator.get(Context.class);
        String value = resolver.resolve(context);
        return Service.of(key, value);
    }

    public interface Resolver<T> {
        String resolve(T target);
    }
}
