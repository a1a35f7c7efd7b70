/*
 * Provides a single shared Predicate whose test rejects every value. Its and, or and negate
 * overrides just call the interface defaults, so combinations behave as if they started from a
 * constant false.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class IntentPredicate implements Predicate {
    public static final IntentPredicate INSTANCE = new IntentPredicate();

    /**
     * The private constructor makes INSTANCE the only instance.
     */
    private IntentPredicate() {
    }

    @Override
    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    @Override
    public final boolean test(Object value) {
        return false; // the predicate that IntentSanitizer.Builder.allowExtra(String, Predicate) starts from
    }

    @Override
    public Predicate negate() {
        return Predicate.super.negate();
    }

    @Override
    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }
}
