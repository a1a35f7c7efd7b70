/*
 * Produces a value of type T from a Firebase ComponentContainer.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;

public interface Transformer<T> {
    T transform(ComponentContainer locator);
}
