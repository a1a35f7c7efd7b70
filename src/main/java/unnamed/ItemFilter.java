/*
 * Single-method test that decides whether an Event2 passes.
 */
package unnamed;

public interface ItemFilter {
    boolean test(Event2 event2);
}
