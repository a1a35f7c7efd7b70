/*
 * Stateless predicate singleton whose test rejects every value. The and, negate and or overrides
 * only defer to Predicate's default methods.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class SanitizerPredicate implements Predicate {
  public static final SanitizerPredicate INSTANCE;

  private SanitizerPredicate() {
  }

  @Override
  public final boolean test(Object value) {

    return false; // IntentSanitizer.Builder's default String predicate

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

   static {
      // The static initializer creates the single instance once, at class initialization. The
      // private constructor stops other code from making more.
      SanitizerPredicate instance = new SanitizerPredicate();
      INSTANCE = instance;
   }
}
