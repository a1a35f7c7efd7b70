package unnamed;

import org.bouncycastle.pqc.legacy.math.linearalgebra.GF2Matrix;
import org.bouncycastle.pqc.legacy.math.linearalgebra.PolynomialGF2mSmallM;

public final class CodeMatrixBuilder {

    public static GF2Matrix build(GaloisField gf, PolynomialGF2mSmallM codeSpec) {
        int m = gf.getDegree();
        int n = 1 << m;
        int k = codeSpec.getDegree();
        int[][] H = new int[k][n];
        int[][] T = new int[k][n];
        int[][] M = new int[m * k][(n + 31) >>> 5];

        // first row: inverses of the polynomial's values at each field element
        for (int i = 0; i < n; ++i) {
            T[0][i] = gf.inverse(codeSpec.evaluateAt(i));
        }

        for (int j = 1; j < k; ++j) {
            for (int i = 0; i < n; ++i) {
                T[j][i] = gf.multiply(T[j - 1][i], i);
            }
        }

        // combine the rows of T with the polynomial's coefficients into H
        for (int j = 0; j < k; ++j) {
            for (int i = 0; i < n; ++i) {
                for (int s = 0; s <= j; ++s) {
                    H[j][i] = gf.add(H[j][i], gf.multiply(T[s][i], codeSpec.getCoefficient(k+s-j)));
                }
            }
        }

        // spread each field element of H over m bit rows
        for (int i = 0; i < n; ++i) {
            int q = i >>> 5;
            int r = (1 << (i & 0x1F));
            for (int j = 0; j < k; ++j) {
                int c = H[j][i];
                for (int w = 0; w < m; w++) {
                    if ((c >>> w & 1) != 0) {
                        M[(j+1)*m - w -1][q] ^= r;
                    }
                }
            }
        }

        return new GF2Matrix(n, M);
    }
}
