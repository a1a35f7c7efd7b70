/*
 * Provides one shared predicate that accepts every ComponentName, so any component passes wherever
 * this filter is applied. and, or and negate just delegate to the interface defaults.
 */
package unnamed;

import android.content.ComponentName;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ComponentNameFilter implements Predicate<ComponentName> {
    /**
     * The class is stateless, and its private constructor makes this the only instance.
     */
    public static final ComponentNameFilter INSTANCE = new ComponentNameFilter();

    private ComponentNameFilter() {
    }

    @Override
    public Predicate and(Predicate other) {
        return Predicate.super.and(other);
    }

    @Override
    public Predicate negate() {
        return Predicate.super.negate();
    }

    @Override
    public Predicate or(Predicate other) {
        return Predicate.super.or(other);
    }

    @Override
    public final boolean test(final ComponentName componentName) {
        return true; // the predicate that IntentSanitizer.Builder.allowAnyComponent() sets
    }
}
