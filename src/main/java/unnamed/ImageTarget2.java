package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;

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

    void setRequest(@Nullable Request request);

    @Nullable
    Request getRequest();

    void getSize(@NonNull SizeReadyCallback cb);

    void removeCallback(@NonNull SizeReadyCallback cb);

}
