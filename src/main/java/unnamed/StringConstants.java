/*
 * Holds twenty-three string constants, each computed by passing two byte arrays to
 * StringFog.decrypt, plus defaultText taken from StringTable. All are static final fields set
 * during class initialization, so these calls run on first use of the class. An exception thrown
 * by any of them surfaces as an initialization error that leaves the whole class unusable.
 */
package unnamed;

import okhttp3.internal.connection.StringFog;

public final class StringConstants {

    /**
     * The arguments go straight to StringFog.decrypt in its own order. StringFogDecryptor.decrypt
     * takes them reversed, so a call moved between the two must swap them.
     */
    public static final String decryptedText01 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String decryptedText02 =StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String decryptedText03 =StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String decryptedText04 =StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String decryptedText05 =StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String decryptedText06 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String decryptedText07 =StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String decryptedText08 =StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String decryptedText09 =StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String decryptedText10 =StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String decryptedText11 =StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String decryptedText12 =StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String decryptedText13 =StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String decryptedText14 =StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String decryptedText15 =StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String decryptedText16 =StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String decryptedText17 =StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String decryptedText18 =StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String decryptedText19 =StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String decryptedText20 =StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String decryptedText21 =StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String decryptedText22 =StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String decryptedText23 =StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * Static fields initialize in textual order, so this StringTable lookup runs after all
     * twenty-three decrypt calls.
     */
    public static final String defaultText =StringTable.getEntry41();
}
