/*
 * Appends a decrypted string to the builder and returns the builder's whole contents, earlier text
 * included.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.core.cache.StringFog;

public final class StringUtils {
    
    public static String appendDecrypted(byte[] encrypted, byte[] key, StringBuilder builder) {
        builder.append(StringFog.decrypt(encrypted, key));
        return builder.toString();
    }
}
