/*
 * Reads a field's value from an object by name, searching its class and then each superclass for a
 * declared field of any visibility, and making that field accessible before reading it.
 */
package unnamed;

import java.lang.reflect.Field;

import okhttp3.internal.connection.StringFog;

public class FieldReflector {
    public static final String defaultValue = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String fallbackName = StringFog.decrypt(new byte[]{}, new byte[]{});

    // Looks up a declared field, walking up the superclass chain until it is found.
    public static Field findField(Class<?> clazz, String fieldName) throws NoSuchFieldException {
        // Reached once getSuperclass returns null past Object, so the search ends with an
        // exception instead of recursing.
        if (clazz == null) {
            String decrypt = StringFog.decrypt(new byte[]{}, new byte[]{});
            throw new NoSuchFieldException(decrypt);
        }
        try {
            return clazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            return findField(clazz.getSuperclass(), fieldName);
        }
    }

    public static Object getFieldValue(Object object, String fieldName) throws IllegalAccessException, NoSuchFieldException {
        Field field = findField(object.getClass(), fieldName);
        field.setAccessible(true);
        return field.get(object);
    }
}
