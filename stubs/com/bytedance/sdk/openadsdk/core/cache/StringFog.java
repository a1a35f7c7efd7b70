package com.bytedance.sdk.openadsdk.core.cache;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the string hider that the build tool placed in this third-party package.
 * It returns the data bytes as text and applies no key; every call in the first commit
 * passes empty arrays, so each hidden string reads "".
 */
public final class StringFog {
    private StringFog() {
    }

    public static String decrypt(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
