/*
 * Runs symmetric encryption or decryption through the JCA Cipher API; the only public entry point,
 * decrypt, sends every call through crypt in decrypt mode. crypt builds a key for the requested
 * algorithm, initialises a cipher for the requested transformation, with or without an IV, and
 * transforms the whole input in one doFinal call. Missing or empty input or key gives null, and so
 * does any failure, after its stack trace is printed.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.internal.connection.StringFog;

public final class CipherUtils {
    /**
     * Arguments in order are data, raw key bytes, key algorithm name, cipher transformation,
     * optional IV and mode flag, where true encrypts and false decrypts.
     */
    private static byte[] crypt(byte[] bArr, byte[] bArr2, String str, String str2, byte[] bArr3, boolean z) {
        byte[] bArr4 = null;
        if (bArr == null) {
            return null;
        }
        try {
            if (bArr.length != 0) {
                if (bArr2 != null) {
                    if (bArr2.length != 0) {
                        // When the algorithm name matches the decoded string, the key bytes pass
                        // through a SecretKeyFactory as a DESKeySpec; any other name wraps the raw
                        // bytes in a SecretKeySpec as they are.
                        SecretKey secretKey = !StringFog.decrypt(new byte[]{19, 25, -80}, new byte[]{}).equals(str) ? new SecretKeySpec(bArr2, str) : SecretKeyFactory.getInstance(str).generateSecret(new DESKeySpec(bArr2));
                        Cipher cipher = Cipher.getInstance(str2);
                        // A null or empty IV falls through to the init call without parameters, so
                        // the same method serves modes that take an IV and modes that don't.
                        if (bArr3 != null && bArr3.length != 0) {
                            cipher.init(z ? 1 : 2, secretKey, new IvParameterSpec(bArr3));
                            bArr4 = cipher.doFinal(bArr);
                            return bArr4;
                        }
                        cipher.init(z ? 1 : 2, secretKey);
                        bArr4 = cipher.doFinal(bArr);
                        return bArr4;
                    }
                }
                return null;
            }
            return null;
        } catch (Throwable th) {
            th.printStackTrace();
            return bArr4;
        }
    }

    /**
     * Decrypts data with the given key, transformation and optional IV, using a fixed key
     * algorithm name decoded here; returns null on empty input or on any failure.
     */
    public static byte[] decrypt(byte[] bArr, byte[] bArr2, String str, byte[] bArr3) {
        return crypt(bArr, bArr2, StringFog.decrypt(new byte[]{}, new byte[]{}), str, bArr3, false);
    }
}
