/*
 * Holds two integers m and k, a GF2Matrix and an AlgorithmIdentifierWrapper, and converts them to
 * and from a four-element DER sequence. The sequence holds INTEGER m, INTEGER k, an OCTET STRING
 * with the matrix encoding, and then the wrapper. getInstance is the parsing entry point, and the
 * public constructor builds an instance for encoding.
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

public class CurveParameters
    extends ASN1Object
{
    private final int m;
    private final int k;
    private final GF2Matrix matrix;
    private final AlgorithmIdentifierWrapper polynomial;

    public CurveParameters(int m, int k, GF2Matrix matrix, AlgorithmIdentifierWrapper polynomial)
    {
        this.m = m;
        this.k = k;
        // Rebuilding the matrix from its encoding gives this object its own GF2Matrix instead of
        // the caller's instance.
        this.matrix = new GF2Matrix(matrix.getEncoded());
        this.polynomial = polynomial;
    }

    /**
     * Reads the elements by fixed positions 0 to 3, and each cast throws ClassCastException if an
     * element has another ASN.1 type.
     */
    private CurveParameters(ASN1Sequence seq)
    {
        this.m = ((ASN1Integer)seq.getObjectAt(0)).getValue().intValue();
        this.k = ((ASN1Integer)seq.getObjectAt(1)).getValue().intValue();

        ASN1OctetString matrix = (ASN1OctetString)seq.getObjectAt(2);
        this.matrix = new GF2Matrix(matrix.getOctets());

        this.polynomial = AlgorithmIdentifierWrapper.getInstance(seq.getObjectAt(3));
    }

    /**
     * An existing instance is returned unchanged, other non-null input is parsed as an
     * ASN1Sequence, and null yields null.
     */
    public static CurveParameters getInstance(Object content)
    {
        if (content instanceof CurveParameters)
        {
            return (CurveParameters)content;
        }

        if (content != null)
        {
            return new CurveParameters(
                ASN1Sequence.getInstance(content));
        }

        return null;
    }

    public int getM()
    {
        return m;
    }

    public int getK()
    {
        return k;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // The element order must match the positions that the sequence constructor reads, or
        // decoding this output would misassign the fields.
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(new ASN1Integer(m));

        v.add(new ASN1Integer(k));

        v.add(new DEROctetString(matrix.getEncoded()));

        v.add(polynomial);

        return new DERSequence(v);
    }

    public AlgorithmIdentifierWrapper getPolynomial()
    {
        return polynomial;
    }

    public GF2Matrix getMatrix()
    {
        return matrix;
    }
}
