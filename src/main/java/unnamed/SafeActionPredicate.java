/*
 * A stateless singleton predicate whose test rejects every value. and, or and negate defer to
 * Predicate's default combinators, so negate() of it accepts everything.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class SafeActionPredicate implements Predicate {
    public static final SafeActionPredicate INSTANCE = new SafeActionPredicate();

    private SafeActionPredicate() {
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
    public final boolean test(Object obj) {
        return false; // IntentSanitizer.Builder's default String predicate
    }
}
