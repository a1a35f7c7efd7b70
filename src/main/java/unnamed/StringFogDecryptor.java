package unnamed;

public final class StringFogDecryptor {

    private static final DecryptorImpl decryptor = new DecryptorImpl();
    public static String decrypt(byte[] key, byte[] data) {
        return decryptor.decrypt(key,data);
    }
}
