package unnamed;

import java.util.Collection;
import java.util.Set;

public interface ElementSetCollection<E> extends Collection<E> {
    /**
     * Returns the set of elements in this collection.
     */
    Set<E> elementSet();
}
