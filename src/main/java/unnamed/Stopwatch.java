/*
 * Adds up elapsed wall-clock milliseconds across start/stop cycles and reports the total as a
 * float in a chosen TimeUnit. start takes its starting timestamp from the caller, and
 * elapsedMillis compares it with System.currentTimeMillis, so the caller must pass a value on that
 * clock. stop folds the running span into accumulated.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public class Stopwatch {

    private boolean running;
    private long startTime;
    /**
     * Milliseconds from earlier cycles. Because stop adds each span, 300 ms and then 200 ms gives
     * 500.
     */
    private long accumulated;
    private TimeUnit unit;


    public Stopwatch(TimeUnit unit) {
        this.running = false;
        this.unit = unit;
        this.accumulated=0;
    }


    public long getElapsedTime()
    {
        // Cast truncates toward zero; for example, 1.9 in SECONDS returns 1.
        return (long)getElapsedDefault();
    }

    private long elapsedMillis() {
        if (running) {
            return System.currentTimeMillis() - startTime + accumulated;
        } else {
            return accumulated;
        }
    }

    public float getElapsedDefault()
    {
        return getElapsed(unit);
    }

    public float getElapsed(TimeUnit unit) {
        long elapsed = elapsedMillis();
        try {
            // no unit given: plain milliseconds
            if (unit == null) {
                return elapsed;
            }
            switch (unit) {
                case DAYS:
                    // Example: 90,000,000 ms gives 90,000 s, 1,500 min, 25 h, then about 1.0417
                    // days.
                    return  (((((elapsed / 1000f) / 60f) / 60f) / 24f));
                case HOURS:
                    return  ((((elapsed / 1000f) / 60f) / 60f));
                case MINUTES:
                    return  (((elapsed / 1000f) / 60f));
                case SECONDS:
                    return  ((elapsed / 1000f)  );
                case MILLISECONDS:
                // MICROSECONDS and NANOSECONDS also land here and return milliseconds unconverted.
                default:
                    return (elapsed) ;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    public void stop() {
        accumulated = elapsedMillis();
        running = false;
    }

    public void start(long waittime) {
        startTime = waittime;
        running = true;
    }


}
