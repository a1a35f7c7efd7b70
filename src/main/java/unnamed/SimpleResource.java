/*
 * Wraps one non-null value as a resource: the constructor rejects null through Preconditions, get
 * returns that same value, recycle does nothing, getSize reports 1, and the resource class is the
 * value's runtime class.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class SimpleResource<T> implements Resource<T> {
    protected final T value;

    public SimpleResource(@NonNull T value) {
        this.value = Preconditions.checkNotNull(value);
    }

    @Override
    public void recycle() {
        // Do nothing.
    }

    @NonNull
    @Override
    public final T get() {
        return value;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Class<T> getResourceClass() {
        return (Class<T>) value.getClass();
    }
}
