package unnamed;

/**
 * An interface for a resource animation that can be run on a
 * {@link ViewAdapter}.
 *
 * @param <R> The type of resource that will be animated.
 */
public interface Transition<R> {

    interface ViewAdapter {

    }

    /**
     * Animates the given resource on the given view.
     *
     * @param current The new resource that will be displayed.
     * @param adapter An adapter that will allow this transition to
     *                get the requisite information about the view on
     *                which it may be run.
     */
    boolean transition(R current, ViewAdapter adapter);
}
