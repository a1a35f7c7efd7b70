/*
 * Two bitmap pixel configurations to prefer, with a named default.
 */
package unnamed;

public enum BitmapConfigPreference {
    PREFER_ARGB_8888,
    PREFER_RGB_565;

    /**
     * Code that reads DEFAULT gets PREFER_ARGB_8888.
     */
    public static final BitmapConfigPreference DEFAULT = PREFER_ARGB_8888;
}
