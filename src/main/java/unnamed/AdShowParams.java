package unnamed;

/**
 * One waterfall entry as an adapter reads it (BiddingAdWrapper). Declared here, in Java, so that
 * Kotlin callers may read each member either as a property or through its getter.
 */
public interface AdShowParams {
    String getAdFormat();

    AdConfig2.AdSlotSettings getListener();

    void setListener(AdConfig2.AdSlotSettings listener);

    String getResolvedPrice();

    String getNetworkName();

    double getNormalizedPrice();

    double getFallbackPrice();

    Double getPrice();

    double getPriceMillis();

    // The adapters' names for the same members.
    default String getMaxUnitId() {
        return getResolvedPrice();
    }

    default String getProjectId() {
        return getAdFormat();
    }

    default String getPriceSource() {
        return getNetworkName();
    }

    default double getScene() {
        return getNormalizedPrice();
    }
}
