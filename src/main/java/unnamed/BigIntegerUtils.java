/*
 * Holds small BigInteger constants and bitLength, which counts how many unsigned right shifts
 * bring an int's magnitude to zero.
 */
package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class BigIntegerUtils {
    private static final BigInteger ZERO = BigInteger.valueOf(0);
    private static final BigInteger ONE = BigInteger.valueOf(1);
    private static final BigInteger TWO = BigInteger.valueOf(2);
    private static final BigInteger FOUR = BigInteger.valueOf(4);

    private static final int[] EMPTY_INTS = new int[] {};

    private static SecureRandom secureRandom = null;

    private static final int[] EXTRA_INTS = new int[] {};

    public static int bitLength(int n) {
        // Zero is reported as length 1, not 0.
        if (n == 0) {
            return 1;
        }

        // Example: -5 becomes 5 (binary 101), and the loop shifts 5→2→1→0, returning 3.
        // Integer.MIN_VALUE stays negative after negation, so the loop is skipped and 0 is
        // returned.
        if (n < 0) {
            n = -n;
        }

        int len = 0;
        while (n > 0) {
            len++;
            n >>>= 1;
        }
        return len;
    }

}
