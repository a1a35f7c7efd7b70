/*
 * Contract for reading typed configuration values by key within a Context, plus a keyless string
 * getter and an enable switch that reports through a ResultListener.
 */
package unnamed;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * The interface provides methods to get configuration values.
 */
public interface ConfigProvider {

    int getInt(@NotNull Context context, @NotNull String key);

    float getFloat(@NotNull Context context, @NotNull String key);

    @NotNull
    String getStringFor(@NotNull Context context, @NotNull String key);

    @NotNull
    String getString(@NotNull Context context);

    boolean getBoolean(@NotNull Context context, @NotNull String key);

    void setEnabled(@NotNull ResultListener resultListener, boolean isEnabled);
}
