/*
 * Rainbow signature private key stored as its parts: layer vectors, a vinegar vector, a
 * coefficient matrix, a constant vector, layer indexes and Layer objects. Both constructors keep
 * the given arrays by reference, and every getter returns those same references, so a change made
 * through a getter alters the key. equals and hashCode both cover all six parts, and getEncoded
 * wraps them in a PKCS#8 PrivateKeyInfo tagged with the BouncyCastle Rainbow object identifier.
 */
package unnamed;

import java.io.IOException;
import java.security.PrivateKey;
import java.util.Arrays;

import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.pqc.asn1.PQCObjectIdentifiers;
import org.bouncycastle.pqc.legacy.crypto.rainbow.Layer;
import org.bouncycastle.pqc.legacy.crypto.rainbow.util.RainbowUtil;

public class RainbowPrivateKey implements PrivateKey {
    private short[][] coeff;
    private short[][] layerVectors;
    private int[] layersIndexes;
    private Layer[] layers;
    private short[] setVinegar;
    private short[] sh;

    /**
     * Pulls each part from the KeyData and passes it to the array constructor, which stores it as
     * given.
     */
    public RainbowPrivateKey(KeyData keyData) {
        this(keyData.getLayerVectors(), keyData.getVinegarVector(), keyData.getCoefficients(), keyData.getConstant(), keyData.getLayerIndexes(), keyData.getLayers());
    }

    /**
     * The constructor runs no checks; a null array is stored and shows up later in equals,
     * hashCode or getEncoded.
     */
    public RainbowPrivateKey(short[][] sArr, short[] sArr2, short[][] sArr3, short[] sArr4, int[] iArr, Layer[] lookupTablesArr) {
        this.layerVectors = sArr;
        this.setVinegar = sArr2;
        this.coeff = sArr3;
        this.sh = sArr4;
        this.layersIndexes = iArr;
        this.layers = lookupTablesArr;
    }

    public short[][] getLayerVectors() {
        return this.layerVectors;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        // The instanceof test also catches null; the explicit null check ahead of it is redundant
        // but harmless.
        if (obj == null || !(obj instanceof RainbowPrivateKey)) {
            return false;
        }
        RainbowPrivateKey rainbowPrivateKey = (RainbowPrivateKey) obj;
        // RainbowUtil.equals is used for short arrays and matrices, Arrays.equals for the int
        // index array.
        boolean z = RainbowUtil.equals(this.layerVectors, rainbowPrivateKey.getLayerVectors())
                && RainbowUtil.equals(this.coeff, rainbowPrivateKey.getCoefficients())
                && RainbowUtil.equals(this.setVinegar, rainbowPrivateKey.getVinegarVector())
                && RainbowUtil.equals(this.sh, rainbowPrivateKey.getConstant())
                && Arrays.equals(this.layersIndexes, rainbowPrivateKey.getLayerIndexes());
        // The length check runs before the loop below, so the index into the other key's layers
        // stays in bounds.
        if (this.layers.length != rainbowPrivateKey.getLayers().length) {
            return false;
        }
        // Layers are compared from last to first, and &= keeps going after a mismatch, so every
        // layer's equals still runs.
        for (int length = this.layers.length - 1; length >= 0; length--) {
            z &= this.layers[length].equals(rainbowPrivateKey.getLayers()[length]);
        }
        return z;
    }

    @Override // java.security.Key
    public final String getAlgorithm() {
        return "Rainbow";
    }

    @Override // java.security.PrivateKey, java.security.Key
    public byte[] getEncoded() {
        // Builds the BouncyCastle ASN.1 form of the key from the stored parts.
        org.bouncycastle.pqc.asn1.RainbowPrivateKey privateKeyData = new org.bouncycastle.pqc.asn1.RainbowPrivateKey(this.layerVectors, this.setVinegar, this.coeff, this.sh, this.layersIndexes, this.layers);
        try {
            // The algorithm identifier holds the Rainbow OID with DER NULL parameters; the
            // PrivateKeyInfo is DER-encoded.
            return new PrivateKeyInfo(new AlgorithmIdentifier(PQCObjectIdentifiers.rainbow, DERNull.INSTANCE), privateKeyData).getEncoded();
        } catch (IOException unused) {
            // An encoding failure is reported as null, not as an exception.
            return null;
        }
    }

    @Override // java.security.Key
    public String getFormat() {
        return "";
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Each part is folded in with multiplier 37, starting from the layer count: with 2 layers,
        // hash begins as 2*37 + h(layerVectors), then becomes that sum times 37 plus h(vinegar),
        // and so on through coeff, sh and layersIndexes.
        int hash = ((((this.layers.length * 37 + org.bouncycastle.util.Arrays.hashCode(this.layerVectors)) * 37 + org.bouncycastle.util.Arrays.hashCode(this.setVinegar)) * 37 + org.bouncycastle.util.Arrays.hashCode(this.coeff)) * 37 + org.bouncycastle.util.Arrays.hashCode(this.sh)) * 37 + org.bouncycastle.util.Arrays.hashCode(this.layersIndexes);
        // Layer hashes are folded in from last to first, matching the order used in equals.
        for (int length = this.layers.length - 1; length >= 0; length--) {
            hash = (hash * 37) + this.layers[length].hashCode();
        }
        return hash;
    }

    public short[] getVinegarVector() {
        return this.setVinegar;
    }

    public short[] getConstant() {
        return this.sh;
    }

    public Layer[] getLayers() {
        return this.layers;
    }

    public short[][] getCoefficients() {
        return this.coeff;
    }

    public int[] getLayerIndexes() {
        return this.layersIndexes;
    }
}
