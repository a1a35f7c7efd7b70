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
        return IntentSanitizer.Builder.q00du5F(this.componentName, componentName);
    }

    @Override
    public Predicate<ComponentName> and(Predicate<? super ComponentName> predicate) {
        return PredicateUtils.me0xN(this, predicate);
    }

    @Override
    public Predicate<ComponentName> negate() {
        return PredicateUtils.qm(this);
    }

    @Override
    public Predicate<ComponentName> or(Predicate<? super ComponentName> predicate) {
        return PredicateUtils.eoRS7H(this, predicate);
    }

}
