/*
 * Wraps a SPHINCS-256 public key read from a SubjectPublicKeyInfo: the constructor keeps the
 * tree-digest OID from the algorithm parameters plus the raw key bytes, and getEncoded rebuilds a
 * SubjectPublicKeyInfo from just those two values. equals and hashCode both combine the digest OID
 * with the key bytes, so two keys match only when both agree.
 */
package unnamed;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.pqc.asn1.PQCObjectIdentifiers;
import org.bouncycastle.pqc.asn1.SPHINCS256KeyParams;
import org.bouncycastle.pqc.crypto.sphincs.SPHINCSPublicKeyParameters;
import org.bouncycastle.util.Arrays;

public class SphincsPublicKey
    implements PublicKey, Key
{
    private final ASN1ObjectIdentifier keyInfo;
    private final SPHINCSPublicKeyParameters keyParameters;

    public SphincsPublicKey(SubjectPublicKeyInfo publicKeyInfo)
    {
        // The parameters must decode as SPHINCS256KeyParams; only the digest's OID is kept, so
        // digest parameters are not carried into getEncoded.
        keyInfo = SPHINCS256KeyParams.getInstance(publicKeyInfo.getAlgorithm().getParameters()).getTreeDigest().getAlgorithm();
        keyParameters = new SPHINCSPublicKeyParameters(publicKeyInfo.getPublicKeyData().getOctets());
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
            // OIDs are compared first; key bytes are then compared by content, not reference.
            return !keyInfo.equals(key.keyInfo) ? false : Arrays.areEqual(keyParameters.getKeyData(), key.keyParameters.getKeyData());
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
            AlgorithmIdentifier algorithm = new AlgorithmIdentifier(PQCObjectIdentifiers.sphincs256, new SPHINCS256KeyParams(new AlgorithmIdentifier(keyInfo)));
            return new SubjectPublicKeyInfo(algorithm, keyParameters.getKeyData()).getEncoded();
        }
        catch (IOException e)
        {
            // An encoding failure yields null instead of an exception.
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
        // Uses the same two fields as equals, so equal keys get equal hashes.
        return keyInfo.hashCode() + Arrays.hashCode(keyParameters.getKeyData()) * 37;
    }
}
