/*
 * Predicate that accepts a ComponentName when its package name equals the string given to the
 * constructor.
 */
package unnamed;

import android.content.ComponentName;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ComponentPredicate implements Predicate<ComponentName> {

    public final String componentName;

    public ComponentPredicate(String packageName) {
        this.componentName = packageName;
    }

    @Override
    public final boolean test(ComponentName componentName) {
        // Compares only the package part, so any class inside that package passes; e.g. a stored
        // "com.example" accepts "com.example/.Main". A null argument throws.
        return this.componentName.equals(componentName.getPackageName());
    }

    @Override
    public Predicate<ComponentName> and(Predicate<? super ComponentName> predicate) {
        return Predicate.super.and(predicate);
    }

    @Override
    public Predicate<ComponentName> negate() {
        return Predicate.super.negate();
    }

    @Override
    public Predicate<ComponentName> or(Predicate<? super ComponentName> predicate) {
        return Predicate.super.or(predicate);
    }

}
