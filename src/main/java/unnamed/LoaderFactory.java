package unnamed;

import androidx.annotation.NonNull;

public interface LoaderFactory<T> extends ResourceEncoder<Resource<T>> {

  @NonNull
  TransformType createLoader(@NonNull Options options);

}
