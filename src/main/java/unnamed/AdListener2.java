/*
 * Callbacks for an ad's load, error, click, close and show events.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface AdListener2 {

    void onAdLoaded();

    void onAdError(@NonNull AdError5 adError);

    void onAdClick();

    void onAdClose();

    void onAdShow();

}
