/*
 * Orders values by their own compareTo and rejects nulls. Reversing it gives the shared reverse
 * singleton, not a wrapper.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.Ordering;

import java.io.Serializable;

final class NaturalOrdering extends Ordering<Comparable<?>> implements Serializable {
    static final NaturalOrdering INSTANCE = new NaturalOrdering();

    private NaturalOrdering() {
    }

    @Override
    public int compare(Comparable<?> comparable, Comparable<?> comparable2) {
        // Both arguments are checked first, so a null on either side throws NullPointerException
        // before any comparison.
        Preconditions.checkNotNull(comparable);
        Preconditions.checkNotNull(comparable2);
        // For example, compare("a", "b") is negative, so "a" sorts first.
        return ((Comparable) comparable).compareTo(comparable2);
    }

    @Override
    public <S extends Comparable<?>> Ordering<S> reverse() {
        return (Ordering<S>) (Ordering) ReverseNaturalOrdering.INSTANCE;
    }

    public String toString() {
        return "Ordering.natural()";
    }
}
