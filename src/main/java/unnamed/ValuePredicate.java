/*
 * Predicate that holds when its argument equals the stored value, as decided by Predicate.isEqual.
 * The and, negate and or overrides only call the interface defaults, so they combine predicates in
 * the usual way.
 */
package unnamed;

import androidx.core.util.Predicate;

public final class ValuePredicate implements Predicate {

    /**
     * Public and final, so the compared value cannot change after construction.
     */
    public final Object value;

    public ValuePredicate(Object value) {
        this.value = value;
    }

    @Override // androidx.core.util.Predicate
    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    @Override // androidx.core.util.Predicate
    public Predicate negate() {
        return Predicate.super.negate();
    }

    @Override // androidx.core.util.Predicate
    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object obj) {
        // A new isEqual predicate is built on every call, so changes to the stored object's state
        // take effect on the next test. A null value matches only a null argument.
        return Predicate.isEqual(this.value).test(obj);
    }
}
