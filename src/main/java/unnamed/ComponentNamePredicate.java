/*
 * A stateless predicate, shared through the single INSTANCE, whose test returns false for any
 * argument; and, negate and or simply defer to the default combinators of the Predicate interface.
 */
package unnamed;

import android.content.ComponentName;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ComponentNamePredicate implements Predicate {
    public static final ComponentNamePredicate INSTANCE = new ComponentNamePredicate();

    private ComponentNamePredicate() {}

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

    /**
     * Because test rejects every input, negate() of this instance accepts everything and and()
     * with any other predicate rejects everything.
     */
    @Override
    public final boolean test(Object obj) {
        return false; // IntentSanitizer.Builder's default ComponentName predicate
    }
}
