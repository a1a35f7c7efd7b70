package unnamed;

import android.content.Context;

/** An ad request as the logs, the slot events and the fetch see it (AdData2). */
public interface AdContext {
    String getAdUnitId();

    double getScore();

    String getPlacement();

    Vendor getAdFormat();

    /** The slot the request is for. */
    default String getAdType() {
        return getPlacement();
    }

    default String getAdId() {
        return getAdUnitId();
    }

    /** The SDK of a context: its app key (getId) and its core (getStateHolder), which knows the current activity. */
    final class UserAgentFactoryHolder {
        private UserAgentFactoryHolder() {
        }

        public static SdkManager2 getInstance(Context context) {
            return SdkManager2.Companion.get(context);
        }
    }
}
