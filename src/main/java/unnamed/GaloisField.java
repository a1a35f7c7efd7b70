/*
 * Arithmetic in a binary field GF(2^degree). The field is defined by an irreducible polynomial
 * whose coefficients are the bits of element. The constructor decodes and checks that polynomial,
 * and multiply reduces products by it through BinaryPolynomial. pow, inverse and the string
 * formatters build on multiply and degree.
 */
package unnamed;

import org.bouncycastle.pqc.legacy.math.linearalgebra.LittleEndianConversions;

public class GaloisField {
    private int element;
    private int degree = 0;

    /**
     * Takes exactly four little-endian bytes. A reducible polynomial throws, so degree is set only
     * for a valid field.
     */
    public GaloisField(byte[] encField) {
        if (encField.length != 4) {
            throw new IllegalArgumentException("byte array is not an encoded finite field");
        } else {
            this.element = LittleEndianConversions.OS2IP(encField);
            if (!BinaryPolynomial.isIrreducible(this.element)) {
                throw new IllegalArgumentException("byte array is not an encoded finite field");
            } else {
                this.degree = BinaryPolynomial.degree(this.element);
            }
        }
    }

    // Lists the exponents of the set bits, lowest first.
    private static String formatExponents(int value) {
        // For 11 (bits 0, 1 and 3) the result is "113": bit 0 gives "1", then each higher set bit
        // appends its exponent.
        String result;
        if (value == 0) {
            result = "0";
        } else {
            if ((byte)(value & 1) == 1) {
                result = "1";
            } else {
                result = "";
            }

            int rest = value >>> 1;

            for(int exponent = 1; rest != 0; ++exponent) {
                if ((byte)(rest & 1) == 1) {
                    result = result + "" + exponent;
                }

                rest >>>= 1;
            }
        }

        return result;
    }

    public int multiply(int a, int b) {
        return BinaryPolynomial.mulMod(a, b, this.element);
    }

    /**
     * Square-and-multiply over the bits of pow: base is squared at each step. For pow 5 (binary
     * 101) the result collects val and val^4. A negative exponent first replaces val with its
     * inverse.
     */
    public int pow(int val, int pow) {
        if (pow == 0) {
            return 1;
        } else if (val == 0) {
            return 0;
        } else if (val == 1) {
            return 1;
        } else {
            if (pow < 0) {
                val = this.inverse(val);
                pow = -pow;
            }

            int result = 1;

            for(int base = val; pow != 0; pow >>>= 1) {
                if ((pow & 1) == 1) {
                    result = this.multiply(result, base);
                }

                base = this.multiply(base, base);
            }

            return result;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other != null && other instanceof GaloisField) {
            GaloisField field = (GaloisField)other;
            return this.degree == field.degree && this.element == field.element;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.element;
    }

    public int add(int a, int b) {
        return a ^ b;
    }

    /**
     * Emits exactly degree bits, most significant first, and ignores any higher bits of face. With
     * degree 4, face 5 gives "0101".
     */
    public String toPaddedBinary(int face) {
        String result = "";

        for(int i = 0; i < this.degree; ++i) {
            StringBuilder builder;
            String digit;
            if (((byte)face & 1) == 0) {
                builder = new StringBuilder();
                digit = "0";
            } else {
                builder = new StringBuilder();
                digit = "1";
            }
            result = builder.append(digit).append(result).toString();
            face >>>= 1;
        }

        return result;
    }

    public byte[] toBytes() {
        return LittleEndianConversions.I2OSP(this.element);
    }

    @Override
    public String toString() {
        return "Finite Field GF(2^" + this.degree + "" + formatExponents(this.element) + "> ";
    }

    public int getDegree() {
        return this.degree;
    }

    public int inverse(int val) {
        // Each nonzero element satisfies val^(2^degree - 1) = 1, so the power 2^degree - 2 is its
        // inverse. For degree 3 that exponent is 6, and zero maps to 0 through pow.
        return this.pow(val, (1 << this.degree) - 2);
    }

    public boolean isElement(int value) {
        // At degree 31, 1 << 31 overflows to a negative int, so only the sign check remains as the
        // bound.
        if (this.degree == 31) {
            return value >= 0;
        }
        return value >= 0 && value < 1 << this.degree;
    }

}
