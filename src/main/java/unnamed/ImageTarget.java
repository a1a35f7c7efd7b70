package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A base target for loading resources into an {@link ImageView}.
 *
 * @param <Z> The type of resource that this target will receive.
 * @see #setResource(Object) for the method to override when implementing a subclass.
 */
public abstract class ImageTarget<Z> extends ViewTarget<ImageView, Z> implements Transition.ViewAdapter {

    @Nullable
    private Animatable currentAnimatable;

    public ImageTarget(ImageView view) {
        super(view);
    }

    /**
     * Sets the given {@link Drawable} on the view using
     * {@link ImageView#setImageDrawable(Drawable)}.
     *
     * @param drawable the drawable to show.
     */
    public void setDrawable(Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    /**
     * Returns the current {@link Drawable} of the view, for the transition.
     */
    @Override
    @Nullable
    public Drawable getCurrentDrawable() {
        return view.getDrawable();
    }

    /**
     * Starts the current {@link Animatable}, if any.
     */
    @Override
    public void onStart() {
        if (currentAnimatable != null) {
            currentAnimatable.start();
        }
    }

    /**
     * Stops the current {@link Animatable}, if any.
     */
    @Override
    public void onStop() {
        if (currentAnimatable != null) {
            currentAnimatable.stop();
        }
    }

    protected abstract void setResource(@Nullable Z z);

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> glideAnimation) {
        if (glideAnimation == null || !glideAnimation.transition(resource, this)) {
            applyResource(resource);
        } else {
            startAnimation(resource);
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        if (currentAnimatable != null) {
            currentAnimatable.stop();
        }

        applyResource(null);
        setDrawable(errorDrawable);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        super.onLoadStarted(placeholder);
        applyResource(null);
        setDrawable(placeholder);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        super.onLoadCleared(placeholder);
        applyResource(null);
        setDrawable(placeholder);
    }

    private void startAnimation(@Nullable Z resource) {
        if (resource instanceof Animatable) {
            currentAnimatable = (Animatable) resource;
            currentAnimatable.start();
        } else {
            currentAnimatable = null;
        }
    }

    private void applyResource(@Nullable Z resource) {
        setResource(resource);
        startAnimation(resource);
    }
}
