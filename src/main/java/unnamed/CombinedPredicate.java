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
        return PredicateUtils.andPredicates(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateUtils.negatePredicate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateUtils.orPredicates(this, predicate);
    }

    @Override
    public final boolean test(Object input) {
        return PredicateUtils.testPredicates(this.firstPredicate, this.secondPredicate, input);
    }
}
