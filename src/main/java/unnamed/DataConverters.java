/*
 * Static helpers that turn an arbitrary value into a typed result through a DataConverter. The
 * *OrNull methods pass null as the converter's fallback, so a failed conversion yields null. The
 * primitive getters call the one-argument converter methods and substitute the caller's default
 * whenever the converter returns null.
 */
package unnamed;

import androidx.annotation.Nullable;

import io.bidmachine.utils.data.DataConverter;

public final class DataConverters {

    @Nullable
    public static Object getOrNull(DataConverter converter, @Nullable Object value) throws Exception {
        // Declared to throw Exception, so callers must catch or rethrow a checked failure from the
        // generic conversion.
        return converter.toOrNull(value, null);
    }

    @Nullable
    public static String getStringOrNull(DataConverter converter, @Nullable Object value) {
        return converter.toStringOrNull(value, null);
    }

    @Nullable
    public static Integer getIntegerOrNull(DataConverter converter, @Nullable Object value) {
        return converter.toIntegerOrNull(value, null);
    }

    @Nullable
    public static Boolean getBooleanOrNull(DataConverter converter, @Nullable Object value) {
        return converter.toBooleanOrNull(value, null);
    }

    @Nullable
    public static Double getDoubleOrNull(DataConverter converter, @Nullable Object value) {
        return converter.toDoubleOrNull(value, null);
    }

    @Nullable
    public static Float getFloatOrNull(DataConverter converter, @Nullable Object value) {
        return converter.toFloatOrNull(value, null);
    }

    public static int getInt(DataConverter converter, @Nullable Object value, int def) {
        Integer elementValue = converter.toIntegerOrNull(value);
        // Unboxing happens only after the null check, so a null conversion returns def instead of
        // throwing NullPointerException; for example, a null result with def 5 returns 5.
        return elementValue != null ? elementValue : def;
    }

    public static float getFloat(DataConverter converter, @Nullable Object value, float def) {
        Float elementValue = converter.toFloatOrNull(value);
        return elementValue != null ? elementValue : def;
    }

    public static boolean getBoolean(DataConverter converter, @Nullable Object value, boolean def) {
        Boolean elementValue = converter.toBooleanOrNull(value);
        return elementValue != null ? elementValue : def;
    }

    public static double getDouble(DataConverter converter, @Nullable Object value, double def) {
        Double elementValue = converter.toDoubleOrNull(value);
        return elementValue != null ? elementValue : def;
    }
}
