/*
 * Starts or resumes a coroutine through its dispatcher in a cancellable way with a Unit value, and
 * routes any failure raised while starting to a completion continuation. resumeWithException
 * resumes that continuation with a failure Result. It then rethrows the original exception, or any
 * exception thrown by resumeWith itself, so the caller still sees the error.
 */
package unnamed;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

import org.jetbrains.annotations.NotNull;

public final class CoroutineUtilsKt {
   public static final <R, T> void startCoroutineCancellable(@NotNull Function2<? super R, ? super Continuation<? super T>, ? extends Object> $this$startCoroutineCancellable, R receiver, @NotNull Continuation<? super T> completion, Function1<? super Throwable, Unit> onCancellation) {
      try {
         // createCoroutineUnintercepted builds the coroutine bound to completion, and intercepted
         // wraps it in its dispatcher so resumeCancellableWith dispatches the Unit start value and
         // honors cancellation.
         Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted($this$startCoroutineCancellable, receiver, completion));
         Unit unit = Unit.INSTANCE;
         Result.Companion companion = Result.Companion;
         DispatchedContinuationKt.resumeCancellableWith(intercepted, unit);
      } catch (Throwable e) {
         resumeWithException(completion, e);
      }

   }

   public static void startCoroutineCancellable$default(Function2 function, Object receiver, Continuation completion, Function1 onCancellation, int mask, Object handler) {
      // Mask bit 4 marks onCancellation as omitted by the caller, which then defaults to null.
      if ((mask & 4) != 0) {
         onCancellation = null;
      }

      startCoroutineCancellable(function, receiver, completion, onCancellation);
   }

   private static final void resumeWithException(Continuation<?> $this$resumeWithException, Throwable exception) {
      try {
         Result.Companion companion = Result.Companion;
         $this$resumeWithException.resumeWith(ResultKt.createFailure(exception));
      } catch (Throwable e) {
         throw rethrow(e);
      }

      // Reached only after resumeWith returned normally, so the failure still propagates to the
      // caller.
      throw rethrow(exception);
   }

   public static final void resumeWithUnit(@NotNull Continuation<? super Unit> $this$resumeWithUnit, @NotNull Continuation<?> unhandled) {
      try {
         Continuation intercepted = IntrinsicsKt.intercepted($this$resumeWithUnit);
         Unit unit = Unit.INSTANCE;
         Result.Companion companion = Result.Companion;
         DispatchedContinuationKt.resumeCancellableWith(intercepted, unit);
      } catch (Throwable e) {
         resumeWithException(unhandled, e);
      }

   }

   // Throws any Throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T erases to Throwable, so it never fails, and the declared return type only
      // lets callers write throw rethrow(e).
      throw (T) thrown;
   }
}
