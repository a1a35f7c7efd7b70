package unnamed;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A performance trace or event: its code and name, its values, the extras the classifiers read, and
 * whether it is tracked, completed and submitted.
 */
@SuppressWarnings("unchecked")
public abstract class Event2<T extends Event2<T>> {
    private final int code;
    private final String name;
    private final JSONObject data = new JSONObject();
    private final Bundle extras = new Bundle();
    private long startTime = System.currentTimeMillis();
    private long duration = -1;
    private boolean completed;
    private boolean submitted;

    protected Event2(int code, String name) {
        this.code = code;
        this.name = name;
    }

    private T put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException ignored) {
        }
        return (T) this;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public JSONObject getData() {
        return data;
    }

    public Bundle getExtras() {
        return extras;
    }

    public boolean isEnabled() {
        return !submitted && !completed;
    }

    public boolean isTracked() {
        return isEnabled();
    }

    public void stopTimer() {
        if (duration < 0) {
            duration = System.currentTimeMillis() - startTime;
        }
    }

    /** Starts the timer again. */
    public void begin() {
        startTime = System.currentTimeMillis();
        duration = -1;
    }

    public void stop() {
        stopTimer();
    }

    public void prepare() {
        prepareForSend();
    }

    public void prepareForSend() {
        stopTimer();
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    public T setCode(int value) {
        return put("code", value);
    }

    public T addParam(String key, String value) {
        return put(key, value);
    }

    public T addAttribute(String key, String value) {
        return put(key, value);
    }

    public T addIntParam(String key, int value) {
        return put(key, value);
    }

    public T addLongParam(String key, long value) {
        return put(key, value);
    }

    public T putLong(String key, long value) {
        return put(key, value);
    }

    public T putParam(String key, String value) {
        return put(key, value);
    }

    public T putString(String key, String value) {
        return put(key, value);
    }

    /** Adds each value of the JSON object under its key. */
    public T attachParams(JSONObject params) {
        for (java.util.Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            put(key, params.opt(key));
        }
        return (T) this;
    }
}
