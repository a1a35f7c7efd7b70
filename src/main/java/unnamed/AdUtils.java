package unnamed;

import android.os.Bundle;

import okhttp3.internal.connection.StringFog;

public final class AdUtils {
    /** The price stored in the bundle under the hidden key, or null when there is none. */
    public static Double readDouble(byte[] encoded, byte[] secret, Bundle bundle) {
        String key = StringFog.decrypt(encoded, secret);
        return bundle.containsKey(key) ? bundle.getDouble(key) : null;
    }
}
