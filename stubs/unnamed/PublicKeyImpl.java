// Stand-in for BouncyCastle's Rainbow public key (BCRainbowPublicKey as it was up to bcprov 1.70):
// the public map of a Rainbow key, encoded as an X.509 SubjectPublicKeyInfo.
package unnamed;

import java.io.IOException;
import java.security.PublicKey;

import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.pqc.asn1.PQCObjectIdentifiers;
import org.bouncycastle.pqc.asn1.RainbowPublicKey;

/**
 * Unlike BouncyCastle's Rainbow public key, which overrides equals and hashCode to compare the
 * length and coefficient arrays, this stub overrides neither, so keys with equal terms compare
 * equal only when they are the same object.
 */
public class PublicKeyImpl implements PublicKey {
    private final int length;
    private final short[][] quadraticTerms;
    private final short[][] linearTerms;
    private final short[] constantTerms;

    public PublicKeyImpl(int length, short[][] quadraticTerms, short[][] linearTerms, short[] constantTerms) {
        this.length = length;
        this.quadraticTerms = quadraticTerms;
        this.linearTerms = linearTerms;
        this.constantTerms = constantTerms;
    }

    public PublicKeyImpl(KeyMaterialSpec spec) {
        this(spec.getKeySize(), spec.getFirstKeys(), spec.getSecondKeys(), spec.getSalt());
    }

    public int getLength() {
        return length;
    }

    public short[][] getQuadraticTerms() {
        return quadraticTerms;
    }

    public short[][] getLinearTerms() {
        return linearTerms;
    }

    public short[] getConstantTerms() {
        return constantTerms;
    }

    @Override
    public String getAlgorithm() {
        return "Rainbow";
    }

    @Override
    public String getFormat() {
        return "X.509";
    }

    @Override
    public byte[] getEncoded() {
        try {
            return new SubjectPublicKeyInfo(new AlgorithmIdentifier(PQCObjectIdentifiers.rainbow, DERNull.INSTANCE),
                    new RainbowPublicKey(length, quadraticTerms, linearTerms, constantTerms)).getEncoded();
        } catch (IOException e) {
            return null;
        }
    }
}
