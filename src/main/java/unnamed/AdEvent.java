package unnamed;

/**
 * The result of an auction among the cached ads of one slot (AdCacheManager3.selectBestAd): the
 * winner's price, ad and tag and, where there is one, the runner-up's. The notice that a loser
 * gets names the winner first and the loser second.
 */
public class AdEvent {
    private final double price;
    private final AdPriceInfo info;
    private final String tag;
    private final double fallbackPrice;
    private final AdPriceInfo fallbackInfo;
    private final String fallbackTag;

    public AdEvent(double price, AdPriceInfo info, String tag) {
        this(price, info, tag, 0.0, null, "");
    }

    public AdEvent(double price, AdPriceInfo info, String tag, double fallbackPrice, AdPriceInfo fallbackInfo, String fallbackTag) {
        this.price = price;
        this.info = info;
        this.tag = tag;
        this.fallbackPrice = fallbackPrice;
        this.fallbackInfo = fallbackInfo;
        this.fallbackTag = fallbackTag;
    }

    public double getPrice() {
        return price;
    }

    public AdPriceInfo getInfo() {
        return info;
    }

    public double getFallbackPrice() {
        return fallbackPrice;
    }

    public String getFallbackTag() {
        return fallbackTag;
    }

    // The names the adapters and the slot code read these under.
    public AdPriceInfo getOwner() {
        return info;
    }

    public AdPriceInfo getPriceInfo() {
        return fallbackInfo;
    }

    public AdPriceInfo getAdPriceInfo() {
        return fallbackInfo;
    }

    public double getNormalizedPrice() {
        return price;
    }

    public double getLossPrice() {
        return price;
    }

    public double getEventId() {
        return price;
    }

    public double getEventType() {
        return price;
    }

    public String getRequestId() {
        return tag;
    }

    public String getSlotId() {
        return tag;
    }

    public String getLossReason() {
        return tag;
    }

    public String getReason() {
        return tag;
    }

    public String getNetworkName() {
        return tag;
    }

    public String getAdId() {
        return tag;
    }

    public String getPlacementId() {
        return tag;
    }

    public String getMessage() {
        return fallbackTag;
    }

    public String getPlacementType() {
        return fallbackTag;
    }
}
