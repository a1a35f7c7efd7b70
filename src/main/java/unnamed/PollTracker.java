package unnamed;

import android.content.Context;

/** The queue of reports of tasks, sent when polled. */
public class PollTracker extends Tracker {
    public PollTracker(Context context, NetworkStateManager manager) {
        super(context, manager, 2);
    }
}
