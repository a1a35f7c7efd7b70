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
    public String source = "";
    public String requestId = "";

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

    // The Mintegral bidding adapter's names: its unit, and the currency, source and request of the revenue.
    public AdEventData setUnitId(String adUnit) {
        return setAdUnitId(adUnit);
    }

    public AdEventData setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public AdEventData setSource(String source) {
        this.source = source;
        return this;
    }

    public AdEventData setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }
}
