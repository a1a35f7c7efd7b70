package unnamed;

import java.io.Serializable;

final class NaturalOrdering extends Ordering<Comparable<?>> implements Serializable {
    static final NaturalOrdering INSTANCE = new NaturalOrdering();

    private NaturalOrdering() {
    }

    @Override
    public int compare(Comparable<?> comparable, Comparable<?> comparable2) {
        Preconditions3.checkNotNull(comparable);
        Preconditions3.checkNotNull(comparable2);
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
