/*
 * Singleton that keeps one EventLoop per thread in a ThreadLocal. The loop is created lazily on
 * the first get, and set and reset replace or clear it.
 */
package unnamed;

import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.EventLoopKt;

import org.jetbrains.annotations.NotNull;

public final class EventLoopHolder {
    
    @NotNull
    public static final EventLoopHolder INSTANCE = new EventLoopHolder();

    @NotNull
    private static final ThreadLocal<EventLoop> threadLocal = ThreadLocalFactory.newThreadLocal(new ClosedSentinel("ThreadLocalEventLoop"));

    private EventLoopHolder() {
    }
    
    @NotNull
    public final EventLoop get() {
        ThreadLocal<EventLoop> threadLocal = EventLoopHolder.threadLocal;
        // After reset the slot is null again, so the next get creates and stores a fresh loop;
        // getOrNull reads the slot without creating one.
        EventLoop eventLoop = threadLocal.get();
        if (eventLoop == null) {
            eventLoop = EventLoopKt.createEventLoop();
            threadLocal.set(eventLoop);
        }
        return eventLoop;
    }
    
    public final void set(@NotNull EventLoop loop) {
        threadLocal.set(loop);
    }
    
    public final void reset() {
        threadLocal.set(null);
    }

    public final EventLoop getOrNull() {
        return threadLocal.get();
    }
}
