/*
 * Times an activity-scoped event with a lazily created Stopwatch and submits it through
 * NetworkStateManager, tied to one activity by that activity's hash code. The static mark methods
 * and reset stamp the event time and submit only while isRunning is false. The activity callbacks
 * act only while isRunning is true and the activity matches: pause stops the stopwatch, destroy
 * submits. submit fills in fields, calls prepareForSend, routes the event by a type code, then
 * records it with PerformanceMonitor and marks it submitted.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

import okhttp3.internal.connection.StringFog;

public class ActivityTimer extends Event2<ActivityTimer>{
    private String eventName;
    private String category;
    private String tag;
    /**
     * Gates every entry point: the mark methods and reset act only when false, the activity
     * callbacks only when true, and inside submit it decides whether tag, category, name and
     * duration are added.
     */
    private boolean isRunning;
    /**
     * While running, this adds lastEventTime minus startTime to the event.
     */
    private boolean sendSeparately;
    /**
     * While running, this adds category and eventName.
     */
    private boolean sendExtras;
    /**
     * While running, this adds tag.
     */
    private boolean hasDetails;
    private TimeUnit unit;

    /**
     * Created on first use by getTimer with unit, so read it through getTimer rather than
     * directly.
     */
    private Stopwatch timer;
    private long startTime;
    /**
     * Set to the current time in milliseconds just before each submit; with startTime it gives the
     * sent duration, e.g. startTime 1000 and lastEventTime 4500 give 3500.
     */
    private long lastEventTime;
    /**
     * Compared against Activity.hashCode() in matchesActivity to decide which activity callbacks
     * apply.
     */
    private int activityHash;

    /**
     * Each mark method stamps lastEventTime and submits with its own routing code: foreground uses
     * 2 (scheduleTask), background 0 (scheduleImmediate), visible 3 (scheduleOnce).
     */
    public static void markForeground(ActivityTimer timer) {
        if (!timer.isRunning)
        {
            timer.lastEventTime = System.currentTimeMillis();
            timer.submit(2);
        }
    }

    public static void markBackground(ActivityTimer timer) {
        if (!timer.isRunning)
        {
            timer.lastEventTime = System.currentTimeMillis();
            timer.submit(0);
        }
    }

    public static void markVisible(ActivityTimer timer) {
        if (!timer.isRunning)
        {
            timer.lastEventTime = System.currentTimeMillis();
            timer.submit(3);
        }
    }

    /**
     * Routing codes: -1 dispatches at once, 0, 3 and 2 use the three schedule calls; any other
     * code still puts fields and records the event but hands it to no send call. When disabled, no
     * fields are put and nothing is sent, yet the event is still recorded and marked submitted.
     */
    private void submit(int type) {
        if(this.isEnabled())
        {
            // Every enabled submit adds the stopwatch reading, passed through
            // DateHelper.zeroIfOverHour, under a key computed by StringFog.decrypt.
            this.putLong(StringFog.decrypt(new byte[] {}, new byte[] {
            }), DateHelper.zeroIfOverHour(this.getElapsed()));

            if(this.isRunning)
            {
                if (this.hasDetails) {
                    this.putString(StringFog.decrypt(new byte[] {}, new byte[] {
                    }), this.tag);
                }
                if (this.sendExtras) {
                    this.putString(StringFog.decrypt(new byte[] {}, new byte[] {
                    }), this.category);
                    this.putString(StringFog.decrypt(new byte[] {}, new byte[] {
                    }), this.eventName);
                }
                if (this.sendSeparately)
                {
                    this.putLong(StringFog.decrypt(new byte[] {}, new byte[] {
                    }), this.lastEventTime - this.startTime);
                }
            }

            // Runs after all fields are put and before the event is handed to NetworkStateManager.
            this.prepareForSend();

            if(type == -1)
            {
                NetworkStateManager.peekInstance().dispatch(this);
            }
            else if( type == 0)
            {
                NetworkStateManager.peekInstance().scheduleImmediate(this);
            }
            else if( type == 3)
            {
                NetworkStateManager.peekInstance().scheduleOnce(this);
            }
            else if( type == 2)
            {
                NetworkStateManager.peekInstance().scheduleTask(this);
            }

            PerformanceMonitor.getInstance().recordEvent(this);
            this.setSubmitted(true);
        }
        else
        {
            PerformanceMonitor.getInstance().recordEvent(this);
            this.setSubmitted(true);
        }
    }

    /**
     * Builds the Stopwatch on the first call, so getElapsed works even if nothing else has touched
     * the timer.
     */
    private Stopwatch getTimer() {
        if (this.timer == null)
        {
            this.timer = new Stopwatch(this.unit);
        }
        return this.timer;
    }

    /**
     * Submits with code -1, so the event is dispatched at once, but only while the timer is not
     * running.
     */
    public void reset() {
        if (!this.isRunning)
        {
            this.lastEventTime = System.currentTimeMillis();
            this.submit(-1);
        }
    }

    protected ActivityTimer() {
        super(0, null);
    }

    /**
     * Only a running timer whose stored hash matches the destroyed activity submits, using
     * immediate dispatch.
     */
    public void onActivityDestroyed(Activity activity) {
        if (this.matchesActivity(activity.hashCode()) && this.isRunning)
        {
            this.lastEventTime = System.currentTimeMillis();
            this.submit(-1);
        }
    }

    /**
     * Stops the stopwatch without submitting; the frozen reading is what a later submit puts via
     * getElapsed.
     */
    public void onActivityPaused(Activity activity) {
        if (this.matchesActivity(activity.hashCode()) && this.isRunning)
        {
            this.getTimer().stop();
        }
    }

    public long getElapsed() {
        return this.getTimer().getElapsedTime();
    }

    /**
     * Matching is by hash code equality alone, so any activity with the same hash code counts as a
     * match.
     */
    public boolean matchesActivity(int hash) {
        return this.activityHash == hash;
    }
}
