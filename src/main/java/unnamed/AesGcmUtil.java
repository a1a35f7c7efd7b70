/*
 * Builds AES/GCM ciphers and uses one to turn Base64 ciphertext back into UTF-8 text. A cipher
 * made by createGcmCipher in Cipher.DECRYPT_MODE, with the key and iv used for encryption, is what
 * decryptBase64ToString expects.
 */
package unnamed;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public abstract class AesGcmUtil {

    public static String decryptBase64ToString(
        final Cipher cipher,
        final String base64)
        throws IOException {
            // Base64.DEFAULT accepts the standard alphabet, with or without line breaks. Malformed
            // input throws IllegalArgumentException rather than the declared IOException.
            final byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            final ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            final CipherInputStream cis = new CipherInputStream(bais, cipher);
    
            // 存储解密数据
            final List<Byte> bytList = new ArrayList<>();
    
            // 写入到 list
            while (true) {
                // Reads one plaintext byte at a time until read returns -1. The list grows as it
                // goes because the plaintext length is not known in advance.
                final int byt = cis.read();
                if (byt == -1) break;
    
                bytList.add((byte) byt);
            }
    
            // 转换
            final byte[] decryptedBytes = new byte[bytList.size()];
            for (int i = 0; i < bytList.size(); i++) {
                decryptedBytes[i] = bytList.get(i);
            }
    
            // 读给字符串
            return new String(decryptedBytes, "UTF-8");
    }

    public static Cipher createGcmCipher(
        final int opMode,
        final byte[] iv,
        final SecretKey sk)
        throws InvalidAlgorithmParameterException,
               InvalidKeyException,
               NoSuchAlgorithmException,
               NoSuchPaddingException {

            final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Uses a 128-bit authentication tag. Decryption must use the same tag length, iv and
            // key as encryption.
            final GCMParameterSpec gcmSpec = new GCMParameterSpec(128, iv);
            cipher.init(opMode, sk, gcmSpec);
            return cipher;
    }

}
