/*
 * Predicate that matches a Uri whose authority equals the stored pattern exactly and is
 * case-sensitive; and, negate and or forward to the interface defaults.
 */
package unnamed;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class UriPredicate implements Predicate {
    public final String pattern;

    @Override
    public final boolean test(Object obj) {
        // A non-Uri argument makes the cast throw, while a null authority gives false because
        // equals is called on pattern.
        return this.pattern.equals(((Uri) obj).getAuthority());
    }

    public UriPredicate(String str) {
        this.pattern = str;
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
}
