package okhttp3.internal.cache;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for an obfuscated string hider placed in this third-party package (ReportParser's JSON
 * keys). Like the StringFog stand-ins it returns the data bytes as text and applies no key.
 */
public final class s {
    private s() {
    }

    public static String a(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
