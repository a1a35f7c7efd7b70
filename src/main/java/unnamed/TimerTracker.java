package unnamed;

import android.content.Context;

/** The queue of reports sent as they come. */
public class TimerTracker extends Tracker {
    public TimerTracker(Context context, NetworkStateManager manager) {
        super(context, manager, 0);
    }
}
