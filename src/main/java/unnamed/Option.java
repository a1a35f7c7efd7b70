package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * A keyed option with an optional value and a callback that writes the key and value into a
 * {@link MessageDigest}.
 *
 * @param <T> The type of the option's value.
 */
public final class Option<T> {
  private final String key;
  @Nullable private final T value;
  private final UpdateCallback<T> updateCallback;

  @Nullable private volatile byte[] keyBytes;

  private static final UpdateCallback<Object> NO_OP_CALLBACK =
      new UpdateCallback<Object>() {
        @Override
        public void update(@NonNull byte[] keyBytes, @NonNull Object value,
            @NonNull MessageDigest messageDigest) {
          // Do nothing.
        }
      };

  private Option(@NonNull String key, @Nullable T value, @NonNull UpdateCallback<T> updateCallback) {
    this.key = Preconditions.checkNotEmpty(key);
    this.value = value;
    this.updateCallback = Preconditions.checkNotNull(updateCallback);
  }

  // Encodes the key once and reuses the bytes afterwards.
  @NonNull
  private byte[] getKeyBytes() {
    if (keyBytes == null) {
      keyBytes = key.getBytes(Key.CHARSET);
    }
    return keyBytes;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return key.equals(other.key);
    }
    return false;
  }

  /**
   * Creates a new option.
   *
   * @param key      The name of the option.
   * @param value    The value of the option, or null.
   * @param updateCallback Writes the key and value into a digest.
   * @param <T>      The type of the option's value.
   * @see #ofKeyOnly(String)
   * @see #ofValue(String, Object)
   */
  @NonNull
  public static <T> Option<T> create(
      @NonNull String key, @Nullable T value, @NonNull UpdateCallback<T> updateCallback) {
    return new Option<>(key, value, updateCallback);
  }

  @NonNull
  private static <T> UpdateCallback<T> emptyCallback() {
    return (UpdateCallback<T>) NO_OP_CALLBACK;
  }

  /**
   * A helper method for creating an option with a key only.
   *
   * <p>The option has no value and a callback that does nothing.
   *
   * @param key The name of the option.
   * @param <T> The type of the option's value.
   */
  @NonNull
  public static <T> Option<T> ofKeyOnly(@NonNull String key) {
    return new Option<>(key, null /*value*/, Option.<T>emptyCallback());
  }

  /**
   * A helper method for creating an option with a value.
   *
   * <p>The option gets a callback that does nothing.
   *
   * @param key    The name of the option.
   * @param value  The option value.
   * @param <T>    The type of the option's value.
   */
  @NonNull
  public static <T> Option<T> ofValue(@NonNull String key, @NonNull T value) {
    return new Option<>(key, value, Option.<T>emptyCallback());
  }


  /**
   * Returns the value set for this option or null if none was provided.
   */
  @Nullable
  public T getValue() {
    return value;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "Option{" +
        "key='" + key + '\'' +
        '}';
  }

  public void updateDigest(@NonNull T value, @NonNull MessageDigest messageDigest) {
    updateCallback.update(getKeyBytes(), value, messageDigest);
  }

  /**
   * Writes the key bytes and the given value into a digest.
   */
  public interface UpdateCallback<T> {
    void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
  }
}
