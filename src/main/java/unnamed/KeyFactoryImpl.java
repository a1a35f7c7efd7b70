/*
 * KeyFactorySpi for Rainbow keys that converts between key objects and key specs in both
 * directions. Private keys come from KeyData, or from PKCS#8 bytes parsed into PrivateKeyInfo and
 * then into the Bouncy Castle Rainbow private-key structure. Public keys come from
 * KeyMaterialSpec, or from X.509 bytes parsed through SubjectPublicKeyInfo. engineGetKeySpec goes
 * the other way and returns either the encoded form or the field-by-field spec. Parse failures are
 * rethrown as InvalidKeySpecException, which keeps only the original exception's text.
 */
package unnamed;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.pqc.asn1.RainbowPublicKey;

public class KeyFactoryImpl extends KeyFactorySpi implements Marker {

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class spec)
            throws InvalidKeySpecException {
        // Spec types are matched with isAssignableFrom, so a requested subclass of
        // PKCS8EncodedKeySpec or KeyData also matches its branch.
        if (key instanceof RainbowPrivateKey) {
            // Return encoded key if possible
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(spec)) {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            } else if (KeyData.class.isAssignableFrom(spec)) {
                RainbowPrivateKey privateKey = (RainbowPrivateKey) key;
                return new KeyData(
                        privateKey.getLayerVectors(),
                        privateKey.getVinegarVector(),
                        privateKey.getCoefficients(),
                        privateKey.getConstant(),
                        privateKey.getLayerIndexes(),
                        privateKey.getLayers());
            } else {
                throw new InvalidKeySpecException("Unknown key specification: "
                        + spec + ".");
            }
        } else if (key instanceof PublicKeyImpl) {
            // Return encoded key if possible
            if (X509EncodedKeySpec.class.isAssignableFrom(spec)) {
                return new X509EncodedKeySpec(key.getEncoded());
            } else if (KeyMaterialSpec.class.isAssignableFrom(spec)) {
                PublicKeyImpl publicKey = (PublicKeyImpl) key;
                return new KeyMaterialSpec(
                        publicKey.getLength(),
                        publicKey.getQuadraticTerms(),
                        publicKey.getLinearTerms(),
                        publicKey.getConstantTerms());
            } else {
                throw new InvalidKeySpecException("Unknown key specification: "
                        + spec + ".");
            }
        } else {
            throw new InvalidKeySpecException("Unsupported key type: " + key.getClass()
                    + ".");
        }

    }

    @Override
    public PrivateKey engineGeneratePrivate(KeySpec keySpec)
            throws InvalidKeySpecException {
        if (keySpec instanceof KeyData) {
            return new RainbowPrivateKey((KeyData) keySpec);
        } else if (keySpec instanceof PKCS8EncodedKeySpec) {
            byte[] enc = ((PKCS8EncodedKeySpec) keySpec).getEncoded();
            try {
                // Two-step parse: the raw bytes become an ASN.1 primitive and then a
                // PrivateKeyInfo; createPrivateKey decodes the inner Rainbow structure.
                PrivateKeyInfo privKeyInfo = PrivateKeyInfo
                        .getInstance(ASN1Primitive.fromByteArray(enc));
                return createPrivateKey(privKeyInfo);
            } catch (Exception e) {
                // Malformed bytes and structure errors end up here and become the checked
                // exception that the API declares.
                throw new InvalidKeySpecException(e.toString());
            }
        }
        throw new InvalidKeySpecException("Unsupported key specification: " + keySpec.getClass() + ".");
    }

    @Override
    public PublicKey engineGeneratePublic(KeySpec keySpec)
            throws InvalidKeySpecException {
        if (keySpec instanceof KeyMaterialSpec) {
            return new PublicKeyImpl((KeyMaterialSpec) keySpec);
        } else if (keySpec instanceof X509EncodedKeySpec) {
            byte[] enc = ((X509EncodedKeySpec) keySpec).getEncoded();

            try {

                // Unlike the private path, the byte array is passed to getInstance directly.
                SubjectPublicKeyInfo pubKeyInfo = SubjectPublicKeyInfo
                        .getInstance(enc);
                return createPublicKey(pubKeyInfo);

            } catch (Exception e) {
                throw new InvalidKeySpecException(e.toString());
            }
        }

        throw new InvalidKeySpecException("Unknown key specification: "
                + keySpec + ".");
    }

    @Override
    public final Key engineTranslateKey(Key key) throws InvalidKeyException {
        // Only checks the type and returns the same object; keys of any other class are rejected
        // and not converted.
        if (!(key instanceof RainbowPrivateKey)
                && !(key instanceof PublicKeyImpl)) {
            throw new InvalidKeyException("Unsupported key type");
        }

        return key;
    }

    /**
     * An IOException from parsing the inner structure propagates; engineGeneratePrivate turns it
     * into InvalidKeySpecException.
     */
    public PrivateKey createPrivateKey(PrivateKeyInfo key)
            throws IOException {
        // Fully qualified because the local RainbowPrivateKey shares the simple name; invA1, b1,
        // invA2, b2, vi and layers go to the local key constructor in that order.
        org.bouncycastle.pqc.asn1.RainbowPrivateKey keyStruct = org.bouncycastle.pqc.asn1.RainbowPrivateKey.getInstance(key
                .parsePrivateKey());
        return new RainbowPrivateKey(keyStruct.getInvA1(),
                keyStruct.getB1(), keyStruct.getInvA2(), keyStruct.getB2(),
                keyStruct.getVi(), keyStruct.getLayers());
    }

    public PublicKey createPublicKey(SubjectPublicKeyInfo key)
            throws IOException {
        // docLength, coeffQuadratic, coeffSingular and coeffScalar are passed in that order to
        // PublicKeyImpl.
        RainbowPublicKey keyStruct = RainbowPublicKey.getInstance(key.parsePublicKey());
        return new PublicKeyImpl(keyStruct.getDocLength(),
                keyStruct.getCoeffQuadratic(), keyStruct.getCoeffSingular(), keyStruct.getCoeffScalar());
    }

}
