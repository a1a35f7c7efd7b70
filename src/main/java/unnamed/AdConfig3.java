/*
 * Immutable AutoValue type that carries an ad configuration result: a status, a message, an app
 * key, a placement and an ad source. Callers get a builder from the static build(), set the fields
 * they have, then call build() on that builder to get the value.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class AdConfig3 {

    @NonNull
    public static Builder build() {
        // Every getter is nullable, so any field left unset on the builder reads back as null.
        return new AutoValue_AdConfig3.Builder();
    }

    public enum Status {
        OK, BAD_CONFIG;
    }

    @Nullable
    public abstract Status status();

    @Nullable
    public abstract String message();

    @Nullable
    public abstract String appKey();

    @Nullable
    public abstract String placement();

    @Nullable
    public abstract AdSource source();

    @AutoValue.Builder
    public abstract static class Builder {

        @NonNull
        public abstract Builder status(@NonNull Status status);

        @NonNull
        public abstract Builder message(@NonNull String description);

        @NonNull
        public abstract Builder appKey(@NonNull String appKey);

        @NonNull
        public abstract Builder placement(@NonNull String placement);

        @NonNull
        public abstract Builder source(@NonNull AdSource adSource);

        @NonNull
        public abstract AdConfig3 build();

    }

}
