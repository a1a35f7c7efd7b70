/*
 * Key specification holding a key size, two two-dimensional short arrays and a short salt array;
 * the constructor stores the array references as given and each getter returns that same array, so
 * changes by any holder are seen by all.
 */
package unnamed;

import java.security.spec.KeySpec;

public class KeyMaterialSpec implements KeySpec {
    private int keySize;
    private short[][] firstKeys;
    private short[][] secondKeys;
    private short[] salt;

    public KeyMaterialSpec(int keySize, short[][] firstKeys, short[][] secondKeys, short[] salt) {
        this.keySize = keySize;
        this.firstKeys = firstKeys;
        this.secondKeys = secondKeys;
        this.salt = salt;
    }

    public short[][] getSecondKeys() {
        return this.secondKeys;
    }

    public short[][] getFirstKeys() {
        return this.firstKeys;
    }

    public short[] getSalt() {
        return this.salt;
    }

    public int getKeySize() {
        return this.keySize;
    }
}
