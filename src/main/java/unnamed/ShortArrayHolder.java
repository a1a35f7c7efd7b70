/*
 * Private asymmetric key parameter that holds a short array, copied both in the constructor and in
 * getValues, so neither the caller's array nor a returned array shares storage with the stored
 * one.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.util.Arrays;

public class ShortArrayHolder extends AsymmetricKeyParameter {

    final short[] values;

    public ShortArrayHolder(short[] values) {
        super(true);
        this.values = Arrays.clone(values);
    }

    public short[] getValues() {
        return Arrays.clone(values);
    }
}
