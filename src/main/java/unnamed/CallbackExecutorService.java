package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public interface CallbackExecutorService extends ExecutorService {
    @Override
    <T> ObservableFuture<T> submit(Callable<T> task);
}
