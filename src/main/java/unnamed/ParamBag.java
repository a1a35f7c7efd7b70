package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The device and app values sent with each report. */
public class ParamBag {
    private final JSONObject values = new JSONObject();

    private void put(String key, Object value) {
        try {
            values.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putString(String key, JSONArray value) {
        put(key, value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
