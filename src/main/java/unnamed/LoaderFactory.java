/*
 * An encoder for Glide resources that also picks the EncodeStrategy to use for a given set of
 * Options.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public interface LoaderFactory<T> extends ResourceEncoder<Resource<T>> {

  @NonNull
  EncodeStrategy createLoader(@NonNull Options options);

}
