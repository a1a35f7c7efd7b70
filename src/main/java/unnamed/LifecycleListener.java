/*
 * Callback contract with start, stop and destroy hooks for lifecycle events.
 */
package unnamed;

public interface LifecycleListener {
	void onDestroy();

	void onStart();

	void onStop();
}
