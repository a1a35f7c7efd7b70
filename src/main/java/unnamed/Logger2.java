/*
 * Static logging front end over android.util.Log, gated by a flag read from ObbConfigManager. The
 * flag is cached and read again whenever the store hash that ObbConfigManager reports changes, so
 * every log call first goes through isEnabled. logLong splits long text into pieces of at most
 * maxChunkSize characters and logs them at debug level between two marker lines.
 */
package unnamed;

import android.util.Log;

import okhttp3.internal.connection.StringFog;

/**
 * The plugin logger.
 */
public class Logger2 {

    public static int maxChunkSize = 4000;
    private static boolean enabled = ObbConfigManager.getBoolean(StringFog.decrypt(new byte[]{},
            new byte[]{}));
    private static int storeHash = ObbConfigManager.getStoreHash();
    private static String prefix = StringFog.decrypt(new byte[]{},
            new byte[]{});

    @Deprecated
    public static void setEnabled(boolean enabled) {
        // A value set here lasts only until the store hash changes; isEnabled then replaces it
        // with the configured value.
        Logger2.enabled = enabled;
    }

    public static boolean isEnabled() {
        if (storeHash != ObbConfigManager.getStoreHash()) {
            storeHash = ObbConfigManager.getStoreHash();
            enabled = ObbConfigManager.getBoolean(StringFog.decrypt(new byte[]{},
                    new byte[]{}));
        }
        return enabled;
    }

    public static void debug(String msg, String msg2) {
        if (isEnabled()) {
            Log.d(msg, msg2);
        }
    }

    /**
     * Needs at least one argument: the first is the tag, and the rest are joined without
     * separators as the message.
     */
    public static void debug(String... msg) {
        if (isEnabled()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 1; i < msg.length; i++) {
                sb.append(msg[i]);
            }
            Log.d(msg[0], sb.toString());
        }
    }

    public static void debug(String msg) {
        if (isEnabled()) {
            Log.d(msg, " ");
        }
    }

    public static void error(String msg, String msg2) {
        if (isEnabled()) {
            Log.e(msg, msg2);
        }
    }

    public static void error(String msg, Throwable msg2) {
        if (isEnabled()) {
            Log.e(msg, " ", msg2);
        }
    }

    public static void error(String tag, String msg2, Throwable msg) {
        if (isEnabled()) {
            Log.e(tag, msg2, msg);
        }
    }

    public static void info(String msg, String msg2) {
        if (isEnabled()) {
            Log.i(msg, msg2);
        }
    }

    public static void verbose(String msg, String msg2) {
        if (isEnabled()) {

            Log.v(msg, msg2);
        }
    }

    public static void warn(String msg, String msg2) {
        if (isEnabled()) {

            Log.w(msg, msg2);
        }
    }

    public static void warn(String tag) {
        if (isEnabled()) {

            Log.w(tag, " ");
        }
    }

    public static void logLong(String tag, StringBuilder sb) {
        debug(tag, StringFog.decrypt(new byte[]{},
                new byte[]{}));
        try {
            // Uses <=, so a chunk that starts at the length is still logged. For example, length
            // 9000 gives 0-4000, 4000-8000 and 8000-9000, length 8000 ends with an empty chunk,
            // and an empty builder logs one empty chunk.
            for (int offset = 0; offset <= sb.length(); offset += maxChunkSize) {
                int end = offset + maxChunkSize;
                if (end > sb.length()) {
                    end = sb.length();
                }
                debug(tag, sb.substring(offset, end));
            }
            debug(tag, StringFog.decrypt(new byte[]{},
                    new byte[]{}));
        } catch (Exception e) {
            error(tag, StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
    }
}
