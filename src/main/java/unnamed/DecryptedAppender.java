/*
 * Appends the StringFog-decoded bytes to the builder, then the separator, and returns that same
 * builder for chaining.
 */
package unnamed;

import okhttp3.internal.connection.StringFog;

public final class DecryptedAppender {
    public static StringBuilder appendDecrypted(byte[] encoded, byte[] secret, StringBuilder builder, String separator) {
        builder.append(StringFog.decrypt(encoded, secret));
        builder.append(separator);
        return builder;
    }
}
