/*
 * Adapts a Drawable to Glide's Resource type, with a no-op recycle and a size estimated from the
 * drawable's intrinsic dimensions.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

final class DrawableResource extends com.bumptech.glide.load.resource.drawable.DrawableResource<Drawable> {

    private DrawableResource(Drawable drawable) {
        super(drawable);
    }

    /**
     * A null drawable gives null, so no resource ever wraps null.
     */
    @Nullable
    static Resource<Drawable> create(@Nullable Drawable drawable) {
        if (drawable != null) {
            return new DrawableResource(drawable);
        }
        return null;
    }

    @Override
    public void recycle() {
        // Nothing to release.
    }

    /**
     * Intrinsic width or height is -1 when the drawable has none, so for example -1 × 50 × 4 =
     * -200 is clamped to 1.
     */
    @Override
    public int getSize() {
        // Estimated as 4 bytes per pixel of the intrinsic size, at least 1.
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }

    @Override
    @NonNull
    public Class<Drawable> getResourceClass() {
        return (Class<Drawable>) drawable.getClass();
    }
}
