/*
 * Bundles the parameters of a code over a binary extension field: two counts, the field, a
 * polynomial, two permutations and a matrix. The constructor stores these and derives two more
 * from the field and polynomial. One is a matrix from CodeMatrixBuilder, the other the square-root
 * matrix of the polynomial ring. Both therefore rely on the field and polynomial belonging
 * together.
 */
package unnamed;

import org.bouncycastle.pqc.legacy.math.linearalgebra.GF2Matrix;
import org.bouncycastle.pqc.legacy.math.linearalgebra.GF2mField;
import org.bouncycastle.pqc.legacy.math.linearalgebra.Permutation;
import org.bouncycastle.pqc.legacy.math.linearalgebra.PolynomialGF2mSmallM;
import org.bouncycastle.pqc.legacy.math.linearalgebra.PolynomialRingGF2m;

public class FieldParams extends DefaultOption {

    private int rowCount;
    private int colCount;
    private GaloisField field;
    private GF2Matrix vector;
    private PolynomialGF2mSmallM poly;
    private PolynomialGF2mSmallM[] factors;
    private GF2Matrix generator;
    private Permutation sourceMatrix;
    private Permutation targetMatrix;


    /**
     * The constructor takes cols before rows, the reverse of the field order. Swapping the two
     * arguments at a call site would silently exchange the counts.
     */
    public FieldParams(int cols, int rows, GaloisField field, PolynomialGF2mSmallM polynomial,
                       Permutation sourceMatrix, Permutation targetMatrix, GF2Matrix vector) {
        super(true, null);
        this.rowCount = rows;
        this.colCount = cols;
        this.field = field;
        this.poly = polynomial;
        this.vector = vector;
        this.sourceMatrix = sourceMatrix;
        this.targetMatrix = targetMatrix;
        this.generator = CodeMatrixBuilder.build(field, poly);
        // The field is re-encoded with toBytes so that the library's GF2mField is built from the
        // same defining polynomial.
        this.factors = new PolynomialRingGF2m(new GF2mField(field.toBytes()), poly).getSquareRootMatrix();
    }

    public int getRowCount() {
        return this.rowCount;
    }

    public GaloisField getField() {
        return this.field;
    }

    public PolynomialGF2mSmallM getPoly() {
        return this.poly;
    }

    public Permutation getSourceMatrix() {
        return this.sourceMatrix;
    }

    public int getColCount() {
        return this.colCount;
    }

    public Permutation getTargetMatrix() {
        return this.targetMatrix;
    }

    public GF2Matrix getVector() {
        return this.vector;
    }
}
