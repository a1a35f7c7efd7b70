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
        return PredicateDefaults.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateDefaults.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateDefaults.or(this, predicate);
    }

    @Override
    public final boolean test(Object scheme) {
        return IntentSanitizer.Builder.ADZ((String) scheme);
    }
}
