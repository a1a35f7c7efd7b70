package unnamed;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

public class RequestBuilder extends BaseRequestBuilder<RequestBuilder> {

  @CheckResult
  @NonNull
  public static RequestBuilder forFilter(@NonNull Charsets2 filter) {
    return new RequestBuilder().filter(filter);
  }

  @CheckResult
  @NonNull
  public static RequestBuilder forClass(@NonNull Class<?> class1) {
    return new RequestBuilder().resourceClass(class1);
  }

  @CheckResult
  @NonNull
  public static RequestBuilder fromRequestSpec(@NonNull CachePolicy spec) {
    return new RequestBuilder().cachePolicy(spec);
  }

}
