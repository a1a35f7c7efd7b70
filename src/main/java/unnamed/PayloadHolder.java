package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.util.Arrays;

// Holds a byte payload that is copied on the way in and on the way out.
public class PayloadHolder extends AsymmetricKeyParameter {

    private final byte[] payload;

    // Creates a new payload holder with a defensive copy of the provided bytes.
    public PayloadHolder(byte[] bytes) {
        super(true);
        payload = Arrays.clone(bytes);
    }

    // Returns a copy of the payload content.
    public byte[] getPayload() {
        return Arrays.clone(payload);
    }
}
