/*
 * Accepts nothing: test returns false for every argument, and the and, negate and or overrides
 * only pass through to the Predicate interface defaults, so the combinators they build use this
 * constant result.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * Singleton {@link Predicate} that tests a string through {@link IntentSanitizer.Builder}.
 */
final public class AllowedSchemePredicate implements Predicate {

    public static final AllowedSchemePredicate INSTANCE = new AllowedSchemePredicate();

    private AllowedSchemePredicate() {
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
    public final boolean test(Object scheme) {
        // Since this result is false for every argument, negate() of this instance accepts
        // everything and or(p) gives the same answer as p alone.
        return false; // IntentSanitizer.Builder's default String predicate
    }
}
