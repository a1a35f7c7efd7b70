/*
 * Sorts the app's own declared activities into tracked and ignored sets and picks one launcher
 * activity, all from the manifest. The constructor reads every declared activity once. A boolean
 * metadata flag sends each activity to the ignored or tracked set, and another flag can name the
 * launcher, with the package's launch intent used when none does. The query methods then compare a
 * live Activity's component class name against these results. An activity that counts as ignored
 * is never reported as tracked or as the launcher.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import okhttp3.internal.connection.StringFog;

public class ActivityFilter2 implements unnamed.ActivityFilter {
    // 应该跟踪的activity
    Set<String> trackedActivities = new HashSet<>();
    // 不应该跟踪的activity
    Set<String> ignoredActivities = new HashSet<>();

    /**
     * Class name of the launcher activity. It stays null when neither metadata nor the launch
     * intent names one, and isLauncherActivity then returns false for every activity.
     */
    String launcherActivity;

    public ActivityFilter2(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // GET_META_DATA is what fills info.metaData; without it every metaData would be null
            // and every activity would go into the tracked set.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);

            for (ActivityInfo info : packageInfo.activities) {
                if (info == null) {
                    continue;
                }

                // The presence of this key only causes a warning naming the activity; it does not
                // affect how the activity is classified.
                if (info.metaData != null && info.metaData.containsKey(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    Logger2.warn(PerformanceMonitor.LABEL,
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + info.name + StringFog.decrypt(new byte[]{}, new byte[]{}) +
                                    StringFog.decrypt(new byte[]{}, new byte[]{}) + StringFog.decrypt(new byte[]{}, new byte[]{}));
                }

                // getBoolean yields false for an absent key, so an activity without the flag is
                // tracked by default; each activity lands in exactly one of the two sets.
                if (info.metaData != null && info.metaData.getBoolean(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    addIgnoredActivity(info.name);
                } else {
                    addTrackedActivity(info.name);
                }

                // The first flagged activity in declaration order becomes the launcher, and later
                // flagged ones are skipped.
                if (launcherActivity == null) {
                    if (info.metaData != null && info.metaData.getBoolean(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                        launcherActivity = info.name;
                    }
                }
            }


            // Fallback: take the class name from the package's launch intent component, and log a
            // warning only when that produces a name.
            if (TextUtils.isEmpty(launcherActivity)) {
                Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
                if (intent != null && intent.getComponent() != null) {
                    launcherActivity = intent.getComponent().getClassName();
                }

                if (!TextUtils.isEmpty(launcherActivity)) {
                    Logger2.warn(PerformanceMonitor.LABEL,
                            StringFog.decrypt(new byte[]{}, new byte[]{}) + launcherActivity +
                                    StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // getPackageInfo is the call that throws, so both sets stay empty and the launcher
            // stays null; every query then answers false.
            e.printStackTrace();
        }
    }


    @Override
    public boolean isLauncherActivity(Activity activity) {
        if (activity == null) {
            return false;
        }

        // The ignore check runs before the name comparison, so an activity started with the skip
        // extra is not the launcher even when its class matches.
        if (isIgnored(activity)) {
            return false;
        }

        if (TextUtils.isEmpty(launcherActivity)) {
            return false;
        }

        return launcherActivity.equals(activity.getComponentName().getClassName());
    }

    @Override
    public boolean isTrackedActivity(Activity activity) {
        if (activity == null) {
            return false;
        }

        if (isIgnored(activity)) {
            return false;
        }

        String target = activity.getComponentName().getClassName();
        // An activity that is not declared in the manifest is in neither set, so it reports as
        // untracked.
        return trackedActivities.contains(target);
    }


    /**
     * Ignored means either listed in the ignored set or started by an intent whose skip extra is
     * true; a null activity counts as not ignored.
     */
    public boolean isIgnored(Activity activity) {
        if (activity == null) {
            return false;
        }

        String target = activity.getComponentName().getClassName();
        if (ignoredActivities.contains(target)) {
            return true;
        }

        Intent intent = activity.getIntent();
        return hasSkipExtra(intent);
    }

    public void addTrackedActivity(String activity) {
        trackedActivities.add(activity);
    }

    public boolean hasSkipExtra(Intent intent) {
        if (intent == null) {
            return false;
        }

        // A missing extra reads as false, so intents without it are never skipped.
        return intent.getBooleanExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), false);
    }

    public void addIgnoredActivity(String activity) {
        ignoredActivities.add(activity);
    }
}
