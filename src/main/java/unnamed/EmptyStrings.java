/*
 * Treats null and empty strings alike: isNullOrEmpty tests for both, and nullIfEmpty maps either
 * to null. A private Marker2 sentinel is built once at class load.
 */
package unnamed;

final class EmptyStrings {
    private static final Marker2 instance = createSentinel();

    static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    static String nullIfEmpty(String value) {
        return isNullOrEmpty(value) ? null : value;
    }

    private static Marker2 createSentinel() {
        return new SentinelImpl();
    }

    private static final class SentinelImpl implements Marker2 {}
}
