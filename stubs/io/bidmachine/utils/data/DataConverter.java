package io.bidmachine.utils.data;

/** Stand-in for the BidMachine ad SDK's DataConverter, the members called (its one-argument defaults are DataConverters). */
public interface DataConverter {
    Object toOrNull(Object value, Object defaultValue) throws Exception;

    String toStringOrNull(Object value, String defaultValue);

    Integer toIntegerOrNull(Object value);

    Integer toIntegerOrNull(Object value, Integer defaultValue);

    Boolean toBooleanOrNull(Object value);

    Boolean toBooleanOrNull(Object value, Boolean defaultValue);

    Double toDoubleOrNull(Object value);

    Double toDoubleOrNull(Object value, Double defaultValue);

    Float toFloatOrNull(Object value);

    Float toFloatOrNull(Object value, Float defaultValue);
}
