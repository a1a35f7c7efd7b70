package unnamed;

public final class StringDecoder {
    private static final Decryptor decryptor = new Decryptor();

    public static String decrypt(byte[] data, byte[] key) {
        return decryptor.decrypt(data, key);
    }
}
