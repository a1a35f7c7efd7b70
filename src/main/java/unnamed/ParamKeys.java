/*
 * Fixed text keys for report values, one public constant per key name.
 */
package unnamed;

public final class ParamKeys {
    public static final String KEY_VERSION = "version";
    public static final String KEY_AD_ID = "ad_id";
    public static final String KEY_SESSION_ID = "session_id";
    public static final String KEY_DEVICE_KEY = "device_key";
}
