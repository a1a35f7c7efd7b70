package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK's description of a served ad (the ad service is not rebuilt). */
public interface MaxAd {
    String getNetworkName();

    String getNetworkPlacement();

    double getRevenue();

    String getCreativeId();
}
