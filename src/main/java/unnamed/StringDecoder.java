/*
 * A static pass-through that returns StringFog.decrypt's result for the given data and key.
 */
package unnamed;

import okhttp3.internal.connection.StringFog;

public final class StringDecoder {

    public static String decrypt(byte[] data, byte[] key) {
        return StringFog.decrypt(data, key);
    }
}
