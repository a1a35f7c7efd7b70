/*
 * Groups decoders under string keys, and a separate key list sets the order in which the groups
 * are searched. Lookups walk that list and collect every matching entry, so results come by key
 * priority, then by registration order. Every public method locks the registry.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConverterRegistry {
  private final List<String> keys = new ArrayList<>();
  private final Map<String, List<RegistryEntry<?, ?>>> converters = new HashMap<>();

  @NonNull
  private synchronized List<RegistryEntry<?, ?>> getEntries(@NonNull String key) {
    // Appending an unseen key here places new keys after all existing ones in search order.
    if (!keys.contains(key)) {
      keys.add(key);
    }

    List<RegistryEntry<?, ?>> converters = this.converters.get(key);
    if (converters == null) {
      converters = new ArrayList<>();
      this.converters.put(key, converters);
    }

    return converters;
  }

  public synchronized <T, R> void register(
      @NonNull String key,
      @NonNull ResourceDecoder<T, R> converter,
      @NonNull Class<T> dataClass,
      @NonNull Class<R> resourceClass) {
    getEntries(key).add(new RegistryEntry<>(dataClass, resourceClass, converter));
  }

  @NonNull
  public synchronized <T, R> List<ResourceDecoder<T, R>> getConverters(
      @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
    List<ResourceDecoder<T, R>> result = new ArrayList<>();
    for (String key : keys) {
      List<RegistryEntry<?, ?>> entries = converters.get(key);
      if (entries == null) {
        continue;
      }

      for (RegistryEntry<?, ?> entry : entries) {
        if (entry.handles(dataClass, resourceClass)) {
          // The unchecked cast holds because handles() confirmed the entry accepts this data class
          // and yields a subtype of the requested resource class.
          result.add((ResourceDecoder<T, R>) entry.converter);
        }
      }
    }


    return result;
  }

  public synchronized void reorderKeys(@NonNull List<String> keys) {
    List<String> copy = new ArrayList<>(this.keys);
    this.keys.clear();
    this.keys.addAll(keys);
    // Known keys absent from the new order follow it in their old relative order: [a,b,c]
    // reordered with [c] becomes [c,a,b].
    for (String key : copy) {
      if (!keys.contains(key)) {
        this.keys.add(key);
      }
    }
  }

  @NonNull
  public synchronized <T, R> List<Class<R>> getResourceClasses(
      @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
    List<Class<R>> result = new ArrayList<>();
    for (String key : keys) {
      List<RegistryEntry<?, ?>> entries = converters.get(key);
      if (entries == null) {
        continue;
      }

      for (RegistryEntry<?, ?> entry : entries) {
        // Each resource class appears once, at the position of its first matching entry.
        if (entry.handles(dataClass, resourceClass) && !result.contains(entry.resourceClass)) {
          result.add((Class<R>) entry.resourceClass);
        }
      }
    }


    return result;
  }

  private static class RegistryEntry<T, R> {
    private final Class<T> dataClass;
    final ResourceDecoder<T, R> converter;
    final Class<R> resourceClass;

    public RegistryEntry(
        @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass, ResourceDecoder<T, R> converter) {
      this.dataClass = dataClass;
      this.resourceClass = resourceClass;
      this.converter = converter;
    }

    /**
     * Matches when the entry accepts the requested data class (its own is the same class or a
     * supertype) and yields the requested resource class or a subtype.
     */
    public boolean handles(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
      return this.dataClass.isAssignableFrom(dataClass)
          && resourceClass.isAssignableFrom(this.resourceClass);
    }
  }
}
