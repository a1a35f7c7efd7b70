/*
 * An AdRequestParams subtype whose constructor passes a non-null message straight to the
 * superclass.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.kwai.network.sdk.api.AdRequestParams;

public class MessageError extends AdRequestParams {

    public MessageError(@NonNull String message) {
        super(message);
    }

}
