/*
 * Models an ASN.1 SEQUENCE of INTEGER 0 followed by two OCTET STRINGs. Parsing accepts only
 * version 0. Byte arrays are cloned when stored and when returned, so later changes to a caller's
 * array do not reach the stored components.
 */
package unnamed;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.util.Arrays;

public class SignatureValue extends ASN1Object {
    private final byte[] firstComponent;
    private final byte[] secondComponent;

    /**
     * Returns an existing instance unchanged, parses any other non-null object as an ASN1Sequence,
     * and maps null to null.
     */
    public static SignatureValue getInstance(Object obj) {
        if (obj instanceof SignatureValue) {
            return (SignatureValue) obj;
        }
        if (obj != null) {
            return new SignatureValue(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    private SignatureValue(ASN1Sequence sequence) {
        // Any version other than 0 throws IllegalArgumentException. A sequence with fewer than
        // three items fails in getObjectAt, and items after index 2 are not checked.
        if (ASN1Integer.getInstance(sequence.getObjectAt(0)).getValue().equals(BigInteger.valueOf(0L))) {
            this.firstComponent = Arrays.clone(ASN1OctetString.getInstance(sequence.getObjectAt(1)).getOctets());
            this.secondComponent = Arrays.clone(ASN1OctetString.getInstance(sequence.getObjectAt(2)).getOctets());
            return;
        }
        throw new IllegalArgumentException("unknown version of sequence");
    }

    public SignatureValue(byte[] first, byte[] second) {
        this.firstComponent = Arrays.clone(first);
        this.secondComponent = Arrays.clone(second);
    }

    public byte[] getFirstComponent() {
        return Arrays.clone(this.firstComponent);
    }

    public byte[] getSecondComponent() {
        return Arrays.clone(this.secondComponent);
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector items = new ASN1EncodableVector();
        // Writes version 0 first, the only value the parsing constructor accepts, so an encoded
        // value parses back.
        items.add(new ASN1Integer(0L));
        items.add(new DEROctetString(this.firstComponent));
        items.add(new DEROctetString(this.secondComponent));
        return new DERSequence(items);
    }
}
