package unnamed;

public class ShortArrayHolder extends BaseOption {

    final short[] values;

    public ShortArrayHolder(short[] values) {
        super(true);
        this.values = ByteUtils.copy(values);
    }

    public short[] getValues() {
        return ByteUtils.copy(values);
    }
}
