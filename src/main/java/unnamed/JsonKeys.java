package unnamed;

/** The keys under which the device report carries the attribution values. */
public final class JsonKeys {
    public static String sdkVersionKey() {
        return "sdk_version";
    }

    public static String sdkNameKey() {
        return "sdk_name";
    }

    public static String sdkBuildKey() {
        return "sdk_build";
    }

    public static String appIdKey() {
        return "app_id";
    }

    public static String sdkKeyName() {
        return "sdk_key";
    }
}
