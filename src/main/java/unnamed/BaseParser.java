package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Parses a raw answer into T. */
public abstract class BaseParser<T> {
    public abstract T parse(String raw);

    /**
     * The header lines ("name: value") of a raw answer as a map, each name after the prefix; the
     * body goes under the prefix itself.
     */
    protected Map<String, String> buildParams(String prefix, String headers, String data) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String line : headers.split("\n")) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                params.put(prefix + line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
        params.put(prefix, data);
        return params;
    }
}
