/*
 * Buffers writes to a wrapped OutputStream in a byte array borrowed from an ArrayPool, and passes
 * the data on when the array fills, on flush and on close. Small writes are copied into the
 * buffer. A bulk write that arrives while the buffer is empty and is at least as large as it skips
 * the buffer entirely. close() flushes, closes the wrapped stream, then returns the array to the
 * pool.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.OutputStream;

public final class PooledBufferedOutputStream extends OutputStream {
    @NonNull
    private final OutputStream out;
    private int bufferPosition;
    private byte[] buffer;
    private ArrayPool bufferPool;

    public PooledBufferedOutputStream(@NonNull OutputStream out, @NonNull ArrayPool bufferPool) {
        this(out, bufferPool, 65536);
    }

    private void flushBuffer() throws IOException {
        // Only the filled prefix is written, and the position is reset; an empty buffer sends
        // nothing.
        if (bufferPosition > 0) {
            out.write(buffer, 0, bufferPosition);
            bufferPosition = 0;
        }
    }

    private void flushIfFull() throws IOException {
        if (bufferPosition == buffer.length) {
            flushBuffer();
        }
    }

    private void release() {
        if (buffer == null) {
            return;
        }

        // Return the buffer to the pool so it can be reused.
        bufferPool.put(buffer);
        // Nulling the field makes a second release a no-op, so the same array is not put back
        // twice.
        buffer = null;
    }

    @Override
    public void close() throws IOException {
        try {
            flush();
        } finally {
            out.close();
        }

        // Reached only if flush and close both succeed; if either throws, the array is not
        // returned to the pool.
        release();
    }

    @Override
    public void flush() throws IOException {
        flushBuffer();
        out.flush();
    }

    @Override
    public void write(int oneByte) throws IOException {
        // Fills one slot, then drains the buffer as soon as it is exactly full, so the next write
        // always has room.
        buffer[bufferPosition++] = (byte) oneByte;
        flushIfFull();
    }

    @VisibleForTesting
    PooledBufferedOutputStream(@NonNull OutputStream out, ArrayPool bufferPool, int size) {
        this.out = out;
        this.bufferPool = bufferPool;
        buffer = bufferPool.get(size, byte[].class);
    }

    @Override
    public void write(@NonNull byte[] buffer) throws IOException {
        write(buffer, 0, buffer.length);
    }

    @Override
    public void write(@NonNull byte[] buffer, int offset, int length) throws IOException {
        int pos = 0;
        do {
            int write = length - pos;
            int srcPrt = offset + pos;

            // With a 65536-byte buffer that is empty, a 100000-byte write goes to out in one call;
            // with 10 bytes already buffered it is copied in chunks instead.
            if (bufferPosition == 0 && write >= this.buffer.length) {
                out.write(buffer, srcPrt, write);
                return;
            }

            // Copies as much as fits; for example, with 65530 bytes buffered and 20 to write, 6
            // are copied and flushed, and the loop then handles the other 14.
            int chunkSize = Math.min(write, this.buffer.length - bufferPosition);
            System.arraycopy(buffer, srcPrt, this.buffer, bufferPosition, chunkSize);
            bufferPosition += chunkSize;
            pos += chunkSize;
            flushIfFull();
        } while (pos < length);
    }
}
