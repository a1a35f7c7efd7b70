/*
 * Stores report values by key, each boxed as Integer or String, and lets callers read them one at
 * a time through the has/get pairs or all at once through a ParamVisitor that gets one typed call
 * per value; every method takes the bag's lock.
 */
package unnamed;

import org.json.JSONArray;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/** The device and app values sent with each report. */
public class ParamBag {
    /** Visits each value by its kind. */
    public interface ParamVisitor {
        void putNumber(String key, Number value);

        void putString(String key, String value);

        void putBoolean(String key, Boolean value);

        void putDate(String key, Date value);
    }

    /**
     * Keeps first-insertion order: a key that is put again keeps its place, and visit walks the
     * values in that order.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public synchronized void putInt(String key, int value) {
        values.put(key, value);
    }

    public synchronized void putString(String key, String value) {
        values.put(key, value);
    }

    /** An array is kept as its JSON text. */
    public synchronized void putString(String key, JSONArray value) {
        // Null stays null and is then skipped by visit; an array such as [1,2] is stored as the
        // text "[1,2]" and counts as a String.
        values.put(key, value == null ? null : value.toString());
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }

    /**
     * An absent key, a null value or a String gives the fallback: after putString("k", "7"),
     * getInt("k", 5) returns 5.
     */
    public synchronized int getInt(String key, int fallback) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }

    public synchronized boolean hasString(String key) {
        return values.get(key) instanceof String;
    }

    public synchronized String getStringValue(String key) {
        return (String) values.get(key);
    }

    public synchronized boolean hasInt(String key) {
        return values.get(key) instanceof Integer;
    }

    /**
     * Check hasInt first: an absent key throws NullPointerException when the null is unboxed.
     */
    public synchronized int getIntValue(String key) {
        return (Integer) values.get(key);
    }

    public synchronized boolean hasBoolean(String key) {
        return values.get(key) instanceof Boolean;
    }

    public synchronized boolean getBooleanValue(String key) {
        return (Boolean) values.get(key);
    }

    public synchronized boolean hasDate(String key) {
        return values.get(key) instanceof Date;
    }

    public synchronized Date getDateValue(String key) {
        return (Date) values.get(key);
    }

    /**
     * Other threads wait while the visitor runs; null values get no call.
     */
    public synchronized void visit(ParamVisitor visitor) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Number) {
                visitor.putNumber(entry.getKey(), (Number) value);
            } else if (value instanceof String) {
                visitor.putString(entry.getKey(), (String) value);
            } else if (value instanceof Boolean) {
                visitor.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Date) {
                visitor.putDate(entry.getKey(), (Date) value);
            }
        }
    }

    @Override
    public synchronized String toString() {
        return values.toString();
    }
}
