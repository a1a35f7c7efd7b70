package unnamed;

public class FieldParams extends DefaultOption {

    private int rowCount;
    private int colCount;
    private GaloisField field;
    private PublicKeyInfo vector;
    private FieldPolynomial poly;
    private FieldPolynomial[] factors;
    private PublicKeyInfo generator;
    private MatrixTransform sourceMatrix;
    private MatrixTransform targetMatrix;


    public FieldParams(int cols, int rows, GaloisField field, FieldPolynomial polynomial,
                       MatrixTransform sourceMatrix, MatrixTransform targetMatrix, PublicKeyInfo vector) {
        super(true, null);
        this.rowCount = rows;
        this.colCount = cols;
        this.field = field;
        this.poly = polynomial;
        this.vector = vector;
        this.sourceMatrix = sourceMatrix;
        this.targetMatrix = targetMatrix;
        this.generator = CodeMatrixBuilder.build(field, poly);
        this.factors = new PolynomialRing(field, poly).computeFactors();
    }

    public int getRowCount() {
        return this.rowCount;
    }

    public GaloisField getField() {
        return this.field;
    }

    public FieldPolynomial getPoly() {
        return this.poly;
    }

    public MatrixTransform getSourceMatrix() {
        return this.sourceMatrix;
    }

    public int getColCount() {
        return this.colCount;
    }

    public MatrixTransform getTargetMatrix() {
        return this.targetMatrix;
    }

    public PublicKeyInfo getVector() {
        return this.vector;
    }
}
