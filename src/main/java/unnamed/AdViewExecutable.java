/*
 * Adapts an MraidAdView to Executable: execute casts its argument to String and hands it with the
 * view to MraidAdView.me0xN, while executeSafely delegates to ExecutableHelper.
 */
package unnamed;

import io.bidmachine.iab.mraid.MraidAdView;
import io.bidmachine.util.Executable;

public final class AdViewExecutable implements Executable {

    public final MraidAdView adView;

    public AdViewExecutable(MraidAdView adView) {
        this.adView = adView;
    }

    @Override
    public final void execute(Object obj) {
        MraidAdView.me0xN(adView, (String) obj);
    }

    @Override
    public boolean executeSafely(Object param) {
        return ExecutableHelper.executeSafely(this, param);
    }

}
