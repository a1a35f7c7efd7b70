/*
 * A predicate that lets an input pass only when both stored predicates pass. It builds their
 * conjunction again on each test call. and, negate and or simply defer to the Predicate interface
 * defaults.
 */
package unnamed;

import androidx.core.util.Predicate;

public final class CombinedPredicate implements Predicate {
    public final Predicate firstPredicate;
    public final Predicate secondPredicate;

    public CombinedPredicate(Predicate left, Predicate right) {
        this.firstPredicate = left;
        this.secondPredicate = right;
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
    public final boolean test(Object input) {
        // firstPredicate is checked first, and the default and short-circuits, so secondPredicate
        // is never called for inputs the first rejects.
        return this.firstPredicate.and(this.secondPredicate).test(input);
    }
}
