/*
 * Lets Glide load from an in-memory byte array. buildLoadData keys the request on the array and
 * hands it to a fetcher, which converts the bytes with a Decoder when Glide asks for data. The two
 * factories plug in decoders that wrap the same array as an InputStream or as a ByteBuffer, so
 * Glide can pick whichever data type its decoders consume. Neither wrapper copies the bytes.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Loads byte arrays using a {@link ByteArrayLoader.Decoder} to decode the data.
 */
public class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {

  /** Decodes byte arrays into the given data type. */
  public interface Decoder<Data> {
    Class<Data> getDataClass();

    Data decode(byte[] model);
  }

  private final Decoder<Data> decoder;

  public ByteArrayLoader(Decoder<Data> decoder) {
    this.decoder = decoder;
  }

  @Override
  public ModelLoader.LoadData<Data> buildLoadData(
      @NonNull byte[] model, int width, int height, @NonNull Options options) {
    // ObjectKey relies on the array's equals and hashCode, which for arrays compare identity. Two
    // arrays with equal contents therefore get different cache keys, while reusing one array
    // instance maps to the same key.
    return new ModelLoader.LoadData<>(new ObjectKey(model), new ByteArrayFetcher<>(model, decoder));
  }

  @Override
  public boolean handles(@NonNull byte[] model) {
    // Any byte array is accepted, an empty one included; whether the bytes form a valid image is
    // left to the decoders further down the chain.
    return true;
  }

  private static class ByteArrayFetcher<Data> implements DataFetcher<Data> {
    private final byte[] bytes;
    private final Decoder<Data> decoder;

    ByteArrayFetcher(byte[] bytes, Decoder<Data> decoder) {
      this.bytes = bytes;
      this.decoder = decoder;
    }

    @Override
    public void loadData(
        @NonNull Priority priority, @NonNull DataCallback<? super Data> callback) {
      // Decoding runs synchronously on the calling thread and the result is delivered at once.
      // onLoadFailed is never called here, so an exception thrown by decode propagates to whoever
      // called loadData.
      callback.onDataReady(decoder.decode(bytes));
    }

    /**
     * There is nothing to release, because the wrappers only reference the caller's array.
     */
    @Override
    public void cleanup() {
      // Do nothing.
    }

    /**
     * The load completes inside loadData, so there is never an in-flight load to cancel.
     */
    @Override
    public void cancel() {
      // Do nothing.
    }

    @NonNull
    @Override
    public Class<Data> getDataClass() {
      return decoder.getDataClass();
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
      // LOCAL tells Glide the data came from the device rather than a remote source, and Glide's
      // disk cache strategy takes that into account.
      return DataSource.LOCAL;
    }
  }

  /** Factory for loading {@link InputStream}s from byte[]s. */
  public static class StreamFactory implements ModelLoaderFactory<byte[], InputStream> {
    @NonNull
    @Override
    public ModelLoader<byte[], InputStream> build(
        @NonNull MultiModelLoaderFactory multiFactory) {
      // multiFactory goes unused because this loader never delegates to other model loaders.
      return new ByteArrayLoader<>(
          new Decoder<InputStream>() {
            @Override
            public Class<InputStream> getDataClass() {
              return InputStream.class;
            }

            @Override
            public InputStream decode(byte[] model) {
              return new ByteArrayInputStream(model);
            }

          });
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  /** Factory for loading {@link ByteBuffer}s from byte[]s. */
  public static class BufferFactory implements ModelLoaderFactory<byte[], ByteBuffer> {
    @NonNull
    @Override
    public ModelLoader<byte[], ByteBuffer> build(
        @NonNull MultiModelLoaderFactory multiFactory) {
      return new ByteArrayLoader<>(
          new Decoder<ByteBuffer>() {
            @Override
            public Class<ByteBuffer> getDataClass() {
              return ByteBuffer.class;
            }

            @Override
            public ByteBuffer decode(byte[] model) {
              return ByteBuffer.wrap(model);
            }

          });
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
