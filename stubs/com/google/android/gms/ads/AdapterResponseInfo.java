package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's account of the one ad source that filled an ad. */
public final class AdapterResponseInfo {
    private final String adSourceName;
    private final String adapterClassName;

    public AdapterResponseInfo(String adSourceName, String adapterClassName) {
        this.adSourceName = adSourceName;
        this.adapterClassName = adapterClassName;
    }

    public String getAdSourceName() {
        return adSourceName;
    }

    public String getAdapterClassName() {
        return adapterClassName;
    }
}
