package unnamed;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.sl832J5;

public class VersionedParams extends AbstractEncodable {

    private final ASN1Integer version;
    private final int          size;
    private final AlgorithmIdentifierWrapper params;

    public VersionedParams(int size, AlgorithmIdentifierWrapper params) {
        this.version = new ASN1Integer(0L);
        this.size = size;
        this.params = params;
    }

    private VersionedParams(ASN1Sequence seq) {
        this.version = ASN1Integer.getInstance(seq.getObjectAt(0));
        this.size = (ASN1Integer.getInstance(seq.getObjectAt(1))).v1c1().intValue();
        this.params = AlgorithmIdentifierWrapper.getInstance(seq.getObjectAt(2));
    }

    public static VersionedParams getInstance(Object o) {
        if (o instanceof VersionedParams) {
            return ((VersionedParams) o);
        }
        if (o != null) {
            return new VersionedParams(ASN1Sequence.getInstance(o));
        }

        return null;
    }

    public AlgorithmIdentifierWrapper getParams() {
        return params;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ItemList v = new ItemList();

        v.add(version);
        v.add(new ASN1Integer(size));
        v.add(params);

        return new sl832J5(v);
    }

    public int getSize() {
        return size;
    }
}
