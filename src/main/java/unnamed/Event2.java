package unnamed;

import android.os.Bundle;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A performance trace or event: its code and name, its values, the extras the classifiers read, and
 * whether it is tracked, completed and submitted. Its data, the report that is queued for upload,
 * carries the code ("trace"), the name and, once the timer stops, the duration in milliseconds.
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
        put("trace", code);
        put("name", name);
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
            put("duration", duration);
        }
    }

    /** Starts the timer again. */
    public void begin() {
        startTime = System.currentTimeMillis();
        duration = -1;
        data.remove("duration");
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

    public T putInt(String key, int value) {
        return put(key, value);
    }

    public T putNumber(String key, Number value) {
        return put(key, value);
    }

    public T putDate(String key, Date value) {
        return put(key, value.getTime());
    }

    public T putAttribute(String key, String value) {
        return put(key, value);
    }

    public T addExtra(String key, Object value) {
        return put(key, value);
    }

    public T addParams(Map<String, ?> params) {
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
        return (T) this;
    }

    /** Copies each value of the JSON object into the event's values. */
    public T attachParams(JSONObject params) {
        if (params != null) {
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                put(key, params.opt(key));
            }
        }
        return (T) this;
    }

    public T setValue(long value) {
        return put("value", value);
    }

    public T setLabel(String label) {
        return put("label", label);
    }

    public T setParameter(String parameter) {
        return put("parameter", parameter);
    }

    /** Writes the app's and device's values (the report plugin's device info) into the event. */
    public T applyDefaults() {
        ReportPlugin plugin = plugin();
        if (plugin != null && plugin.acceptsEvent(code, name)) {
            plugin.writeDeviceInfo(this);
        }
        return (T) this;
    }

    /** Writes the report plugin's meta values into the event. */
    public T applyExtras() {
        ReportPlugin plugin = plugin();
        if (plugin != null && plugin.acceptsEvent(code, name)) {
            plugin.writeMeta(this);
        }
        return (T) this;
    }

    private static ReportPlugin plugin() {
        PerformanceMonitor monitor = PerformanceMonitor.getInstance();
        return monitor == null || monitor.getComponent() == null ? null : monitor.getComponent().getRequestHandler().getPlugin();
    }

    /** Opens a group of values; the values go into the event's data as they come. */
    public T beginObject() {
        return (T) this;
    }

    /** Closes the group that beginObject opened. */
    public T endObject() {
        return (T) this;
    }

    /** The ad type the event is about: events are named after it. */
    public String getAdType() {
        return name;
    }

    /** Starts the timer (again). */
    public void start() {
        begin();
    }

    /** Ends the timing: the event's common values are in. */
    public void finish() {
        prepareForSend();
    }
}
