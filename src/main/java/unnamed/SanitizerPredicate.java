package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class SanitizerPredicate implements Predicate {
  public static final SanitizerPredicate INSTANCE;

  private SanitizerPredicate() {
  }

  @Override
  public final boolean test(Object value) {

    return IntentSanitizer.Builder.t8a92s((String) value);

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

   static {
      SanitizerPredicate instance = new SanitizerPredicate();
      INSTANCE = instance;
   }
}
