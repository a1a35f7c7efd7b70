/*
 * Glide request-option shortcuts: each builds a fresh options instance and sets one thing, a
 * signature key, a decode class or a disk cache strategy.
 */
package unnamed;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.BaseRequestOptions;

public class RequestBuilder extends BaseRequestOptions<RequestBuilder> {

  @CheckResult
  @NonNull
  public static RequestBuilder forFilter(@NonNull Key filter) {
    // The given key becomes the signature, so requests with different keys are kept apart in the
    // cache.
    return new RequestBuilder().signature(filter);
  }

  @CheckResult
  @NonNull
  public static RequestBuilder forClass(@NonNull Class<?> class1) {
    return new RequestBuilder().decode(class1);
  }

  @CheckResult
  @NonNull
  public static RequestBuilder fromRequestSpec(@NonNull CachePolicy spec) {
    return new RequestBuilder().diskCacheStrategy(spec);
  }

}
