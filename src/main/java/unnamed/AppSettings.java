package unnamed;

/**
 * The app's and device's values that reports carry. The report plugin calls the same six methods
 * by other names, in the same order; the defaults join the two.
 */
public interface AppSettings {
    ParamBag getParams();

    boolean isUpdated();

    String getVersionName();

    int getMemoryMb();

    int getRxBytes();

    int getTxBytes();

    default ParamBag getParamBag() {
        return getParams();
    }

    default boolean isDebug() {
        return isUpdated();
    }

    default String getAppVersion() {
        return getVersionName();
    }

    default int getBuildNumber() {
        return getMemoryMb();
    }

    default int getChannelId() {
        return getRxBytes();
    }

    default int getPlatformType() {
        return getTxBytes();
    }
}
