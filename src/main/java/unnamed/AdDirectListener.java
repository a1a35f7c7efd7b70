package unnamed;

import android.app.Activity;
import android.content.Context;

import org.jetbrains.annotations.NotNull;

/** The contract AdPriceInfo asks of an adapter for the third ad format (vendorC); no adapter serves it. */
public interface AdDirectListener {
    void attachToContext(@NotNull BiddingAdWrapper wrapper, @NotNull Context context, @NotNull AdRequestListener listener);

    void attachToActivity(@NotNull BiddingAdWrapper wrapper, @NotNull Activity activity, @NotNull AdRequestListener listener);

    void show(@NotNull AdEvent event);
}
