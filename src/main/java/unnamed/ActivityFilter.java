package unnamed;

import android.app.Activity;

public interface ActivityFilter {
    boolean isLauncherActivity(Activity activity);

    boolean isTrackedActivity(Activity activity);
}
