/*
 * Contract for a mediation setup: a non-null ad unit id plus a Bundle of server parameters.
 */
package unnamed;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public interface MediationConfiguration {
    @NotNull
    String getAdUnitId();

    @NotNull
    Bundle getServerParameters();
}
