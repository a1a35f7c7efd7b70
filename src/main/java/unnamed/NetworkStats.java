package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Process;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** The app's network traffic, a once-a-day check and the days the app was used, kept in the preferences. */
public final class NetworkStats {
    private static final String PREFS = "network_stats";
    private static final String KEY_LAST_DUE = "last_due";
    private static final String KEY_DAYS_USED = "days_used";

    private final SharedPreferences prefs;
    private final long time;

    private NetworkStats(Context context, long time) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.time = time;
    }

    public static NetworkStats forTime(Context context, long time) {
        return new NetworkStats(context, time);
    }

    /** Whether a day has passed since the check was last due; a due check counts from now. */
    public boolean isDue() {
        long last = prefs.getLong(KEY_LAST_DUE, 0L);
        if (time - last < TimeUnit.DAYS.toMillis(1)) {
            return false;
        }
        prefs.edit().putLong(KEY_LAST_DUE, time).apply();
        return true;
    }

    /** Days since the app was installed, 0 on the day of install. */
    public static int getDayIndex(Context context, long time) {
        long installed = time;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return (int) TimeUnit.MILLISECONDS.toDays(Math.max(0L, time - installed));
    }

    /** Weeks since the app was installed, 0 in the week of install. */
    public static int getWeekIndex(Context context, long time) {
        return getDayIndex(context, time) / 7;
    }

    /** Kilobytes the app received. */
    public static int getRxBytes(Context context, long time) {
        return (int) (Math.max(0L, TrafficStats.getUidRxBytes(Process.myUid())) / 1024);
    }

    /** Kilobytes the app sent. */
    public static int getTxBytes(Context context, long time) {
        return (int) (Math.max(0L, TrafficStats.getUidTxBytes(Process.myUid())) / 1024);
    }

    /** Marks the day of the time as a day the app was used; returns the number of such days. */
    public static Integer recordTimestamp(Context context, long time) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Set<String> days = new HashSet<>(prefs.getStringSet(KEY_DAYS_USED, new HashSet<>()));
        days.add(String.valueOf(TimeUnit.MILLISECONDS.toDays(time)));
        prefs.edit().putStringSet(KEY_DAYS_USED, days).apply();
        return days.size();
    }

    /** The number of days the app was used, the day of the time included. */
    public static int getCount(Context context, long time) {
        return recordTimestamp(context, time);
    }
}
