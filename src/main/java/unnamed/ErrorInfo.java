/*
 * Gives an error as one int code.
 */
package unnamed;

public interface ErrorInfo {
    int getCode();
}
