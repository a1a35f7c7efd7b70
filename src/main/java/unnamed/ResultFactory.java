package unnamed;

import com.bumptech.glide.load.DataSource;

/**
 * Makes a Transition from a resource's data source and its first-resource flag.
 */
public interface ResultFactory<R> {
    Transition<R> create(DataSource source, boolean isFirstResource);
}
