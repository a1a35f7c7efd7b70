/*
 * An init callback that ignores success as well as failure, including the failure code and
 * message.
 */
package unnamed;

import com.kwai.network.sdk.api.KwaiInitCallback;

public class NoOpInitCallback implements KwaiInitCallback {
    @Override
    public void onSuccess() {

    }

    @Override
    public void onFail(int code, String message) {

    }
}
