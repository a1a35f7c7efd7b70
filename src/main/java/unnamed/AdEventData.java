package unnamed;

/** One ad impression's revenue, as the adapters hand it to AdReportManager. */
public class AdEventData {
    public String adType = "";
    public String network = "";
    public String adUnit = "";
    public String placement = "";
    public String format = "";
    public double revenue;

    public AdEventData setAdType(String adType) {
        this.adType = adType;
        return this;
    }

    public AdEventData setNetworkName(String network) {
        this.network = network;
        return this;
    }

    public AdEventData setAdUnitId(String adUnit) {
        this.adUnit = adUnit;
        return this;
    }

    public AdEventData setPlacement(String placement) {
        this.placement = placement;
        return this;
    }

    public AdEventData setFormat(String format) {
        this.format = format;
        return this;
    }

    public AdEventData setRevenue(double revenue) {
        this.revenue = revenue;
        return this;
    }

    // The AdMob and Kwai adapters' setters: each fills the field its caller's other setters leave
    // free, so that all six of its values reach the sink.
    public AdEventData setValue(double value) {
        return setRevenue(value);
    }

    public AdEventData setPrice(double price) {
        return setRevenue(price);
    }

    public AdEventData setNetwork(String network) {
        return setNetworkName(network);
    }

    public AdEventData setPlacementId(String placementId) {
        return setPlacement(placementId);
    }

    public AdEventData setSource(String source) {
        return setPlacement(source);
    }

    public AdEventData setEventName(String eventName) {
        return setAdType(eventName);
    }

    public AdEventData setCurrency(String currency) {
        return setFormat(currency);
    }

    public AdEventData setReportFlag(String reportFlag) {
        return setFormat(reportFlag);
    }

    public AdEventData setRequestId(String requestId) {
        return setAdUnitId(requestId);
    }
}
