/*
 * Gives subclasses helpers that each put one key into a JSONObject. Any JSONException is caught
 * and its stack trace printed, so callers never see it and simply continue.
 */
package unnamed;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonPutHelper {

    protected void putString(JSONObject jObj, String key, String value) {
        try {
            jObj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void putBoolean(JSONObject jObj, String key, Boolean value) {
        try {
            jObj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void putNumber(JSONObject jObj, String key, Number value) {
        try {
            jObj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void putDate(JSONObject jObj, String key, Date value) {
        try {
            // Stores the date as epoch milliseconds; a null date throws NullPointerException here,
            // and that exception is not caught.
            jObj.put(key, value.getTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
