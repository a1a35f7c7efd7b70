/*
 * Adds a bulk read into a byte array range to ByteInput.
 */
package unnamed;

public interface ByteReader extends ByteInput {
    int read(byte[] buf, int off, int len);
}
