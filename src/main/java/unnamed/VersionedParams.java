/*
 * ASN.1 structure of three elements in order: a version integer, an int size and an
 * AlgorithmIdentifierWrapper. The public constructor fixes version at 0, and getInstance parses a
 * sequence while keeping whatever version it holds. toASN1Primitive writes the three elements back
 * out as a DER sequence in the same order.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public class VersionedParams extends ASN1Object {

    private final ASN1Integer version;
    private final int          size;
    private final AlgorithmIdentifierWrapper params;

    public VersionedParams(int size, AlgorithmIdentifierWrapper params) {
        this.version = new ASN1Integer(0L);
        this.size = size;
        this.params = params;
    }

    private VersionedParams(ASN1Sequence seq) {
        // Elements are read by position, so a sequence with fewer than three elements throws from
        // getObjectAt, and elements after the third are ignored.
        this.version = ASN1Integer.getInstance(seq.getObjectAt(0));
        // BigInteger.intValue keeps the low 32 bits, so an encoded 4294967301 (2^32 + 5) becomes a
        // size of 5.
        this.size = (ASN1Integer.getInstance(seq.getObjectAt(1))).getValue().intValue();
        this.params = AlgorithmIdentifierWrapper.getInstance(seq.getObjectAt(2));
    }

    public static VersionedParams getInstance(Object o) {
        // An existing instance is returned as is and null gives null; any other object must be
        // accepted by ASN1Sequence.getInstance, or that call throws.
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
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(version);
        v.add(new ASN1Integer(size));
        v.add(params);

        return new DERSequence(v);
    }

    public int getSize() {
        return size;
    }
}
