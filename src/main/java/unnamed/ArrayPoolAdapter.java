package unnamed;

/**
 * What an array pool needs to know of one array type (Glide keeps its own such interface
 * package-private).
 *
 * @param <T> The array type, for example {@code byte[]}.
 */
public interface ArrayPoolAdapter<T> {
  String getTag();

  int sizeOf(T array);

  int getElementSize();

  T newArray(int length);
}
