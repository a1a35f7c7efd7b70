/*
 * Hashes a string with a MessageDigest whose algorithm name comes from StringFog.decrypt and
 * returns the digest as uppercase hex. If that algorithm is unavailable, it returns the decimal
 * String.hashCode instead.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.internal.connection.StringFog;

public class DigestUtils {
    private static final String constantText = StringFog.decrypt(new byte[]{}, new byte[]{});

    public static final String toHexString(byte[] bytes) {
        StringBuffer buffer = new StringBuffer(bytes.length);

        for (int i = 0; i < bytes.length; ++i) {
            // Masking with 255 maps a signed byte to the range 0 to 255; for example, -1 becomes
            // "ff" and then "FF", and 10 becomes "a" and then "0A".
            String hex = Integer.toHexString(bytes[i] & 255);
            if (hex.length() < 2) {
                buffer.append(0);
            }

            buffer.append(hex.toUpperCase());
        }

        return buffer.toString();
    }

    public static String digest(String content) {
        String digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance(StringFog.decrypt(new byte[]{}, new byte[]{}));
            // A null content throws a NullPointerException here, which is not caught.
            md.update(content.getBytes());
            byte[] encryption = md.digest();
            digest = toHexString(encryption);
        } catch (NoSuchAlgorithmException e) {
            digest = String.valueOf(content.hashCode());
            e.printStackTrace();
        }

        return digest;
    }
}
