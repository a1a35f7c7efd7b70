/*
 * Returns the time offset unchanged and ignores the effect argument.
 */
package unnamed;

import io.bidmachine.media3.common.Effect;

public final class EffectOffsets {

    public static long adjustOffset(Effect videoEffect, long timeOffsetUs) {
        return timeOffsetUs;
    }
}
