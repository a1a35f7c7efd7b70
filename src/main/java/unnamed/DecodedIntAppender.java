/*
 * Appends the text StringFog.decrypt makes of the two arrays, then the int, returning the same
 * builder.
 */
package unnamed;

import okhttp3.internal.connection.StringFog;

public final class DecodedIntAppender {
    public static StringBuilder append(byte[] encoded, byte[] secret, StringBuilder builder, int value) {
        builder.append(StringFog.decrypt(encoded, secret));
        builder.append(value);
        return builder;
    }
}
