package unnamed;

import org.bouncycastle.asn1.ec;
import org.bouncycastle.asn1.q00du5F;
import org.bouncycastle.asn1.w4U;
import org.bouncycastle.asn1.z99y;

public class CurveParameters
    extends AbstractEncodable
{
    private final int m;
    private final int k;
    private final PublicKeyInfo matrix;
    private final AlgorithmIdentifierWrapper polynomial;

    public CurveParameters(int m, int k, PublicKeyInfo matrix, AlgorithmIdentifierWrapper polynomial)
    {
        this.m = m;
        this.k = k;
        this.matrix = new PublicKeyInfo(matrix.toASN1Primitive());
        this.polynomial = polynomial;
    }

    private CurveParameters(q00du5F seq)
    {
        this.m = ((z99y)seq.YWaB0aG9(0)).v1c1().intValue();
        this.k = ((z99y)seq.YWaB0aG9(1)).v1c1().intValue();

        ec matrix = (ec)seq.YWaB0aG9(2);
        this.matrix = new PublicKeyInfo(matrix.YWaB0aG9());

        this.polynomial = AlgorithmIdentifierWrapper.getInstance(seq.YWaB0aG9(3));
    }

    public static CurveParameters getInstance(Object content)
    {
        if (content instanceof CurveParameters)
        {
            return (CurveParameters)content;
        }

        if (content != null)
        {
            return new CurveParameters(
                q00du5F.q00du5F(content));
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
    public w4U toASN1Primitive()
    {
        ItemList v = new ItemList();

        v.add(new z99y(m));

        v.add(new z99y(k));

        v.add(new org.bouncycastle.asn1.zK7ay(matrix.toASN1Primitive()));

        v.add(polynomial);

        return new org.bouncycastle.asn1.sl832J5(v);
    }

    public AlgorithmIdentifierWrapper getPolynomial()
    {
        return polynomial;
    }

    public PublicKeyInfo getMatrix()
    {
        return matrix;
    }
}
