/*
 * Receives shown and hidden notifications, each carrying the affected LifecycleListener.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface VisibilityListener {

    void onShown(@NonNull LifecycleListener listener);

    void onHidden(@NonNull LifecycleListener listener);

}
