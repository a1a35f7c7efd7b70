package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

/**
 * AlgorithmIdentifier wrapper.
 */
public class AlgorithmIdentifierWrapper
    extends ASN1Object
{
    private ASN1ObjectIdentifier algorithm;
    private ASN1Encodable parameters;

    public static AlgorithmIdentifierWrapper getInstance(Object o)
    {
        if (o instanceof AlgorithmIdentifierWrapper)
        {
            return (AlgorithmIdentifierWrapper)o;
        }

        if (o != null)
        {
            return new AlgorithmIdentifierWrapper(ASN1Sequence.getInstance(o));
        }

        return null;
    }

    /**
     * Constructs an AlgorithmIdentifierWrapper from an ASN.1 sequence of one or two elements.
     *
     * @param seq the ASN.1 sequence.
     */
    private AlgorithmIdentifierWrapper(ASN1Sequence seq)
    {
        int size = seq.size();
        if (size < 1 || size > 2)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        this.algorithm = ASN1ObjectIdentifier.getInstance(seq.getObjectAt(0));

        this.parameters = (size == 2) ? seq.getObjectAt(1) : null;
    }

    /**
     * Constructs an AlgorithmIdentifierWrapper for the given algorithm.
     *
     * @param algorithm the OID of the algorithm.
     */
    public AlgorithmIdentifierWrapper(ASN1ObjectIdentifier algorithm)
    {
        this.algorithm = algorithm;
    }

    /**
     * Constructs an AlgorithmIdentifierWrapper for the given algorithm.
     *
     * @param algorithm  the OID of the algorithm.
     * @param parameters the parameters of the algorithm.
     */
    public AlgorithmIdentifierWrapper(ASN1ObjectIdentifier algorithm, ASN1Encodable parameters)
    {
        this.algorithm = algorithm;
        this.parameters = parameters;
    }

    /**
     * Returns the OID of the algorithm encapsulated
     * by the AlgorithmIdentifierWrapper
     *
     * @return the OID of the algorithm encapsulated
     */
    public ASN1ObjectIdentifier getAlgorithm()
    {
        return this.algorithm;
    }

    /**
     * Returns the ASN.1 encodable parameters of the algorithm encapsulated
     * by the AlgorithmIdentifierWrapper
     *
     * @return the algorithm's parameters
     */
    public ASN1Encodable getParameters()
    {
        return this.parameters;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(algorithm);

        if (parameters != null)
        {
            v.add(parameters);
        }

        return new DERSequence(v);
    }
}
