/*
 * Divides big integers with a rounding mode the caller picks, by working in BigDecimal.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

public final class BigIntegerMath {
    private static final double LN10 = Math.log(10.0D);
    private static final double LN2 = Math.log(2.0D);
    static final BigInteger HEX_CONSTANT = new BigInteger("", 16);

    public static BigInteger divideRounded(BigInteger x, BigInteger y, RoundingMode roundingMode) {
        // Scale 0 makes the quotient a whole number; for example 7/2 gives 4 with HALF_UP and 3
        // with DOWN, and a zero divisor throws ArithmeticException.
        BigDecimal res = (new BigDecimal(x)).divide(new BigDecimal(y), 0, roundingMode);
        return res.toBigIntegerExact();
    }
}
