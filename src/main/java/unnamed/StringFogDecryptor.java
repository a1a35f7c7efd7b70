/*
 * Forwards to StringFog.decrypt, passing its two arguments in reverse order.
 */
package unnamed;

import okhttp3.internal.connection.StringFog;

public final class StringFogDecryptor {

    public static String decrypt(byte[] key, byte[] data) {
        return StringFog.decrypt(data, key);
    }
}
