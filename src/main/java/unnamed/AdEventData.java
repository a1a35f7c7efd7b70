package unnamed;

/** One ad impression's revenue, as the adapters hand it to AdReportManager. */
public class AdEventData {
    public String adType = "";
    public String network = "";
    public String adUnit = "";
    public String placement = "";
    public String format = "";
    public double revenue;
    public String currency = "";
    public String revenueId = "";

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

    // The MAX adapter's name for the channel it reports from.
    public AdEventData setChannel(String channel) {
        return setFormat(channel);
    }

    // The MBridge adapter's names (RevenueEvent): the placement, the network, the revenue's currency and its id.
    public AdEventData setPlacementId(String placement) {
        return setPlacement(placement);
    }

    public AdEventData setAdNetwork(String network) {
        return setNetworkName(network);
    }

    public AdEventData setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public AdEventData setRevenueId(String revenueId) {
        this.revenueId = revenueId;
        return this;
    }

    // The AdMob and Kwai adapters' names: each fills a field that its caller's other setters leave
    // free, so that its values reach the sink.
    public AdEventData setValue(double value) {
        return setRevenue(value);
    }

    public AdEventData setPrice(double price) {
        return setRevenue(price);
    }

    public AdEventData setNetwork(String network) {
        return setNetworkName(network);
    }

    public AdEventData setSource(String source) {
        return setPlacement(source);
    }

    public AdEventData setEventName(String eventName) {
        return setAdType(eventName);
    }

    public AdEventData setReportFlag(String reportFlag) {
        return setFormat(reportFlag);
    }

    public AdEventData setRequestId(String requestId) {
        return setAdUnitId(requestId);
    }

    // The Mintegral bidding adapter's unit, in the field its other setters leave free (its source and
    // request id take the placement and the unit as above).
    public AdEventData setUnitId(String unitId) {
        return setFormat(unitId);
    }
}
