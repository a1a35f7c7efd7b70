package unnamed;

/** Turns a text into its encrypted form. */
public interface Cipher {
    String encrypt(String text);
}
