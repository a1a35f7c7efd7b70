/*
 * Callback for one result, giving either a value or a failure.
 */
package unnamed;

public interface ResultCallback<V> {
    void onFailure(Throwable throwable);

    void onSuccess(V v);
}
