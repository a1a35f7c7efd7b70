package unnamed;

import android.content.ComponentName;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ComponentNameFilter implements Predicate<ComponentName> {
    public static final ComponentNameFilter INSTANCE = new ComponentNameFilter();

    private ComponentNameFilter() {
    }

    @Override
    public Predicate and(Predicate other) {
        return PredicateUtils.and(this, other);
    }

    @Override
    public Predicate negate() {
        return PredicateUtils.negate(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return PredicateUtils.or(this, other);
    }

    @Override
    public final boolean test(final ComponentName componentName) {
        return IntentSanitizer.Builder.wp6(componentName);
    }
}
