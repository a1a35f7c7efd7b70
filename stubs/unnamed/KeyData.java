// Stand-in for BouncyCastle's RainbowPrivateKeySpec, which bcprov dropped after 1.70: the parts of a
// Rainbow private key (the inverted affine maps, the vinegar indexes and the layers) as a KeySpec.
package unnamed;

import java.security.spec.KeySpec;

import org.bouncycastle.pqc.legacy.crypto.rainbow.Layer;

public class KeyData implements KeySpec {
    private final short[][] layerVectors;
    private final short[] vinegarVector;
    private final short[][] coefficients;
    private final short[] constant;
    private final int[] layerIndexes;
    private final Layer[] layers;

    public KeyData(short[][] layerVectors, short[] vinegarVector, short[][] coefficients, short[] constant,
                   int[] layerIndexes, Layer[] layers) {
        this.layerVectors = layerVectors;
        this.vinegarVector = vinegarVector;
        this.coefficients = coefficients;
        this.constant = constant;
        this.layerIndexes = layerIndexes;
        this.layers = layers;
    }

    public short[][] getLayerVectors() {
        return layerVectors;
    }

    public short[] getVinegarVector() {
        return vinegarVector;
    }

    public short[][] getCoefficients() {
        return coefficients;
    }

    public short[] getConstant() {
        return constant;
    }

    public int[] getLayerIndexes() {
        return layerIndexes;
    }

    public Layer[] getLayers() {
        return layers;
    }
}
