/*
 * Accepts an event and does nothing with it, so calls have no effect.
 */
package unnamed;

import com.kwai.network.a.do_;

public final class KwaiEventSink {
    public static void accept(do_ event) {
    }
}
