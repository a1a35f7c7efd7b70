/*
 * Holds a width, a height and a GF2Matrix, and passes false and null to the DefaultOption parent.
 */
package unnamed;

import org.bouncycastle.pqc.legacy.math.linearalgebra.GF2Matrix;

public class ParcelHolder extends DefaultOption {

    private int width;
    private int height;
    private GF2Matrix data;


    public ParcelHolder(int width, int height, GF2Matrix data) {
        super(false, null);
        this.width = width;
        this.height = height;
        // Stores a new GF2Matrix built from the argument rather than the argument reference
        // itself.
        this.data = new GF2Matrix(data);

    }

    public GF2Matrix getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
