package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/** The device a crash happened on, in one line: maker, model, Android version and API level, screen. */
public final class DeviceInfoUtils {
    private DeviceInfoUtils() {
    }

    public static String getDeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + "), " + metrics.widthPixels + "x" + metrics.heightPixels
                + " @" + metrics.densityDpi + "dpi";
    }
}
