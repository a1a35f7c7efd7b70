/*
 * Lets a generic array pool handle byte arrays: an array's size is its length, and each element
 * counts as one byte.
 */
package unnamed;

public final class ByteArrayPoolStrategy implements ArrayPoolAdapter<byte[]> {
  @Override
  public int sizeOf(byte[] value) {
    return value.length;
  }

  @Override
  public String getTag() {
    return "ByteArrayPool";
  }

  @Override
  public int getElementSize() {
    return 1;
  }

  @Override
  public byte[] newArray(int size) {
    return new byte[size];
  }
}
