/*
 * Adapter implementing gn.a that relays each four-argument callback unchanged to the wrapped pm
 * listener.
 */
package unnamed;

import com.kwai.network.a.gn;
import com.kwai.network.a.pm;

public final class ForwardingProgressListener implements gn.a {
    public final pm listener;

    public ForwardingProgressListener(pm listener) {
        this.listener = listener;
    }

    @Override // com.kwai.network.a.gn.a
    public final void a(float f, float f2, int i, int i2) {
        this.listener.a(f, f2, i, i2);
    }
}
