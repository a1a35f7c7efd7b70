/*
 * Static accessors that take an EventListener2, a key and a position. Every getter returns null
 * whatever it is given, and every put method has an empty body, so the listener and any JSONObject
 * passed in stay as they were.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonParams {
    
    public static Object getObjectAt(EventListener2 listener, String key, int position, String exception) {
        return null;
    }
    
    /**
     * Unlike the ...At getters, which take position before exception, getBoolean takes exception
     * before position.
     */
    public static Boolean getBoolean(EventListener2 listener, String key, String exception, int position) {
        return null;
    }
    
    public static Boolean getBooleanAt(EventListener2 listener, String key, int position, String exception) {
        return null;
    }
    
    public static String getStringAt(EventListener2 listener, String key, int position, String exception) {
        return null;
    }
    
    public static Integer getIntegerAt(EventListener2 listener, String key, int position, String exception) {
        return null;
    }
    
    public static Long getLongAt(EventListener2 listener, String key, int position, String exception) {
        return null;
    }
    
    public static Float getFloatAt(EventListener2 listener, String key, int position, String exception) {
        return null;
    }
    
    public static Double getDoubleAt(EventListener2 listener, String key, int position, String exception) {
        return null;
    }
    
    /**
     * Only putObjectAt and putBoolean take an isLocation flag, and putBoolean has no value
     * parameter at all.
     */
    public static void putObjectAt(EventListener2 listener, String key, int position,  boolean isLocation, String exception, Object value) {
        
    }
    
    public static void putBoolean(EventListener2 listener, String key, int position,  boolean isLocation, String exception) {
        
    }
    
    public static void putStringAt(EventListener2 listener, String key, int position, String exception) {
        
    }
    
    public static void putJsonObject(EventListener2 listener, JSONObject value) {
        
    }
}
