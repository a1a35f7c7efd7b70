/*
 * An immutable error value whose code and message are fixed in the constructor. The nested factory
 * methods return a new instance on every call, with codes running from -11001 to -11013 in
 * declaration order.
 */
package unnamed;

/** An ad error: a code and a message. */
public class AdError2 implements ErrorInfo {
    private final int errorCode;
    private final String message;

    public AdError2(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Satisfies ErrorInfo and returns the same field as getErrorCode.
     */
    @Override
    public int getCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    /** The errors of the config fetch and the slot loaders (FetchCallback's network failure is -11100). */
    public static final class AdErrorCodes {
        /**
         * Each call allocates a new instance, so errors from these factories must be compared by
         * code, not by reference.
         */
        public static AdError2 rateLimited() {
            return new AdError2(-11001, "rate limited");
        }

        public static AdError2 invalidUrl() {
            return new AdError2(-11002, "invalid url");
        }

        public static AdError2 unknown() {
            return new AdError2(-11003, "unknown");
        }

        public static AdError2 noNetwork() {
            return new AdError2(-11004, "no network");
        }

        public static AdError2 noConfig() {
            return new AdError2(-11005, "no config");
        }

        public static AdError2 adDisabled() {
            return new AdError2(-11006, "ad disabled");
        }

        public static AdError2 frequencyCapped() {
            return new AdError2(-11007, "frequency capped");
        }

        public static AdError2 countCapped() {
            return new AdError2(-11008, "count capped");
        }

        public static AdError2 emptySlotError() {
            return new AdError2(-11009, "empty slot");
        }

        public static AdError2 busyError() {
            return new AdError2(-11010, "busy");
        }

        public static AdError2 mismatchError() {
            return new AdError2(-11011, "mismatch");
        }

        public static AdError2 loadingClosed() {
            return new AdError2(-11012, "loading closed");
        }

        public static AdError2 loadCancelled() {
            return new AdError2(-11013, "load cancelled");
        }
    }
}
