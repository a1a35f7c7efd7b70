package com.applovin.sdk;

/** Stand-in for what the AppLovin MAX SDK hands back once initialized: the settings it started with. */
public final class AppLovinSdkConfiguration {
    private final AppLovinSdkInitializationConfiguration configuration;

    AppLovinSdkConfiguration(AppLovinSdkInitializationConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public String toString() {
        return "AppLovinSdkConfiguration{sdkKey=" + configuration.sdkKey
                + ", mediationProvider=" + configuration.mediationProvider + "}";
    }
}
