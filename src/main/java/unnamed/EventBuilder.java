package unnamed;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface EventBuilder {
    /**
     * Submits the built event.
     */
    void send();

    interface Scoped extends EventBuilder {
    }

    /**
     * Adds a double value for this event.
     *
     * @param value the value to add.
     * @return this event builder, for chaining calls.
     */
    @NotNull
    public EventBuilder putDouble(double value);

    /**
     * Adds all given key-value pairs to this event.
     *
     * @param extras a collection of event data, may have any value type.
     * @return this event builder, for chaining calls.
     */
    @NotNull
    public EventBuilder putAll(Map<String, ?> extras);

    /**
     * Adds a string entry for this event.
     *
     * @param key   the entry's key
     * @param value string value
     * @return this event builder, for chaining calls.
     */
    @NotNull
    public EventBuilder put2(@NotNull String key, String value);

}
