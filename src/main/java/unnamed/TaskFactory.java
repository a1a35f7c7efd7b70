package unnamed;

import android.content.Context;

public class TaskFactory {
    public static ProviderBuilder<?> createProvider(String key, Resolver<Context> resolver) {
        return ProviderBuilder.single(Service.class)
                .dependsOn(ServiceKey.of(Context.class))
                .factory(locator -> buildTask(key, resolver, locator))
                .build();
    }

    public static ProviderBuilder<?> create(String s, String u) {
        return ProviderBuilder.ofInstance(Service.of(s, u), Service.class);
    }

    private static Service buildTask(String key, Resolver<Context> resolver, ServiceLocator locator) {
        Context context = locator.get(Context.class);
        String value = resolver.resolve(context);
        return Service.of(key, value);
    }

    public interface Resolver<T> {
        String resolve(T target);
    }
}
