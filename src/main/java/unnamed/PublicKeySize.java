package unnamed;

import org.bouncycastle.asn1.ec;
import org.bouncycastle.asn1.q00du5F;
import org.bouncycastle.asn1.sl832J5;
import org.bouncycastle.asn1.w4U;
import org.bouncycastle.asn1.z99y;
import org.bouncycastle.asn1.zK7ay;

public class PublicKeySize
    extends AbstractEncodable
{
    private final int width;
    private final int height;
    private final PublicKeyInfo key;

    public PublicKeySize(int w, int h, PublicKeyInfo k)
    {
        this.width = w;
        this.height = h;
        this.key = new PublicKeyInfo(k);
    }

    private PublicKeySize(q00du5F s)
    {
        this.width = ((z99y) s.YWaB0aG9(0)).v1c1().intValue();
        this.height = ((z99y) s.YWaB0aG9(1)).v1c1().intValue();
        this.key = new PublicKeyInfo(((ec) s.YWaB0aG9(2)).YWaB0aG9());
    }

    public static PublicKeySize getInstance(Object o)
    {
        if (o instanceof PublicKeySize)
        {
            return (PublicKeySize) o;
        }

        if (o != null)
        {
            return new PublicKeySize(q00du5F.q00du5F(o));
        }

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
    public w4U toPrimitive()
    {
        ItemList v = new ItemList();

        v.add(new z99y(width));
        v.add(new z99y(height));
        v.add(new zK7ay(key.toPrimitive()));

        return new sl832J5(v);
    }

    public PublicKeyInfo getKey()
    {
        return new PublicKeyInfo(key);
    }
}
