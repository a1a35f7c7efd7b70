package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The image loader's entry point: {@code ImageLoader.with(context).load(url).into(imageView)}
 * loads an image into a view through Glide.
 */
public final class ImageLoader {

  private ImageLoader() {
  }

  /** Returns the request manager for the given context (its lifecycle is followed). */
  @NonNull
  public static RequestManager with(@NonNull Context context) {
    return Glide.with(context);
  }
}
