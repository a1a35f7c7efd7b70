/*
 * Narrows submit to return a Guava ListenableFuture, so callers can attach completion callbacks to
 * submitted tasks.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public interface CallbackExecutorService extends ExecutorService {
    @Override
    <T> ListenableFuture<T> submit(Callable<T> task);
}
