/*
 * Adapts a UriMatcher to an androidx Predicate. and, negate and or simply use the interface
 * defaults.
 */
package unnamed;

import android.content.UriMatcher;
import android.net.Uri;

import androidx.core.content.UriMatcherCompat;
import androidx.core.util.Predicate;

public final class UriMatchPredicate implements Predicate {

    public final UriMatcher matcher;

    public UriMatchPredicate(UriMatcher uriMatcher) {
        matcher = uriMatcher;
    }

    @Override
    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    @Override
    public Predicate negate() {
        return Predicate.super.negate();
    }

    @Override
    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Object o) {
        // A non-Uri argument makes the cast throw ClassCastException, and each call builds a new
        // predicate from the matcher.
        return UriMatcherCompat.asPredicate(this.matcher).test((Uri) o);
    }
}
