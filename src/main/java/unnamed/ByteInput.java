package unnamed;

/**
 * A source of bytes; ByteReader reads from it into a buffer.
 */
public interface ByteInput {
}
