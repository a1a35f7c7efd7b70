package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A target that receives loaded resources.
 *
 * @param <R> The type of resource that will be delivered to the target.
 */
public interface ImageTarget2<R> extends LifecycleListener {
    void onLoadCleared(@Nullable Drawable placeholder);

    void onLoadStarted(@Nullable Drawable placeholder);

    void onLoadFailed(@Nullable Drawable errorDrawable);

    void onResourceReady(@NonNull R resource, @Nullable Transition<? super R> transition);

    void setRequest(@Nullable ImageRequest request);

    @Nullable
    ImageRequest getRequest();

    void getSize(@NonNull SizeCallback cb);

    void removeCallback(@NonNull SizeCallback cb);

}
