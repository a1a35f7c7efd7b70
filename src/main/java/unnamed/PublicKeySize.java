/*
 * ASN.1 structure holding a width, a height and a GF(2) matrix key, encoded as a sequence of
 * integer, integer and octet string. getInstance either returns an existing instance or parses a
 * sequence in that order, and toASN1Primitive writes the same order, so the two must change
 * together. The matrix is copied on construction and in getKey, so callers can't alter the stored
 * key.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.pqc.legacy.math.linearalgebra.GF2Matrix;

public class PublicKeySize
    extends ASN1Object
{
    private final int width;
    private final int height;
    private final GF2Matrix key;

    public PublicKeySize(int w, int h, GF2Matrix k)
    {
        this.width = w;
        this.height = h;
        this.key = new GF2Matrix(k);
    }

    /**
     * Expects elements 0 and 1 to be integers and element 2 to be the matrix's encoded octets; any
     * other element type throws ClassCastException.
     */
    private PublicKeySize(ASN1Sequence s)
    {
        this.width = ((ASN1Integer) s.getObjectAt(0)).getValue().intValue();
        this.height = ((ASN1Integer) s.getObjectAt(1)).getValue().intValue();
        this.key = new GF2Matrix(((ASN1OctetString) s.getObjectAt(2)).getOctets());
    }

    public static PublicKeySize getInstance(Object o)
    {
        if (o instanceof PublicKeySize)
        {
            return (PublicKeySize) o;
        }

        if (o != null)
        {
            return new PublicKeySize(ASN1Sequence.getInstance(o));
        }

        // A null input gives null.
        return null;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    /**
     * Encodes width, height and the key's encoding as a sequence.
     * @return  a basic ASN.1 object representation.
     */
    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(new ASN1Integer(width));
        v.add(new ASN1Integer(height));
        v.add(new DEROctetString(key.getEncoded()));

        return new DERSequence(v);
    }

    public GF2Matrix getKey()
    {
        return new GF2Matrix(key);
    }
}
