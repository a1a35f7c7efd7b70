package unnamed;

import java.math.BigInteger;

import org.bouncycastle.asn1.ec;
import org.bouncycastle.asn1.q00du5F;
import org.bouncycastle.asn1.w4U;
import org.bouncycastle.asn1.z99y;

public class SignatureValue extends AbstractEncodable {
    private final byte[] firstComponent;
    private final byte[] secondComponent;

    public static SignatureValue getInstance(Object obj) {
        if (obj instanceof SignatureValue) {
            return (SignatureValue) obj;
        }
        if (obj != null) {
            return new SignatureValue(q00du5F.q00du5F(obj));
        }
        return null;
    }

    private SignatureValue(q00du5F sequence) {
        if (z99y.q00du5F(sequence.YWaB0aG9(0)).v1c1().equals(BigInteger.valueOf(0L))) {
            this.firstComponent = ByteUtils.copy(ec.q00du5F(sequence.YWaB0aG9(1)).YWaB0aG9());
            this.secondComponent = ByteUtils.copy(ec.q00du5F(sequence.YWaB0aG9(2)).YWaB0aG9());
            return;
        }
        throw new IllegalArgumentException("unknown version of sequence");
    }

    public SignatureValue(byte[] first, byte[] second) {
        this.firstComponent = ByteUtils.copy(first);
        this.secondComponent = ByteUtils.copy(second);
    }

    public byte[] getFirstComponent() {
        return ByteUtils.copy(this.firstComponent);
    }

    public byte[] getSecondComponent() {
        return ByteUtils.copy(this.secondComponent);
    }

    @Override
    public w4U toASN1Primitive() {
        ItemList items = new ItemList();
        items.add(new z99y(0L));
        items.add(new org.bouncycastle.asn1.zK7ay(this.firstComponent));
        items.add(new org.bouncycastle.asn1.zK7ay(this.secondComponent));
        return new org.bouncycastle.asn1.sl832J5(items);
    }
}
