package unnamed;

import androidx.annotation.NonNull;

/**
 * Maps a string key to a PrivacyScope, each scope carrying a fixed int value from 0 to 3.
 */
public interface PrivacyResolver {
    @NonNull
    PrivacyScope resolve(@NonNull String str);

    public enum PrivacyScope {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);

        /**
         * Set from the constructor argument, so NONE gives 0 and COMBINED gives 3; it does not
         * come from ordinal().
         */
        private final int value;

        PrivacyScope(int i) {
            this.value = i;
        }

        public int getValue() {
            return this.value;
        }
    }
}
