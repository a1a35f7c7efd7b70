/*
 * Computes the device screen's size and density and caches the results in static fields.
 * getRealSize asks the window manager for the default display's real size once, and if that throws
 * it falls back to the system display metrics read by loadDisplayMetrics. The inch and diagonal
 * methods divide those pixel counts by the system dpi. getDensityDpi loads the metrics lazily on
 * first use, and the fallback path does the same.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import okhttp3.internal.connection.StringFog;

public class DisplayUtil {

    /**
     * Set to true only at the end of loadDisplayMetrics; both getDensityDpi and the fallback in
     * getRealSize check it so the metrics load at most once when things go normally.
     */
    private static boolean initialized = false;
    private static int widthPixels = -1;
    private static int heightPixels = -1;
    private static float density;
    private static float scaledDensity;
    private static int densityDpi;
    /**
     * Stay at -1 until either the display lookup or loadDisplayMetrics fills them in.
     */
    private static int cachedRealWidth = -1;
    private static int cachedRealHeight = -1;
    private static int statusBarHeight = -1;
    private static int navigationBarHeight = -1;
    /**
     * Once this is non-null it is never recomputed, so later changes to the display, such as
     * rotation, are not picked up.
     */
    private static Point realSize;

    public static float getScreenHeightInches(Context context) {
        // Real pixel height divided by the system vertical dpi; for example, 2400 px at a ydpi of
        // 400 gives 6.0 inches.
        return getRealSize(context).y / Resources.getSystem().getDisplayMetrics().ydpi;
    }

    public static int getDensityDpi() {
        if (!initialized) {
            loadDisplayMetrics();
        }
        return densityDpi;
    }

    public static Point getRealSize(Context context) {

        // A fresh Point is returned on every call, so callers can change it without altering the
        // cached size.
        Point point = new Point();
        if (realSize == null) {
            // Allocated before the try block, so a failed lookup still leaves realSize non-null
            // and is not retried on later calls.
            realSize = new Point();
            WindowManager wm = (WindowManager) context.getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}));
            try {
                Display display = wm.getDefaultDisplay();
                widthPixels = display.getWidth();
                heightPixels = display.getHeight();
                display.getRealSize(realSize);
                cachedRealWidth = realSize.x;
                cachedRealHeight = realSize.y;

            } catch (Throwable e) {
                e.printStackTrace();

                if (!initialized) {
                    loadDisplayMetrics();
                }

                // On failure the cache takes the fallback values: the metrics width, and the
                // metrics height plus the status bar height.
                realSize.x = cachedRealWidth;
                realSize.y = cachedRealHeight;
            }
        }

        point.x = realSize.x;
        point.y = realSize.y;
        return point;
    }

    public static float getScreenWidthInches(Context context) {
        return getRealSize(context).x / Resources.getSystem().getDisplayMetrics().xdpi;
    }

    public static float getScreenDiagonalInches(Context context) {
        float a = getScreenWidthInches(context) * getScreenWidthInches(context) + getScreenHeightInches(context) * getScreenHeightInches(context);
        // Truncates the diagonal to one decimal place instead of rounding; for example, widths and
        // heights of 2.5 and 5.0 inches give sqrt(31.25) = 5.590, then 55.90 becomes 55, and the
        // result is 5.5.
        return (float) ((int) (Math.sqrt(a) * 10) / 10.0);
    }

    private static synchronized void loadDisplayMetrics() {
        Resources resources = Resources.getSystem();
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

        density = displayMetrics.density;
        scaledDensity = displayMetrics.scaledDensity;
        densityDpi = displayMetrics.densityDpi;
        widthPixels = displayMetrics.widthPixels;
        heightPixels = displayMetrics.heightPixels;

        // getIdentifier returns 0 when no resource matches the name, type and package, and then
        // the height keeps its -1 default.
        int resourceId = resources.getIdentifier(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        resourceId = resources.getIdentifier(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (resourceId > 0) {
            navigationBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        // For example, a metrics height of 2280 plus a 72 px status bar gives a cached real height
        // of 2352.
        cachedRealWidth = widthPixels;
        cachedRealHeight = heightPixels + statusBarHeight;
        initialized = true;
    }
}
