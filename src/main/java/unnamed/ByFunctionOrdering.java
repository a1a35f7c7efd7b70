package unnamed;

import java.io.Serializable;

/**
 * An ordering that applies a function to each element and then compares the
 * results with the given ordering.
 */
final class ByFunctionOrdering<F, T> extends ValueOrdering<F> implements Serializable {
  final Mapper<F, ? extends T> function;
  final ValueOrdering<T> ordering;

  ByFunctionOrdering(Mapper<F, ? extends T> function, ValueOrdering<T> ordering) {
    this.function = Preconditions3.checkNotNull(function);
    this.ordering = Preconditions3.checkNotNull(ordering);
  }

  @Override
  public int compare(F left, F right) {
    return ordering.compare(function.apply(left), function.apply(right));
  }

  @Override
  public boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (object instanceof ByFunctionOrdering) {
      ByFunctionOrdering<?, ?> that = (ByFunctionOrdering<?, ?>) object;
      return this.function.equals(that.function) && this.ordering.equals(that.ordering);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return HashHelper.hash(function, ordering);
  }

  @Override
  public String toString() {
    return ordering + ".onResultOf(" + function + ")";
  }
}
