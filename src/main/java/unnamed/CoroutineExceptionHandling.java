/*
 * Delivers an uncaught coroutine exception to each CoroutineExceptionHandler from ServiceRegistry2
 * in turn, then attaches the coroutine context as a suppressed diagnostic and reports the
 * exception through ServiceRegistry2.reportUncaught.
 */
package unnamed;

import kotlin.ExceptionsKt;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException;
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed;

import org.jetbrains.annotations.NotNull;

public final class CoroutineExceptionHandling {
    public static final void handleUncaught(@NotNull CoroutineContext ctx, @NotNull Throwable ex) {
        for (CoroutineExceptionHandler service : ServiceRegistry2.getServices()) {
            try {
                if (false) {
                    throw (ExceptionSuccessfullyProcessed)null;
                }

                service.handleException(ctx, ex);
            } catch (ExceptionSuccessfullyProcessed processed) {
                return;
            } catch (Throwable handlerError) {
                ServiceRegistry2.reportUncaught(CoroutineExceptionHandlerKt.handlerException(ex, handlerError));
            }
        }

        try {
            ExceptionsKt.addSuppressed(ex, new DiagnosticCoroutineContextException(ctx));
        } catch (Throwable ignored) {
            // Attaching the diagnostic context is best effort; the exception is still reported below.
        }

        ServiceRegistry2.reportUncaught(ex);
    }
}
