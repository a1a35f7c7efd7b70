/*
 * Immutable AutoValue record of one Firebase installation's state: its fid, refresh and auth
 * tokens, token timestamps, registration status and error message. Each with method copies the
 * entry through toBuilder, changes only the fields it names and builds a new instance, so the
 * original is never altered. The is and needs methods only compare the registration status.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.firebase.installations.local.PersistedInstallation;

@AutoValue
public abstract class InstallationEntry {

    /**
     * Built from the builder defaults, so its status is ATTEMPT_MIGRATION, both timestamps are 0
     * and the nullable strings are unset.
     */
    @NonNull
    public static InstallationEntry DEFAULT = builder().build();

    @NonNull
    public static Builder builder() {
        // The status must be preset because it is a non-null property, and an AutoValue build with
        // it unset would throw IllegalStateException.
        return new AutoValue_InstallationEntry.Builder()
                .setTokenCreationTimestamp(0L)
                .setRegistrationStatus(PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION)
                .setTokenExpirationTimestamp(0L);
    }


    @NonNull
    public abstract Builder toBuilder();

    @Nullable
    public abstract String getFid();

    @Nullable
    public abstract String getRefreshToken();

    @NonNull
    public abstract PersistedInstallation.RegistrationStatus getRegistrationStatus();

    public abstract long getTokenCreationTimestamp();

    @Nullable
    public abstract String getAuthToken();

    public abstract long getTokenExpirationTimestamp();

    @Nullable
    public abstract String getRegistrationErrorMessage();

    /**
     * Changes only the status; the fid, tokens and any error message carry over.
     */
    @NonNull
    public InstallationEntry withNotGenerated() {
        return toBuilder().setRegistrationStatus(PersistedInstallation.RegistrationStatus.NOT_GENERATED).build();
    }

    @NonNull
    public InstallationEntry withRegistered(
            @NonNull String fid,
            @NonNull String refreshToken,
            long tokenCreationTimestamp,
            @Nullable String authToken,
            long tokenExpirationTimestamp) {
        // Sets every token field along with the status but leaves registrationErrorMessage as it
        // was.
        return toBuilder()
                .setFid(fid)
                .setRegistrationStatus(PersistedInstallation.RegistrationStatus.REGISTERED)
                .setAuthToken(authToken)
                .setRefreshToken(refreshToken)
                .setTokenExpirationTimestamp(tokenExpirationTimestamp)
                .setTokenCreationTimestamp(tokenCreationTimestamp)
                .build();
    }

    @NonNull
    public InstallationEntry withUnregisteredFid(@NonNull String fid) {
        return toBuilder().setFid(fid).setRegistrationStatus(PersistedInstallation.RegistrationStatus.UNREGISTERED).build();
    }

    /**
     * Keeps the existing fid and tokens and records the message next to the REGISTER_ERROR status.
     */
    @NonNull
    public InstallationEntry withRegistrationError(@NonNull String errorMessage) {
        return toBuilder().setRegistrationErrorMessage(errorMessage).setRegistrationStatus(PersistedInstallation.RegistrationStatus.REGISTER_ERROR).build();
    }

    /**
     * The registration status does not change, so this can be applied to an entry in any state.
     */
    @NonNull
    public InstallationEntry withGeneratedAuthToken(@NonNull String authToken,
                                                    long tokenExpirationTimestamp,
                                                    long tokenCreationTimestamp) {
        return toBuilder().setAuthToken(authToken).setTokenExpirationTimestamp(tokenExpirationTimestamp).setTokenCreationTimestamp(tokenCreationTimestamp).build();
    }

    /**
     * Only the auth token is cleared; its expiration and creation timestamps stay as they were.
     */
    @NonNull
    public InstallationEntry withoutAuthToken() {
        return toBuilder().setAuthToken(null).build();
    }

    public boolean isRegistered() {
        return getRegistrationStatus() == PersistedInstallation.RegistrationStatus.REGISTERED;
    }

    public boolean isUnregistered() {
        return getRegistrationStatus() == PersistedInstallation.RegistrationStatus.UNREGISTERED;
    }

    public boolean isRegistrationError() {
        return getRegistrationStatus() == PersistedInstallation.RegistrationStatus.REGISTER_ERROR;
    }

    public boolean isMigrationNeeded() {
        return getRegistrationStatus() == PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION;
    }

    /**
     * True for both NOT_GENERATED and ATTEMPT_MIGRATION, so DEFAULT reports both needsRegistration
     * and isMigrationNeeded.
     */
    public boolean needsRegistration() {
        return getRegistrationStatus() == PersistedInstallation.RegistrationStatus.NOT_GENERATED
                || getRegistrationStatus() == PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION;
    }


    @AutoValue.Builder
    public abstract static class Builder {
        /**
         * fid is a non-null property, so passing null to this generated setter throws
         * NullPointerException.
         */
        @NonNull
        public abstract Builder setFid(@NonNull String fid);

        @NonNull
        public abstract Builder setRefreshToken(@Nullable String refreshToken);

        @NonNull
        public abstract Builder setRegistrationStatus(
                @NonNull PersistedInstallation.RegistrationStatus status);

        @NonNull
        public abstract Builder setTokenCreationTimestamp(long timeInMillis);

        @NonNull
        public abstract Builder setAuthToken(@Nullable String authToken);

        @NonNull
        public abstract Builder setTokenExpirationTimestamp(long timeInMillis);

        @NonNull
        public abstract Builder setRegistrationErrorMessage(@Nullable String errorMessage);

        @NonNull
        public abstract InstallationEntry build();
    }


}
