package unnamed;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;

import org.bouncycastle.asn1.M4JG87L;

public class SphincsPublicKey
    implements PublicKey, Key
{
    private final M4JG87L keyInfo;
    private final PublicKeyData keyParameters;

    public SphincsPublicKey(PublicKeyInfo2 publicKeyInfo)
    {
        keyInfo = SphincsKeyParams.from(publicKeyInfo.getAlgorithm().getParameters()).getParameterSet().getOid();
        keyParameters = new PublicKeyData(publicKeyInfo.getPublicKeyData().getOctets());
    }

    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }
        if (o instanceof SphincsPublicKey)
        {
            SphincsPublicKey key = (SphincsPublicKey)o;
            return !keyInfo.equals(key.keyInfo) ? false : ByteUtils.areEqual(keyParameters.getBytes(), key.keyParameters.getBytes());
        }
        return false;
    }

    @Override
    public final String getAlgorithm()
    {
        return "SPHINCS-256";
    }

    public byte[] getEncoded()
    {
        try {
            AlgorithmIdentifierWrapper algorithm = new AlgorithmIdentifierWrapper(OidConstants2.sphincsOid, new SphincsKeyParams(new AlgorithmIdentifierWrapper(keyInfo)));
            return new PublicKeyInfo2(algorithm, keyParameters.getBytes()).getEncoded();
        }
        catch (IOException e)
        {
            return null;
        }
    }

    @Override
    public String getFormat()
    {
        return "";
    }

    public int hashCode()
    {
        return keyInfo.hashCode() + ByteUtils.arrayHashCode(keyParameters.getBytes()) * 37;
    }
}
