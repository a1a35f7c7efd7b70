/*
 * Reads two integers from the host's preferences under decrypted keys and caches each in a field.
 * getPercent also creates a random percentage from 1 to 100 and stores it when no valid one is
 * saved.
 */
package unnamed;

import java.util.Random;

import okhttp3.internal.connection.StringFog;

public class SamplingConfig implements AppOpenListener {

    AppHost config;
    int percentCache = -1;
    int valueCache = -1;

    public SamplingConfig(AppHost config) {
        this.config = config;
    }

    @Override
    public int getValue() {
        // Only a positive cached value returns early; otherwise the cache is refreshed, but the
        // returned number comes from a second read with default -1.
        if (this.valueCache > 0) {
            return this.valueCache;
        }
        this.valueCache = this.config.getPreferences().getInt(
                StringFog.decrypt(new byte[]{}, new byte[]{}), this.valueCache);
        return this.config.getPreferences().getInt(
                StringFog.decrypt(new byte[]{}, new byte[]{}) , -1);
    }

    @Override
    public int getPercent() {
        // The valid range is 1 to 100, so the initial -1 or any stored value outside it falls
        // through to a fresh read.
        if (this.percentCache <= 100 && this.percentCache > 0) {
            return this.percentCache;
        } else {
            this.percentCache = this.config.getPreferences().getInt(
                    StringFog.decrypt(new byte[]{}, new byte[]{}), -1);
            if (this.percentCache <= 100 && this.percentCache > 0) {
                return this.percentCache;
            } else {
                // nextInt(100) yields 0 to 99, so adding 1 gives 1 to 100; the result is written
                // back with putInt so a later read finds it.
                this.percentCache = (new Random()).nextInt(100) + 1;
                this.config.getPreferences().putInt(StringFog.decrypt(new byte[]{}, new byte[]{}), this.percentCache);
                return this.percentCache;
            }
        }
    }
}
