package unnamed;

import android.net.Uri;

import io.bidmachine.media3.datasource.ResolvingDataSource;

public final class ResolverHelper {

    /**
     * Returns the given URI unchanged.
     *
     * @param uri The input URI.
     * @return The same URI.
     */
    public static Uri resolve(ResolvingDataSource.Resolver resolver, Uri uri) {
        return uri;
    }
}
