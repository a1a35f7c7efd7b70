/*
 * Acts as a comparator that ranks inputs by a derived key. compare maps both sides and defers to
 * the inner ordering, while equals, hashCode and toString all reflect the mapper and ordering
 * pair.
 */
package unnamed;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Ordering;

import java.io.Serializable;

/**
 * An ordering that applies a function to each element and then compares the
 * results with the given ordering.
 */
final class ByFunctionOrdering<F, T> extends Ordering<F> implements Serializable {
  final Mapper<F, ? extends T> function;
  final Ordering<T> ordering;

  ByFunctionOrdering(Mapper<F, ? extends T> function, Ordering<T> ordering) {
    this.function = Preconditions.checkNotNull(function);
    this.ordering = Preconditions.checkNotNull(ordering);
  }

  @Override
  public int compare(F left, F right) {
    // The mapper runs once per argument on every comparison, so a costly mapper is paid for again
    // on each compare during a sort.
    return ordering.compare(function.apply(left), function.apply(right));
  }

  @Override
  public boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (object instanceof ByFunctionOrdering) {
      ByFunctionOrdering<?, ?> that = (ByFunctionOrdering<?, ?>) object;
      // Both parts must be equal, matching hashCode, which hashes the same two fields.
      return this.function.equals(that.function) && this.ordering.equals(that.ordering);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(function, ordering);
  }

  @Override
  public String toString() {
    return ordering + ".onResultOf(" + function + ")";
  }
}
