package unnamed;

public interface AppSettings {
    ParamBag getParams();

    boolean isUpdated();

    String getVersionName();

    int getMemoryMb();

    int getRxBytes();

    int getTxBytes();
}
