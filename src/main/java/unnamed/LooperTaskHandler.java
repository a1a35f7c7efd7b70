/*
 * Runs two kinds of timed work on a Handler bound to its own background HandlerThread. Message
 * what 1 is a repeating tick: setTask stores a Runnable and starts the tick, and each tick re-arms
 * itself 30 seconds ahead before running the task. Any other what value carries a Callback2 in its
 * obj and fires onTimeout once, 10 seconds after schedule is called, unless removeTask cancels it
 * first. Instances are obtained only through create.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import okhttp3.internal.connection.StringFog;

class LooperTaskHandler extends Handler {
    /**
     * Tick period: 30 seconds, that is 30000 ms.
     */
    static final long DELAY_MS = TimeUnit.SECONDS.toMillis(30);
    /**
     * Read on the handler thread during each tick; while it is null, ticks keep re-arming but run
     * nothing.
     */
    private Runnable task = null;

    interface Callback2 {
        void onTimeout();
    }

    private LooperTaskHandler(Looper looper) {
        super(looper);
    }

    private void scheduleTask(int i, long j, Callback2 callback) {
        // Clearing earlier messages of the same what first means only one pending timeout exists
        // for each id, and scheduling again restarts the wait.
        removeTask(i);
        Message messageObtainMessage = obtainMessage(i);
        messageObtainMessage.obj = callback;
        sendMessageDelayed(messageObtainMessage, j);
    }

    static LooperTaskHandler create() {
        // The thread is started before getLooper is called, so the looper exists when the handler
        // is bound to it.
        HandlerThread handlerThread = new HandlerThread(HandlerThread.class.getSimpleName(), 1);
        handlerThread.start();
        return new LooperTaskHandler(handlerThread.getLooper());
    }

    private void rescheduleTick() {
        Logger2.debug(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        // Pending ticks are removed before one is posted, so repeated setTask calls never stack up
        // extra ticks.
        removeTask(1);
        sendMessageDelayed(obtainMessage(1), DELAY_MS);
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1) {
            // The next tick is queued before the task runs, so a task that throws does not stop
            // later ticks from being scheduled.
            rescheduleTick();
            Runnable runnable = this.task;
            if (runnable != null) {
                runnable.run();
                return;
            }
            return;
        }
        Object obj = message.obj;
        // A message without a Callback2 in obj is ignored.
        if (obj instanceof Callback2) {
            ((Callback2) obj).onTimeout();
        }
    }

    protected void setTask(Runnable runnable) {
        this.task = runnable;
        rescheduleTick();
    }

    void removeTask(int i) {
        removeMessages(i);
    }

    void schedule(int i, Callback2 callback) {
        // Timeout delay is fixed at 10000 ms, that is 10 seconds.
        scheduleTask(i, 10000L, callback);
    }
}
