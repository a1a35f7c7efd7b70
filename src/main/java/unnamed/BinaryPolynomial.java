package unnamed;

/**
 * Collection of routines for computations about binary polynomials stored in
 * the bottom-most bits of <code>int</code> values.
 */
public final class BinaryPolynomial {

    /**
     * Returns true if the given polynomial is irreducible, i.e. cannot
     * be factored into lower-degree polynomials.
     * @param poly some binary polynomial
     * @return true if the polynomial is irreducible
     */
    public static boolean isIrreducible(int poly)
    {
        if (poly == 0) {
            return false;
        }
        int d = degree(poly) >>> 1;
        int p = 2;
        for (int i = 0; i < d; i++) {
            p = mulMod(p, p, poly);
            if (gcd(p ^ 2, poly) != 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the degree of the polynomial, i.e. the position of its
     * highest bit. The constant polynomial <code>1</code> thus
     * has degree <code>0</code>. The <code>0</code> polynomial has a
     * "degree" of <code>-1</code>.
     *
     * @param poly some polynomial
     * @return the degree of the given polynomial
     */
    public static int degree(int poly)
    {
        int d = -1;
        for (int i = poly; i != 0; i >>>= 1) {
            d++;
        }
        return d;
    }

    /**
     * Returns the greatest common divisor of two polynomials.
     *
     * @param p1 the first polynomial
     * @param p2 the second polynomial
     * @return the greatest common divisor of <code>p1</code> and
     * <code>p2</code>
     */
    public static int gcd(int p1, int p2)
    {
        int t;
        while (p2 != 0) {
            t = p1;
            p1 = p2;
            p2 = mod(t, p2);
        }
        return p1;
    }

    /**
     * Returns the remainder of the division of <code>p1</code> by
     * <code>p2</code>.
     * @param p1 the dividend
     * @param p2 the divisor
     * @return the remainder of <code>p1 / p2</code>
     */
    public static int mod(int p1, int p2)
    {
        if (p2 == 0) {
            System.err.println("Error: to be divided by 0");
            return 0;
        }
        int s = degree(p1) - degree(p2);
        while (s >= 0) {
            p1 ^= p2 << s;
            s = degree(p1) - degree(p2);
        }
        return p1;
    }

    /**
     * Multiplies two polynomials modulo a third.
     *
     * @param p1 the first multiplicand
     * @param p2 the second multiplicand
     * @param m the modulus
     * @return the product <code>p1 * p2 mod m</code>
     */
    public static int mulMod(int p1, int p2, int m)
    {
        p1 = mod(p1, m);
        p2 = mod(p2, m);
        int p = 0;
        if (p2 == 0) {
            return 0;
        }
        int h = 1 << degree(m);
        while (p1 != 0) {
            if ((byte)(p1 & 1) == 1) {
                p ^= p2;
            }
            p1 >>>= 1;
            p2 <<= 1;
            if (p2 >= h) {
                p2 ^= m;
            }
        }
        return p;
    }

}
