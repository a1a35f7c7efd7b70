/*
 * Reports how many processors the Java virtual machine can use.
 */
package unnamed;

final class ProcessorCounter {
    ProcessorCounter() {
    }

    static int getAvailableProcessors() {
        return java.lang.Runtime.getRuntime().availableProcessors();
    }
}
