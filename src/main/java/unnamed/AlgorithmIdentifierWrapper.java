package unnamed;

import org.bouncycastle.asn1.M4JG87L;
import org.bouncycastle.asn1.q00du5F;
import org.bouncycastle.asn1.w4U;

/**
 * AlgorithmIdentifier wrapper.
 */
public class AlgorithmIdentifierWrapper
    extends AbstractEncodable
{
    private M4JG87L algorithm;
    private EventRecord parameters;

    public static AlgorithmIdentifierWrapper getInstance(Object o)
    {
        if (o instanceof AlgorithmIdentifierWrapper)
        {
            return (AlgorithmIdentifierWrapper)o;
        }

        if (o != null)
        {
            return new AlgorithmIdentifierWrapper(q00du5F.q00du5F(o));
        }

        return null;
    }

    /**
     * Constructs an AlgorithmIdentifierWrapper from an ASN.1 sequence of one or two elements.
     *
     * @param seq the ASN.1 sequence.
     */
    private AlgorithmIdentifierWrapper(q00du5F seq)
    {
        int size = seq.size();
        if (size < 1 || size > 2)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        this.algorithm = M4JG87L.u19(seq.YWaB0aG9(0));

        this.parameters = (size == 2) ? seq.YWaB0aG9(1) : null;
    }

    /**
     * Constructs an AlgorithmIdentifierWrapper for the given algorithm.
     *
     * @param algorithm the OID of the algorithm.
     */
    public AlgorithmIdentifierWrapper(M4JG87L algorithm)
    {
        this.algorithm = algorithm;
    }

    /**
     * Constructs an AlgorithmIdentifierWrapper for the given algorithm.
     *
     * @param algorithm  the OID of the algorithm.
     * @param parameters the parameters of the algorithm.
     */
    public AlgorithmIdentifierWrapper(M4JG87L algorithm, EventRecord parameters)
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
    public M4JG87L getAlgorithm()
    {
        return this.algorithm;
    }

    /**
     * Returns the ASN.1 encodable parameters of the algorithm encapsulated
     * by the AlgorithmIdentifierWrapper
     *
     * @return the algorithm's parameters
     */
    public EventRecord getParameters()
    {
        return this.parameters;
    }

    @Override
    public w4U toASN1Primitive()
    {
        ItemList v = new ItemList();

        v.add(algorithm);

        if (parameters != null)
        {
            v.add(parameters);
        }

        return new org.bouncycastle.asn1.sl832J5(v);
    }
}
