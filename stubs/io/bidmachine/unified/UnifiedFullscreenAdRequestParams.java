package io.bidmachine.unified;

import io.bidmachine.AdRequestParameters;

/** Stand-in for the BidMachine ad SDK's UnifiedFullscreenAdRequestParams, the one member called. */
public interface UnifiedFullscreenAdRequestParams {
    AdRequestParameters getAdRequestParameters();
}
