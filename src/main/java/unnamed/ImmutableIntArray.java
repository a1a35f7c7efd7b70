package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.primitives.Ints;

import java.io.Serializable;
import java.util.Arrays;

/**
 * An immutable array of {@code int} values, backed by a range of an {@code int[]}.
 */
public final class ImmutableIntArray implements Serializable {
  private static final ImmutableIntArray EMPTY = new ImmutableIntArray(new int[0]);

  private final int[] array;

  /** The start (inclusive) index in the {@code array} */
  private final transient int start;
  /** The end <em>exclusive</em> index in the {@code array} */
  private final int end;

  public static ImmutableIntArray copyOf(int[] array) {
    return array.length == 0 ? EMPTY : new ImmutableIntArray(Arrays.copyOf(array, array.length));
  }

  public static ImmutableIntArray emptyArray() {
    return EMPTY;
  }

  private ImmutableIntArray(int[] safeArray, int start, int end) {
    this.array = safeArray;
    this.start = start;
    this.end = end;
  }

  private ImmutableIntArray(int[] safeArray) {
    this(safeArray, 0, safeArray.length);
  }

  @Override
  public boolean equals(Object object) {
    if (object == this) {
      return true;
    } else if (!(object instanceof ImmutableIntArray)) {
      return false;
    }
    ImmutableIntArray that = (ImmutableIntArray) object;
    if (this.length() != that.length()) {
      return false;
    }
    for (int i = 0; i < this.length(); i++) {
      if (this.get(i) != that.get(i)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    int hash = 1;
    for (int i = start; i < end; i++) {
      hash *= 31;
      hash += Ints.hashCode(array[i]);
    }
    return hash;
  }

  /** Returns the value at the specified position in this array. */
  public int get(int index) {
    Preconditions.checkElementIndex(index, length());
    return array[start + index];
  }

  public boolean isEmpty() {
    return end == start;
  }

  /** Returns the number of values in this array. */
  public int length() {
    return end - start;
  }

  /**
   * Returns a string representation of this array, in the form {@code "[1, 2, 3]"}.
   */
  @Override
  public String toString() {
    if (isEmpty()) {
      return "[]";
    }
    StringBuilder builder = new StringBuilder(length() * 5); // rough estimate is fine
    builder.append('[').append(array[start]);
    for (int i = start + 1; i < end; i++) {
      builder.append(", ").append(array[i]);
    }
    builder.append(']');
    return builder.toString();
  }
}
