package unnamed;

import java.io.IOException;
import java.security.PrivateKey;
import java.util.Arrays;

public class RainbowPrivateKey implements PrivateKey {
    private short[][] coeff;
    private short[][] layerVectors;
    private int[] layersIndexes;
    private LookupTables[] layers;
    private short[] setVinegar;
    private short[] sh;

    public RainbowPrivateKey(KeyData keyData) {
        this(keyData.getLayerVectors(), keyData.getVinegarVector(), keyData.getCoefficients(), keyData.getConstant(), keyData.getLayerIndexes(), keyData.getLayers());
    }

    public RainbowPrivateKey(short[][] sArr, short[] sArr2, short[][] sArr3, short[] sArr4, int[] iArr, LookupTables[] lookupTablesArr) {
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
        if (obj == null || !(obj instanceof RainbowPrivateKey)) {
            return false;
        }
        RainbowPrivateKey rainbowPrivateKey = (RainbowPrivateKey) obj;
        boolean z = ArrayUtils.deepEquals(this.layerVectors, rainbowPrivateKey.getLayerVectors())
                && ArrayUtils.deepEquals(this.coeff, rainbowPrivateKey.getCoefficients())
                && ArrayUtils.arraysEqual(this.setVinegar, rainbowPrivateKey.getVinegarVector())
                && ArrayUtils.arraysEqual(this.sh, rainbowPrivateKey.getConstant())
                && Arrays.equals(this.layersIndexes, rainbowPrivateKey.getLayerIndexes());
        if (this.layers.length != rainbowPrivateKey.getLayers().length) {
            return false;
        }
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
        PrivateKeyData privateKeyData = new PrivateKeyData(this.layerVectors, this.setVinegar, this.coeff, this.sh, this.layersIndexes, this.layers);
        try {
            return new KeyInfoEncoder(new AlgorithmIdentifierWrapper(OidConstants2.RAINBOW, org.bouncycastle.asn1.S3Ke.wp6), privateKeyData).getEncoded();
        } catch (IOException unused) {
            return null;
        }
    }

    @Override // java.security.Key
    public String getFormat() {
        return "";
    }

    @Override // java.lang.Object
    public int hashCode() {
        int hash = ((((this.layers.length * 37 + ByteUtils.shortMatrixHash(this.layerVectors)) * 37 + ByteUtils.shortArrayHash(this.setVinegar)) * 37 + ByteUtils.shortMatrixHash(this.coeff)) * 37 + ByteUtils.shortArrayHash(this.sh)) * 37 + ByteUtils.intArrayHash(this.layersIndexes);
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

    public LookupTables[] getLayers() {
        return this.layers;
    }

    public short[][] getCoefficients() {
        return this.coeff;
    }

    public int[] getLayerIndexes() {
        return this.layersIndexes;
    }
}
