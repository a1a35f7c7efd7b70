package unnamed;

public final class JsonRepair {
    /** Drops a byte-order mark and whatever stands before the first '{' and after the last '}'. */
    public static String repair(String json) {
        int start = json.indexOf('{');
        int end = json.lastIndexOf('}');
        return start >= 0 && end > start ? json.substring(start, end + 1) : json.replace("\uFEFF", "").trim();
    }
}
