package unnamed;

import androidx.core.util.Predicate;

public final class ValuePredicate implements Predicate {

    public final Object value;

    public ValuePredicate(Object value) {
        this.value = value;
    }

    @Override // androidx.core.util.Predicate
    public Predicate and(Predicate predicate) {
        return PredicateUtils.and(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public Predicate negate() {
        return PredicateUtils.negate(this);
    }

    @Override // androidx.core.util.Predicate
    public Predicate or(Predicate predicate) {
        return PredicateUtils.or(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object obj) {
        return PredicateUtils.matchesTarget(this.value, obj);
    }
}
