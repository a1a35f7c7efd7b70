/*
 * Callback receiving a string key, a JSON object, a flag and an integer.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public interface JsonEventListener {
    void onJsonEvent(@NotNull String key, @NotNull JSONObject json, boolean flag, int value);
}
