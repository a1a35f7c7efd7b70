/*
 * Sorts values largest first by swapping the compareTo operands, and its reverse gives Guava's
 * natural ordering.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.Ordering;

import java.io.Serializable;

final class ReverseNaturalOrdering extends Ordering<Comparable<?>> implements Serializable {
    static final ReverseNaturalOrdering INSTANCE = new ReverseNaturalOrdering();

    private ReverseNaturalOrdering() {
    }

    @Override
    public int compare(Comparable<?> comparable, Comparable<?> comparable2) {
        Preconditions.checkNotNull(comparable);
        // Only the first argument is null-checked. The same reference twice returns 0 at once;
        // otherwise compare(1, 2) calls 2.compareTo(1), a positive result, so 2 comes before 1.
        return comparable == comparable2 ? 0 : ((Comparable) comparable2).compareTo(comparable);
    }

    @Override
    public <S extends Comparable<?>> Ordering<S> reverse() {
        return Ordering.natural();
    }

    public String toString() {
        return "Ordering.natural().reverse()";
    }
}
