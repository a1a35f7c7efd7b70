package unnamed;

// Holds a byte payload that is copied on the way in and on the way out.
public class PayloadHolder extends BaseOption {

    private final byte[] payload;

    // Creates a new payload holder with a defensive copy of the provided bytes.
    public PayloadHolder(byte[] bytes) {
        super(true);
        payload = ByteUtils.copy(bytes);
    }

    // Returns a copy of the payload content.
    public byte[] getPayload() {
        return ByteUtils.copy(payload);
    }
}
