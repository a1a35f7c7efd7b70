/*
 * Hands back the ad request parameters stored in a unified fullscreen ad request, taken directly
 * from its getter.
 */
package unnamed;

import androidx.annotation.NonNull;

import io.bidmachine.AdRequestParameters;
import io.bidmachine.unified.UnifiedFullscreenAdRequestParams;

public final class AdRequestParameterExtractor {
    @NonNull
    public static AdRequestParameters extractRequestParameters(UnifiedFullscreenAdRequestParams unifiedFullscreenAdRequestParams) {
        return unifiedFullscreenAdRequestParams.getAdRequestParameters();
    }
}
