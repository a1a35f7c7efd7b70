/*
 * Each method has a default body that passes the call, with this listener as the first argument,
 * to the matching static in JsonParams. An implementation can therefore override only the calls it
 * answers. Reads return boxed types, so an answer may be null instead of a primitive default. Two
 * pairs of overloads share a name and are told apart only by their argument types.
 */
package unnamed;

import org.json.JSONObject;

/**
 * The game bridge: the game's calls to the program's bridges, and the program's calls to the game's
 * own listener. A bridge overrides the calls it answers; the others keep JsonParams' defaults.
 */
public interface EventListener2 {
    default void recordEvent(String key, int index, boolean flag, String extra) {
        JsonParams.putBoolean(this, key, index, flag, extra);
    }

    default String getString(String key, int index, String extra) {
        return JsonParams.getStringAt(this, key, index, extra);
    }

    default Boolean getBoolean(String key, int index, String extra) {
        return JsonParams.getBooleanAt(this, key, index, extra);
    }

    /**
     * Same name as the overload above with index and extra swapped. Java picks by type: an int in
     * second place goes to getBooleanAt, a String there comes here.
     */
    default Boolean getBoolean(String key, String extra, int index) {
        return JsonParams.getBoolean(this, key, extra, index);
    }

    default Integer getInt(String key, int index, String extra) {
        return JsonParams.getIntegerAt(this, key, index, extra);
    }

    default Long getLong(String key, int index, String extra) {
        return JsonParams.getLongAt(this, key, index, extra);
    }

    default Float getFloat(String key, int index, String extra) {
        return JsonParams.getFloatAt(this, key, index, extra);
    }

    default Double getDouble(String key, int index, String extra) {
        return JsonParams.getDoubleAt(this, key, index, extra);
    }

    default Object getObjectValue(String key, int index, String extra) {
        return JsonParams.getObjectAt(this, key, index, extra);
    }

    default void putJson(JSONObject json) {
        JsonParams.putJsonObject(this, json);
    }

    /**
     * The three-argument onEvent goes to putStringAt. The five-argument one, with a flag and a
     * value, goes to putObjectAt.
     */
    default void onEvent(String key, int index, String extra) {
        JsonParams.putStringAt(this, key, index, extra);
    }

    default void onEvent(String key, int index, boolean flag, String extra, Object value) {
        JsonParams.putObjectAt(this, key, index, flag, extra, value);
    }
}
