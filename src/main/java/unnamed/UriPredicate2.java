/*
 * Singleton androidx Predicate that rejects every input, because test returns false for any
 * object. The and, negate and or overrides only call the interface's default compositions.
 */
package unnamed;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class UriPredicate2 implements Predicate {

    public static final UriPredicate2 INSTANCE = new UriPredicate2();

    private UriPredicate2() {
    }

    @Override
    public Predicate and(Predicate other) {
        return Predicate.super.and(other);
    }

    @Override
    public Predicate negate() {
        return Predicate.super.negate();
    }

    @Override
    public Predicate or(Predicate other) {
        return Predicate.super.or(other);
    }

    @Override
    public final boolean test(Object obj) {
        return false; // IntentSanitizer.Builder's default Uri predicate
    }
}
