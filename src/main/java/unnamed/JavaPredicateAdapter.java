/*
 * Adapts a java.util.function.Predicate to the AndroidX Predicate interface by forwarding test to
 * the wrapped delegate. and, negate and or keep the AndroidX default implementations.
 */
package unnamed;

import android.content.ClipData;

import androidx.core.util.Predicate;

public final class JavaPredicateAdapter implements Predicate {

    public final java.util.function.Predicate delegate;

    public JavaPredicateAdapter(java.util.function.Predicate delegate) {
        this.delegate = delegate;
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
    public final boolean test(Object o) {
        // Any argument that is not a ClipData.Item fails with ClassCastException before the
        // delegate runs.
        return delegate.test((ClipData.Item) o);
    }
}
